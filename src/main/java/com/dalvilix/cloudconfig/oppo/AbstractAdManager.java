/*
 * Holds what every ad manager shares and fixes the order of its calls. setUp stores the activity
 * weakly, along with the unit id, the openId and the show rules built from them. load marks the
 * openId data ready and hands over to the kind's initAd. show, isHide and destroy route to showAd,
 * the adReady flag and destroyAd. Subclasses fill in the four abstract steps and flip adReady as
 * their ad loads, fails or is destroyed.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * What every ad manager of the channel holds: the activity, the channel's ad unit id, the game's
 * openId, the show rules, the game's listener and the ready flags. WdSDKWrapper builds a manager,
 * sets the listener and calls load(); AdManager then calls show, isHide and destroy.
 */
public abstract class AbstractAdManager<L extends AdEventListener> {

    /**
     * Held weakly, so get() may return null once the activity is gone; BannerManager checks for
     * that before using it.
     */
    WeakReference<Activity> activityRef;
    /** The channel's ad unit (placement) id. */
    String adUnitId;
    String openId;
    AdConfig adConfig;
    /** The openId data a show needs is in place: set by load(), or by a manager's background step. */
    volatile boolean openIdReady;
    /** An ad is loaded and may be shown. */
    boolean adReady;
    L listener;

    /**
     * Final, and called from each base manager's init, so adConfig is always built from the same
     * openId and limit that are stored here.
     */
    final void setUp(Activity activity, String adUnitId, String openId, int limit) {
        this.activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
        this.openId = openId;
        this.adConfig = new AdConfig(openId, limit);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** Takes the openId data in and creates the ad; each kind then loads it or waits for a show. */
    public void load() {
        // Set before initAd, so a show check made during or after init sees it true. The
        // one-to-many interstitials override load and leave this flag to their background step.
        openIdReady = true;
        initAd();
    }

    /** The show entry: the manager's show checks, then the ad. */
    public boolean show() {
        return showAd();
    }

    /** True when the game should hide its button: no ad is ready to show. */
    public boolean isHide() {
        return !adReady;
    }

    /** Destroys the ad; nothing is ready to show until the next load. */
    public void destroy() {
        destroyAd();
        // Cleared after destroyAd, so isHide reports true until a later ad-ready callback sets it
        // again.
        adReady = false;
    }

    protected abstract void initAd();

    protected abstract void loadAd();

    protected abstract boolean showAd();

    protected abstract void destroyAd();
}
