/*
 * Interstitial base: doLoad and doShow are the network's own load and show, and the notify methods
 * keep the state and tell the listener.
 */
package com.ixtavio.mobad.ad;

import android.app.Activity;

import com.ixtavio.mobad.api.interstitial.InterstitialAdListener;

import java.util.concurrent.Callable;

/**
 * An interstitial of one ad network: load(), then show(Activity) once it is ready.
 */
public abstract class BaseInterstitialAd extends AdLifecycle<InterstitialAdListener> {

    protected final int interstitialAdType;

    protected BaseInterstitialAd(int interstitialAdType, InterstitialAdListener listener) {
        super(listener);
        this.interstitialAdType = interstitialAdType;
    }

    @Override
    protected final boolean request(String requestId) {
        return doLoad(requestId);
    }

    /**
     * Only a loaded ad is shown.
     */
    public boolean show(Activity activity) {
        // Only the loaded state passes. Once notifyExpose moves it to shown, a second show is
        // refused until the next load succeeds, and after a close the idle state is refused too.
        return getState() == STATE_LOADED && doShow(activity);
    }

    public void destroyAd() {
        markDestroyed();
    }

    protected abstract boolean doShow(Activity activity);

    protected abstract boolean doLoad(String requestId);

    public abstract int getChannel();

    protected void notifyLoadSuccess(Callable commit) {
        if (acceptLoad(commit)) {
            tell(l -> l.onAdReady());
        } else {
            // A commit that throws becomes a failure with code -1; after destroy this changes
            // nothing and tells no one.
            notifyLoadFailed(-1, "load commit failed");
        }
    }

    protected void notifyLoadFailed(final int code, final String msg) {
        moveTo(STATE_FAILED);
        tell(l -> l.onAdFailed(code, msg));
    }

    protected void notifyExpose() {
        moveTo(STATE_SHOWN);
        tell(l -> l.onAdShow());
    }

    protected void notifyClick() {
        tell(l -> l.onAdClick());
    }

    protected void notifyClose() {
        moveTo(STATE_IDLE);
        tell(l -> l.onAdClose());
    }
}
