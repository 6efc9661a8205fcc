/*
 * Relays video interstitial SDK callbacks for an InterstitialVideoManager to its listener with the
 * manager's position, setting adReady on ready and clearing it on show or failure. Closing an ad
 * asks the manager to load the next one on the same ad object. A completed video reaches the
 * listener only when it is a FullVideoAdListener.
 */
package com.dalvilix.cloudconfig.oppo;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

class InterstitialVideoAdListenerAdapter implements IInterstitialVideoAdListener {

    final InterstitialVideoManager manager;
    InterstitialVideoAdListenerAdapter(InterstitialVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClick() {
        LogUtil.e("InterstitialVideoManager", "onAdClick");
        if (manager.listener != null) {
            manager.listener.onAdClick(manager.position);
        }
    }

    @Override
    public void onAdClose() {
        LogUtil.e("InterstitialVideoManager", "onAdClose");
        if (manager.listener != null) {
            manager.listener.onAdClose(manager.position);
        }
        // loadAd reuses the object made in initAd, so this reload only logs a failure if destroyAd
        // ran in between.
        manager.loadAd();
    }

    @Override
    public void onAdFailed(String s) {}

    @Override
    public void onAdFailed(int code, String msg) {
        LogUtil.e("InterstitialVideoManager", "onAdFailed, code:" + code + ", msg:" + msg);
        manager.adReady = false;
        if (manager.listener != null) {
            // The message is joined as code, comma, text, the same form showAd uses for its own
            // refusals.
            manager.listener.onAdFailed(manager.position, code + "," + msg);
        }
    }

    @Override
    public void onAdReady() {
        LogUtil.e("InterstitialVideoManager", "onAdReady");
        manager.adReady = true;
        if (manager.listener != null) {
            manager.listener.onAdReady(manager.position);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.e("InterstitialVideoManager", "onAdShow");
        manager.adReady = false;
        if (manager.listener != null) {
            manager.listener.onAdShow(manager.position);
        }
    }

    @Override
    public void onVideoPlayComplete() {
        // A full video's listener hears that the video was watched to the end.
        LogUtil.e("InterstitialVideoManager", "onVideoPlayComplete");
        if (manager.listener instanceof FullVideoAdListener) {
            ((FullVideoAdListener) manager.listener).onAdComplete(manager.position);
        }
    }
}
