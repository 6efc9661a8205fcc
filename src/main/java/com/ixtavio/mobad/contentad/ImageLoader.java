/*
 * Fetches ad images through a per-URL cache file chosen by UrlResolver. load() picks the file on
 * the caller's thread and does all reading, downloading and decoding on a pool thread. A missing
 * file is downloaded, checked against the md5 and written, then the file is decoded. An I/O error
 * or an undecodable file ends in onFail.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.thread.ThreadPoolTool;
import com.ixtavio.cmn.url.UrlResolver;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Loads ad images off the caller's thread: the local copy of a url when there is one, else a
 * download, kept as the local copy when it matches the md5 given (any download when none is).
 * The listener is called on the worker thread.
 */
class ImageLoader {

    interface Listener {
        void onSuccess(String url, Bitmap bitmap);

        void onFail();
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    static ImageLoader getInstance() {
        return INSTANCE;
    }

    void load(Context context, ImageView imageView, final String url, final String md5, final Listener listener) {
        // Chosen up front; a file that already exists is used as it is and never checked against
        // md5 again.
        final File file = UrlResolver.cacheFile(context, url);
        ThreadPoolTool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (!file.isFile()) {
                        download(url, md5, file);
                    }
                    // decodeFile returns null for a file that is not an image, which leads to
                    // onFail and leaves the file in place.
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                } catch (IOException e) {
                    LogTool.warn("ImageLoader", "load " + url, e);
                }
                if (bitmap != null) {
                    listener.onSuccess(url, bitmap);
                } else {
                    listener.onFail();
                }
            }
        });
    }

    private static void download(String url, String md5, File file) throws IOException {
        ByteString bytes;
        // The whole body is read into memory before anything is written, so a broken transfer
        // leaves no partial cache file.
        try (BufferedSource source = Okio.buffer(Okio.source(new URL(url).openStream()))) {
            bytes = source.readByteString();
        }
        // Hex digests compare ignoring case, so upper- and lower-case digests match; an empty or
        // null md5 skips the check.
        if (!TextUtils.isEmpty(md5) && !bytes.md5().hex().equalsIgnoreCase(md5)) {
            // A mismatching image is never written, so the next load downloads it again.
            throw new IOException("md5 mismatch");
        }
        // Creates the cache folder on first use; an existing folder is left as it is.
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.write(bytes);
        }
    }
}
