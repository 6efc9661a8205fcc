/*
 * Relays ad SDK callbacks for an InterstitialManager to that manager's listener, tagging each with
 * the manager's position. It keeps the manager's adReady flag in step, setting it on ready and
 * clearing it on show or failure. Closing an ad makes the manager load the next one.
 */
package com.dalvilix.cloudconfig.oppo;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

class InterstitialAdListenerAdapter implements IInterstitialAdListener {

    final InterstitialManager manager;
    InterstitialAdListenerAdapter(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClick() {
        LogUtil.e("InterstitialManager", "onAdClick");
        if (manager.listener != null) {
            manager.listener.onAdClick(manager.position);
        }

    }

    @Override
    public void onAdClose() {
        LogUtil.e("InterstitialManager", "onAdClose");
        if (manager.listener != null) {
            manager.listener.onAdClose(manager.position);
        }
        // Reloading on close prepares the next ad; in InterstitialManager each load builds a fresh
        // ad object.
        manager.loadAd();
    }

    @Override
    public void onAdFailed(String msg) {
        LogUtil.e("InterstitialManager", "onAdFailed, msg:" + msg);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        LogUtil.e("InterstitialManager", "onAdFailed, code:" + code + ", msg:" + msg);
        // Clearing the flag makes a later showAd take the not-ready branch, which reports a
        // failure and starts a reload.
        manager.adReady = false;
        if (manager.listener != null) {
            manager.listener.onAdFailed(manager.position, code + "," + msg);
        }
    }

    @Override
    public void onAdReady() {
        LogUtil.e("InterstitialManager", "onAdReady");
        manager.adReady = true;
        if (manager.listener != null) {
            manager.listener.onAdReady(manager.position);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.e("InterstitialManager", "onAdShow");
        manager.adReady = false;
        if (manager.listener != null) {
            manager.listener.onAdShow(manager.position);
        }
    }
}
