package com.ixtavio.mobad.ad.image;

import com.ixtavio.mobad.api.nativead.NativeAdImage;

/**
 * An image of a content ad: where to fetch it and its md5 ("" when not known).
 */
public interface AdImage extends NativeAdImage {
}
