/*
 * Blocking HTTP helpers built on HttpURLConnection that return a response body as a String, so
 * callers must run them off the main thread. get and post wrap their charset variants with UTF-8.
 * Errors are printed and never thrown: a failed GET gives an empty string, a failed POST gives
 * null, and a non-200 reply gives an empty body for both.
 */
package com.dalvilix.cloudconfig.oppo;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * http请求工具类
 */
public class HttpUtil {

    /**
     * Shared by every caller for the life of the process; only saveCookies writes it, by
     * prepending values.
     */
    public static String cookies = "";

    public static String get(String urlString) {
        return getWithCharset(urlString, "utf-8");
    }

    public static String getWithCharset(String urlString, String charset) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            // Every GET sends this fixed desktop-browser user agent.
            conn.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");

            // Any other status, redirects included, leaves the result empty rather than failing.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));
                String line;
                // readLine strips line breaks, so a body "a\nb" comes back as "ab"; JSON still
                // parses, but line-based text does not survive.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result.toString();
    }

    public static String post(String urlString, String paramContent) {
        return postWithCharset(urlString, paramContent, "utf-8");
    }

    public static String postWithCharset(String urlString, String paramContent, String charset) {
        OutputStreamWriter writer = null;
        InputStream is = null;
        String result = null;

        try {
            StringBuffer resultBuffer = new StringBuffer();

            URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // With output enabled and no method set, HttpURLConnection sends a POST.
                conn.setDoOutput(true);
                // The body is written in the platform default charset; the charset argument only
                // decodes the response.
                writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(paramContent);
                writer.flush();
                BufferedReader responseReader;
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    responseReader = new BufferedReader(new InputStreamReader(is, charset));
                    int c;
                    while ((c = responseReader.read()) != -1) {
                        resultBuffer.append((char) c);
                    }
                }
                result = resultBuffer.toString();
            }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("url=" + urlString + "?" + paramContent + "\n e=" + e);
        }finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception err) {
                System.out.println("paramContent=" + paramContent + "|err=" + err);
            }
        }
        return result;
    }

    /**
     * Header keys are matched case-insensitively, and a null key (the status line) is skipped by
     * isEmpty; each Set-Cookie value is prepended with ";", so "a=1" on empty cookies gives
     * "a=1;".
     */
    private static String saveCookies(HttpURLConnection conn) {
        int size = conn.getHeaderFields().size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String key = conn.getHeaderFieldKey(i);
            if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("Set-Cookie")) {
                cookies = conn.getHeaderField(i) + ";" + cookies;
            }
        }
        return sb.toString();
    }
}
