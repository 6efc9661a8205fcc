/*
 * Turns each ad event into a form body of query parameters and posts it to URL on a ThreadPoolTool
 * task. Every per-ad event starts from event(), which adds the event, posId, channel and reqId
 * fields, and then appends its own fields. The usage count and AdReporter's open event build their
 * builders directly and go through the same static send. The class holds no state, so getInstance
 * only gives callers one shared object.
 */
package com.ixtavio.mobad.service.report;

import android.net.Uri;

import com.ixtavio.cmn.base.thread.ThreadPoolTool;
import com.ixtavio.mobad.service.net.HttpHelper;

import java.nio.charset.StandardCharsets;

/**
 * Sends ad events and usage counts to the ad service, one form-encoded POST each, off the
 * caller's thread.
 */
public class UsageReporter {

    static final String URL = "https://ads-service.example/usage/report";

    private static volatile UsageReporter instance;

    private UsageReporter() {
    }

    /**
     * This is double-checked locking. volatile makes an instance written inside the lock visible
     * to threads that skip the lock. The second check stops two threads that both saw null from
     * each building an instance.
     */
    public static UsageReporter getInstance() {
        if (instance == null) {
            synchronized (UsageReporter.class) {
                if (instance == null) {
                    instance = new UsageReporter();
                }
            }
        }
        return instance;
    }

    public void reportClick(String posId, String channel, String requestId, String clickType, String clickArea, boolean first) {
        // For example, reportClick("p", "c", "r", "tap", "icon", true) sends
        // event=click&posId=p&channel=c&reqId=r&clickType=tap&clickArea=icon&first=true.
        send(event("click", posId, channel, requestId).appendQueryParameter("clickType", clickType)
                .appendQueryParameter("clickArea", clickArea).appendQueryParameter("first", String.valueOf(first)));
    }

    public void reportExpose(String posId, String channel, String requestId, boolean first) {
        send(event("expose", posId, channel, requestId).appendQueryParameter("first", String.valueOf(first)));
    }

    public void reportClose(String posId, String channel, String requestId) {
        send(event("close", posId, channel, requestId));
    }

    public void reportLoadSuccess(String posId, String channel, String requestId, long costMs) {
        // costMs is sent as its decimal text, so 350 goes out as cost=350.
        send(event("loadSuccess", posId, channel, requestId).appendQueryParameter("cost", String.valueOf(costMs)));
    }

    public void reportLoadFailed(String posId, String channel, String requestId, int code, long costMs) {
        send(event("loadFailed", posId, channel, requestId).appendQueryParameter("code", String.valueOf(code))
                .appendQueryParameter("cost", String.valueOf(costMs)));
    }

    /**
     * The number of times posId was used since its last report.
     */
    public void report(String posId, int count) {
        send(new Uri.Builder().appendQueryParameter("event", "usage").appendQueryParameter("posId", posId)
                .appendQueryParameter("count", String.valueOf(count)));
    }

    private static Uri.Builder event(String event, String posId, String channel, String requestId) {
        return new Uri.Builder().appendQueryParameter("event", event).appendQueryParameter("posId", posId)
                .appendQueryParameter("channel", channel).appendQueryParameter("reqId", requestId);
    }

    public static void send(Uri.Builder form) {
        // The body is encoded on the caller's thread, so the task never touches the builder.
        // appendQueryParameter percent-encodes each name and value. The builder has no scheme or
        // path, so the encoded query is the whole form.
        final byte[] body = form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8);
        ThreadPoolTool.execute(new Runnable() {
            @Override
            public void run() {
                HttpHelper.post(null, URL, body, null);
            }
        });
    }
}
