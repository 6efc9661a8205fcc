/*
 * Splash base: loadAd does the network's load, and the notify methods move the state through
 * loaded, shown, and back to idle on dismissal while telling the listener.
 */
package com.ixtavio.mobad.ad;

import android.view.View;

import com.ixtavio.mobad.api.splash.SplashListener;

/**
 * A splash of one ad network: load() fetches it, and it shows once the app has getAdView() on
 * screen.
 */
public abstract class BaseSplashAd extends AdLifecycle<SplashListener> {

    protected BaseSplashAd(SplashListener listener) {
        super(listener);
    }

    @Override
    protected final boolean request(String requestId) {
        return loadAd(requestId);
    }

    public void release() {
        markDestroyed();
    }

    protected abstract boolean loadAd(String requestId);

    public abstract int getType();

    public abstract View getAdView();

    protected void notifyAdReady() {
        // With no commit step, acceptLoad fails only after destroy, and then no ready event is
        // sent.
        if (acceptLoad(null)) {
            tell(l -> l.onAdReady());
        }
    }

    protected void notifyError(final int code, final String msg) {
        moveTo(STATE_FAILED);
        tell(l -> l.onAdFailed(code, msg));
    }

    protected void notifyPresent(final String extra) {
        moveTo(STATE_SHOWN);
        tell(l -> l.onAdShow(extra));
    }

    /**
     * A click leaves the state unchanged; extra reaches onAdShow as given.
     */
    protected void notifyAdClick() {
        tell(l -> l.onAdClick());
    }

    protected void notifyDismissed() {
        moveTo(STATE_IDLE);
        tell(l -> l.onAdDismissed());
    }
}
