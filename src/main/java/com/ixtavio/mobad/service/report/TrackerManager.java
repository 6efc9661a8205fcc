/*
 * Sends each tracking URL of an ad as a separate task on ThreadPoolTool and logs the HTTP status
 * or the failure. The shared INSTANCE holds an empty list, so calling report on it sends nothing.
 * setUrls leaves INSTANCE untouched and returns a new manager bound to the given list, and that
 * manager's report submits one task per URL.
 */
package com.ixtavio.mobad.service.report;

import android.content.Context;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.thread.ThreadPoolTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Fires an ad's tracking URLs (one GET each, off the caller's thread). setUrls gives a new
 * manager for those URLs, so callers on several threads don't share them.
 */
public class TrackerManager {

    private static final TrackerManager INSTANCE = new TrackerManager(Collections.<String>emptyList());

    private final List<String> urls;

    private TrackerManager(List<String> urls) {
        this.urls = urls;
    }

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    /**
     * The list is kept as given, without a copy. report walks it at once, so only its contents at
     * the time of that call are sent.
     */
    public TrackerManager setUrls(List<String> urls) {
        return new TrackerManager(urls);
    }

    public void report(Context context) {
        for (final String url : urls) {
            ThreadPoolTool.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        // getResponseCode sends the request and waits for the status. It is a GET
                        // because no method is set, and both timeouts are 10000 ms.
                        LogTool.debug("TrackerManager", url + " -> " + connection.getResponseCode());
                    } catch (IOException e) {
                        LogTool.warn("TrackerManager", "track " + url, e);
                    } finally {
                        // disconnect runs both on success and after an IOException. A malformed
                        // URL throws MalformedURLException, which is an IOException, so it is
                        // logged as a warning too.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });
        }
    }
}
