/*
 * Turns content-ad events into query builders for UsageReporter.send. event() sets the common
 * fields. interact() adds the interaction type, the touch points and the first-time flag, shared
 * by success and failure, and a failure also adds its code. Callers pass whether the event
 * happened before, and the report sends the inverse as first.
 */
package com.ixtavio.mobad.contentad;

import android.net.Uri;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.service.report.UsageReporter;

/**
 * Sends a content ad's events (exposure, video progress, interaction results) to the ad service's
 * usage report. Each names the position, the load time and source of the ad, and its title.
 */
class EventReporter {

    void reportExposure(String posId, long timeStamp, Ad ad, int sourceType, boolean exposedBefore) {
        // A first exposure, with exposedBefore false, sends first=true.
        UsageReporter.send(event("expose", posId, timeStamp, ad, sourceType)
                .appendQueryParameter("first", String.valueOf(!exposedBefore)));
    }

    void reportProgress(String posId, long timeStamp, Ad ad, int sourceType, long position, long duration) {
        // position and duration are sent as raw numbers, in whatever unit the caller uses.
        UsageReporter.send(event("progress", posId, timeStamp, ad, sourceType)
                .appendQueryParameter("position", String.valueOf(position))
                .appendQueryParameter("duration", String.valueOf(duration)));
    }

    void reportInteractSuccess(String posId, long timeStamp, Ad ad, int sourceType, MonitorEvent.InteractType type,
            int downX, int downY, int upX, int upY, boolean interactedBefore) {
        UsageReporter.send(interact("interact", posId, timeStamp, ad, sourceType, type, downX, downY, upX, upY,
                interactedBefore));
    }

    void reportInteractFail(String posId, long timeStamp, Ad ad, int sourceType, MonitorEvent.InteractType type,
            int code, int downX, int downY, int upX, int upY, boolean interactedBefore) {
        // code is appended after the shared fields, so a failure carries everything a success does
        // plus code.
        UsageReporter.send(interact("interactFail", posId, timeStamp, ad, sourceType, type, downX, downY, upX, upY,
                interactedBefore).appendQueryParameter("code", String.valueOf(code)));
    }

    private static Uri.Builder interact(String event, String posId, long timeStamp, Ad ad, int sourceType,
            MonitorEvent.InteractType type, int downX, int downY, int upX, int upY, boolean interactedBefore) {
        // type.name() sends the enum constant's name, so renaming a constant changes the report.
        return event(event, posId, timeStamp, ad, sourceType).appendQueryParameter("type", type.name())
                .appendQueryParameter("touch", downX + "," + downY + "," + upX + "," + upY)
                .appendQueryParameter("first", String.valueOf(!interactedBefore));
    }

    private static Uri.Builder event(String event, String posId, long timeStamp, Ad ad, int sourceType) {
        // ts is the load time passed in, not the time of the event; source is the sourceType
        // number, for example 1 for network ads.
        return new Uri.Builder().appendQueryParameter("event", event).appendQueryParameter("posId", posId)
                .appendQueryParameter("ts", String.valueOf(timeStamp)).appendQueryParameter("source", String.valueOf(sourceType))
                .appendQueryParameter("title", ad.title);
    }
}
