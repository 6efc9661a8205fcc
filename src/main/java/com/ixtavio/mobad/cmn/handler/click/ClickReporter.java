/*
 * Builds query-string events for own-ad clicks and for the download start, completion and failure
 * that follow a click, and hands each builder to UsageReporter.send. Every event starts from
 * event(), which sets the event name, the material's ad id and its package. A click adds the slot,
 * the Wi-Fi setting, the touch coordinates and any extras, and a failure adds its error text.
 */
package com.ixtavio.mobad.cmn.handler.click;

import android.content.Context;
import android.net.Uri;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.report.UsageReporter;

import java.util.Map;

/**
 * Reports the clicks on own ads and the downloads they start to the ad service's usage report.
 */
public final class ClickReporter {

    private ClickReporter() {
    }

    public static void reportDownloadStart(Context context, AdItemData adItemData, MaterialData material) {
        UsageReporter.send(event("downloadStart", material));
    }

    public static void reportDownloadComplete(Context context, AdItemData adItemData, MaterialData material) {
        UsageReporter.send(event("downloadComplete", material));
    }

    public static void reportDownloadFail(Context context, AdItemData adItemData, MaterialData material, String err) {
        // The error text goes out under err as given; the builder encodes it, so commas or spaces
        // in it stay one value.
        UsageReporter.send(event("downloadFail", material).appendQueryParameter("err", err));
    }

    /**
     * The click at coordinate (x, y, and the release point when given), with the extras of its
     * outcome (jumpRet for an instant open).
     */
    public static void reportClick(Context context, String slotId, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras) {
        Uri.Builder form = event("click", material).appendQueryParameter("posId", slotId)
                .appendQueryParameter("wifiOnly", String.valueOf(wifiOnly));
        // Each coordinate becomes xy0, xy1 and so on in array order, so {120, 340} gives xy0=120
        // and xy1=340; a null array adds none.
        for (int i = 0; coordinate != null && i < coordinate.length; i++) {
            form.appendQueryParameter("xy" + i, String.valueOf(coordinate[i]));
        }
        if (extras != null) {
            // Keys and values go through String.valueOf, so a null value is sent as the text null,
            // and a key equal to an earlier parameter name is appended again, not replaced.
            for (Object key : extras.keySet()) {
                form.appendQueryParameter(String.valueOf(key), String.valueOf(extras.get(key)));
            }
        }
        UsageReporter.send(form);
    }

    private static Uri.Builder event(String event, MaterialData material) {
        // material must not be null, since both getters are called on it before anything is sent.
        return new Uri.Builder().appendQueryParameter("event", event).appendQueryParameter("adId", material.getAdId())
                .appendQueryParameter("pkg", material.getPkgName());
    }
}
