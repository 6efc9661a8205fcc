/*
 * One image of a native ad: where to fetch it, and its checksum.
 */
package com.ixtavio.mobad.api.nativead;

public interface NativeAdImage {
    String getUrl();

    /** The image's md5, "" when not known. */
    String getMd5();
}
