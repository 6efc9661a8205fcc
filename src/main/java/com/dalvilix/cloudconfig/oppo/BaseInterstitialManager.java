/*
 * Stores the game's slot for the interstitial kinds and makes them usable as a
 * MultipleNativeAdWrapper. isReady follows adReady, reload calls loadAd again and isShowing always
 * reports false. AdUtil.release can therefore destroy them through the destroy they inherit.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

/**
 * Base of the interstitial, interstitial video and native interstitial, which load at init.
 */
public abstract class BaseInterstitialManager extends AbstractAdManager<AdEventListener> implements MultipleNativeAdWrapper {

    /** The game's slot, reported with every event. */
    int position;

    final void init(Activity activity, String adUnitId, String openId, int position, int limit) {
        this.position = position;
        setUp(activity, adUnitId, openId, limit);
    }

    @Override
    public boolean isReady() {
        return adReady;
    }

    @Override
    public void reload() {
        loadAd();
    }

    @Override
    public boolean isShowing() {
        return false;
    }
}
