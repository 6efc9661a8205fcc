/*
 * Maps a url to a fixed file in the cache's ixtavio_media folder, named by the 32-hex-digit md5 of
 * the url's UTF-8 bytes.
 */
package com.ixtavio.cmn.url;

import android.content.Context;

import java.io.File;

import okio.ByteString;

/**
 * Media URLs and their local copies: a file downloaded for a url is kept under the cache folder
 * by the md5 of the url.
 */
public final class UrlResolver {

    private UrlResolver() {
    }

    public static File cacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "ixtavio_media"), ByteString.encodeUtf8(url).md5().hex());
    }

    /**
     * The local copy's path when there is one, else the url.
     */
    public static String resolve(Context context, String url) {
        File file = cacheFile(context, url);
        // isFile is false for a missing path or for a folder, so the url comes back unchanged in
        // both cases.
        return file.isFile() ? file.getAbsolutePath() : url;
    }
}
