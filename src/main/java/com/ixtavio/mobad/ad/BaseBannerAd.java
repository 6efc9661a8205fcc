/*
 * Banner base: the listener comes in the constructor, doLoad does the network's load, and the
 * notify methods update the state and tell the listener.
 */
package com.ixtavio.mobad.ad;

import android.view.View;

import com.ixtavio.mobad.api.banner.BannerAdListener;

/**
 * A banner of one ad network: load() asks for it, the app puts getAdView() on screen.
 */
public abstract class BaseBannerAd extends AdLifecycle<BannerAdListener> {

    protected BaseBannerAd(BannerAdListener listener) {
        super(listener);
    }

    @Override
    protected final boolean request(String requestId) {
        return doLoad(requestId);
    }

    public void destroyAd() {
        markDestroyed();
    }

    public abstract void setAdSize(int width, int height);

    protected abstract boolean doLoad(String requestId);

    public abstract int getChannel();

    public abstract View getAdView();

    protected void notifyLoadSuccess() {
        // There is no commit step, so acceptLoad is false only after destroy, and then the ready
        // event is simply not sent.
        if (acceptLoad(null)) {
            tell(l -> l.onAdReady());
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
        // Closing returns the state to idle, while a click leaves it unchanged.
        moveTo(STATE_IDLE);
        tell(l -> l.onAdClose());
    }
}
