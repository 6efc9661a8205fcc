/*
 * Adapts four SDK callback interfaces onto one reporter that logs each event and forwards it to
 * CWD.sendCallBack, using the type and job label fixed at construction. Every event method goes
 * through send, so the log line and the callback always match.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.FullVideoAdListener;
import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.SpecAdCallback;

/**
 * Relays one ad job's events under its type (banner 20, interstitial 30, full video 50, native
 * banner 60, native interstitial 61, native interstitial2 _Over 62, spec ad 70) through the
 * static CWD.sendCallBack. Only onAdFailed carries a message; the others send an empty string.
 */
class CwdAdListener implements AdStateCallback, InterstitialAdCallback, SpecAdCallback, FullVideoAdListener {

    /**
     * The code the game uses to tell which ad kind an event belongs to, so one listener class
     * serves every kind.
     */
    final int type;
    /**
     * Used only in the log line: job "initBanner", event onAdShow and param 1 log as
     * "initBanner---onAdShow:1, msg:".
     */
    final String job;

    CwdAdListener(int type, String job) {
        this.type = type;
        this.job = job;
    }

    private void send(String event, int param, String msg) {
        LogUtil.e("CWD", job + "---" + event + ":" + param + ", msg:" + msg);
        CWD.sendCallBack(type, event, param, msg);
    }

    @Override
    public void onAdReady(int param) {
        send("onAdReady", param, "");
    }

    @Override
    public void onAdFailed(int param, String msg) {
        send("onAdFailed", param, msg);
    }

    @Override
    public void onAdShow(int param) {
        send("onAdShow", param, "");
    }

    @Override
    public void onAdClick(int param) {
        send("onAdClick", param, "");
    }

    @Override
    public void onAdComplete(int param) {
        send("onAdComplete", param, "");
    }

    @Override
    public void onAdClose(int param) {
        send("onAdClose", param, "");
    }
}
