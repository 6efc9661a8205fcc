/*
 * Base of the interstitials that one call builds and a later game call loads. init stores the slot
 * and records, under the unit id, today's date prefix together with the slot. load creates the ad
 * and then runs initInBackground. Unlike the common load, it never sets openIdReady itself and
 * leaves that to the background step.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import com.dalvilix.wd.bean.OnlyOne;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the one-to-many interstitials: WdSDKWrapper only builds them; the game's "_Over" call
 * sets the listener and calls load(), which creates the ad and takes the openId data in on a
 * background thread (initInBackground).
 */
public abstract class BaseOnlyInterstitialManager extends AbstractAdManager<InterstitialAdCallback> {

    /** The game's slot, reported with every event. */
    int index;
    /** The day key and slot of this ad, whose init time the background step records. */
    final Map<String, OnlyOne> onlyOneMap = new HashMap<>();

    final void init(Activity activity, String adUnitId, String openId, int index, int limit) {
        this.index = index;
        setUp(activity, adUnitId, openId, limit);
        // String.valueOf keeps a null unit id usable as a key, stored as "null". The date prefix
        // is taken at init, so a manager kept past midnight still holds the day it was built.
        onlyOneMap.put(String.valueOf(adUnitId), new OnlyOne(AdUtil.getKeyPrefix(), index));
    }

    @Override
    public void load() {
        // initAd runs before initInBackground, so the ad exists before the background step starts.
        // A show checked before that step finishes finds openIdReady still false.
        initAd();
        initInBackground();
    }

    /** Sets openIdReady once the openId data is in. */
    protected abstract void initInBackground();
}
