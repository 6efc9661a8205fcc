/*
 * Builds one "open" event for an ad click and hands it to UsageReporter.send, which posts it on a
 * ThreadPoolTool task. A caller creates it with the position and ad ids, sets the open mode and
 * result through the chained setters, then calls report. Both setters return this, so the whole
 * report fits one expression.
 */
package com.ixtavio.mobad.service.report;

import android.content.Context;
import android.net.Uri;

/**
 * The report of one click on an own ad: how the ad was opened and with what result, sent to the
 * ad service's usage report as an "open" event.
 */
public class AdReporter {

    public enum OpenMode {
        APP, DEEPLINK, INSTANT, DOWNLOAD, WEB
    }

    private final String posId;
    private final String adId;
    private OpenMode openMode;
    private String result;

    public AdReporter(String posId, String adId) {
        this.posId = posId;
        this.adId = adId;
    }

    public AdReporter setOpenMode(OpenMode openMode) {
        this.openMode = openMode;
        return this;
    }

    public AdReporter setResult(String result) {
        this.result = result;
        return this;
    }

    /**
     * String.valueOf turns an unset openMode into the text "null". For example, mode APP with
     * result ok sends event=open&posId=p&adId=a&openMode=APP&result=ok.
     */
    public void report(Context context) {
        UsageReporter.send(new Uri.Builder().appendQueryParameter("event", "open").appendQueryParameter("posId", posId)
                .appendQueryParameter("adId", adId).appendQueryParameter("openMode", String.valueOf(openMode))
                .appendQueryParameter("result", result));
    }

    @Override
    public String toString() {
        return "AdReporter{posId=" + posId + ",adId=" + adId + ",openMode=" + openMode + ",result=" + result + "}";
    }
}
