/*
 * Hands the url and md5 to NativeAdImageImpl, so the same object serves as an AdImage.
 */
package com.ixtavio.mobad.ad.image;

import com.ixtavio.mobad.api.nativead.NativeAdImageImpl;

public class AdImageFile extends NativeAdImageImpl implements AdImage {

    public AdImageFile(String url, String md5) {
        super(url, md5);
    }
}
