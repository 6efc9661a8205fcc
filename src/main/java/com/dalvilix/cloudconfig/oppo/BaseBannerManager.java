/*
 * Adds the game's slot and the parsed screen position to the common manager for the three banner
 * kinds. A subclass constructor must call init first: it stores the slot before setUp, so later
 * steps such as the position lookup can use it. close and destroy go through two hooks,
 * closeBanner and destroyAll, which do nothing unless a banner overrides them.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

/**
 * Base of the banners (plain, native, native template), which load when shown. AdManager calls
 * show, close, isHide and destroy.
 */
public abstract class BaseBannerManager extends AbstractAdManager<AdStateCallback> {

    /** The game's slot, reported with every event. */
    int index;
    /** Where the banner sits over the game. */
    AdPosition adPosition;

    final void init(Activity activity, String adUnitId, String openId, int index, int limit) {
        this.index = index;
        setUp(activity, adUnitId, openId, limit);
    }

    final AdPosition parsePosition(Activity activity, String metaName) {
        // The meta-data is read from the application context, and whatever string comes back goes
        // to AdPosition.parse. There, an empty or null value gives the bottom-centre default.
        return AdPosition.parse(activity, ManifestMetaReader.getMetaData(activity.getApplicationContext(), metaName));
    }

    public void close() {
        closeBanner();
    }

    @Override
    public void destroy() {
        // The common destroy runs first and clears adReady; destroyAll then handles what the
        // banner put on screen.
        super.destroy();
        destroyAll();
    }

    /** A banner with no close of its own stays until the player closes it. */
    protected void closeBanner() {
    }

    /** What a banner takes off the screen beyond destroyAd. */
    protected void destroyAll() {
    }
}
