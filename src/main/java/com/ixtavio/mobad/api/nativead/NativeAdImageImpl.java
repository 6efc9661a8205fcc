/*
 * Immutable NativeAdImage that stores the url and md5 exactly as passed, with no check for null or
 * empty.
 */
package com.ixtavio.mobad.api.nativead;

public class NativeAdImageImpl implements NativeAdImage {
    private final String url;
    private final String md5;

    public NativeAdImageImpl(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }
}
