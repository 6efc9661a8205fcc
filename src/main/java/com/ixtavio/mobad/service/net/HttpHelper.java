/*
 * Sends one blocking POST of raw bytes and returns the status with an optionally decoded body. An
 * IOException is logged rather than thrown and leaves code 0 and data null, and a non-200 status
 * leaves data null. The connection is disconnected in finally. Because it blocks, post has to run
 * off Android's main thread.
 */
package com.ixtavio.mobad.service.net;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.base.log.LogTool;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.BufferedSource;
import okio.Okio;

/**
 * POSTs to the ad service and decodes a 200 answer's body.
 */
public final class HttpHelper {

    /**
     * Setting: a base such as http://127.0.0.1:8080 that takes the place of the scheme and host of
     * every URL posted here; unset, the code's URLs are used as they are.
     */
    public static final String HOST_PROPERTY = "ixtavio.service.host";

    private HttpHelper() {
    }

    public static class HttpResult<T> {
        /** The HTTP status, or 0 when no answer came. */
        public int code;
        /** The decoded body of a 200 answer. */
        public T data;
    }

    public interface ResponseDecoder<T> {
        T decode(BufferedSource source) throws IOException;
    }

    /**
     * A null decoder ignores the body.
     */
    public static <T> HttpResult<T> post(Context context, String url, byte[] body, ResponseDecoder<T> decoder) {
        HttpResult<T> result = new HttpResult<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) resolve(url).openConnection();
            // Ten-second connect and read timeouts bound how long the caller's thread waits.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The request stream is closed before getResponseCode, which completes the request and
            // waits for the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            result.code = connection.getResponseCode();
            // Only 200 is decoded; any other status, 2xx included, leaves data null.
            if (result.code == 200 && decoder != null) {
                try (BufferedSource source = Okio.buffer(Okio.source(connection.getInputStream()))) {
                    result.data = decoder.decode(source);
                }
            }
        } catch (IOException e) {
            LogTool.warn("HttpHelper", "post " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static URL resolve(String url) throws IOException {
        URL target = new URL(url);
        String host = System.getProperty(HOST_PROPERTY);
        // Only scheme, host and port are replaced, because getFile keeps path and query. For
        // example, a URL whose path and query are /v1/ad?x=1 goes to the base followed by
        // /v1/ad?x=1, and a base ending in a slash gives a double slash.
        return TextUtils.isEmpty(host) ? target : new URL(host + target.getFile());
    }
}
