/*
 * Turns the app's load and show calls into AdLifecycle state changes and Listener callbacks.
 * request either answers at once through canLoad or hands off to the subclass's loadAd. The
 * subclass reports back later through notifyLoaded, notifyLoadFailed, notifyShowSuccess or
 * notifyShowFailed. A load counts only after the subclass's commit callable returns Boolean.TRUE,
 * so the ad is stored before the state says loaded. Once destroyed, show returns false and
 * notifyLoaded drops its result.
 */
package com.ixtavio.mobad.core;

import com.ixtavio.mobad.ad.AdLifecycle;
import com.ixtavio.mobad.ad.config.AdConfig;

import java.util.concurrent.Callable;

/**
 * Base of the network's own ads: load() and show() for the app, with the states of AdLifecycle
 * (a shown ad stays loaded) and the app's Listener told of each result. Results arrive through
 * the notify* methods, on the main thread.
 */
public abstract class BaseAd extends AdLifecycle<BaseAd.Listener> {

    /** The app's side of an ad. */
    public interface Listener {
        void onLoaded();

        void onLoadFailed(int code, String msg);

        void onShowSuccess();

        void onShowFailed(int code, String msg);
    }

    protected final AdConfig adConfig;

    protected BaseAd(AdConfig adConfig) {
        super(null);
        this.adConfig = adConfig;
    }

    @Override
    public void setListener(Listener listener) {
        super.setListener(listener);
    }

    /**
     * An ad canLoad serves at once counts as loaded; any other is asked of loadAd for one ad.
     */
    @Override
    protected final boolean request(String requestId) {
        if (canLoad(requestId)) {
            // The listener hears onLoaded only when acceptLoad returns true; request returns true
            // either way.
            if (acceptLoad(null)) {
                tell(l -> l.onLoaded());
            }
            return true;
        }
        // count is always 1 here. A false from loadAd becomes a load failure, so the app still
        // hears back.
        if (!loadAd(requestId, 1)) {
            notifyLoadFailed(-1, "load not started");
            return false;
        }
        return true;
    }

    /**
     * Shows the loaded ad; the subclass reports the outcome through notifyShowSuccess or
     * notifyShowFailed.
     */
    public boolean show() {
        if (getState() == STATE_DESTROYED) {
            return false;
        }
        // requestAd is called even when nothing is loaded, with false, so the subclass reports
        // that show failure itself.
        return requestAd(getState() == STATE_LOADED);
    }

    public void destroy() {
        markDestroyed();
    }

    /** Whether requestId can be served without asking the ad service. */
    protected abstract boolean canLoad(String requestId);

    /** Asks for count ads; false when the request could not be made. */
    protected abstract boolean loadAd(String requestId, int count);

    /** Shows the ad; loaded says whether a load has succeeded. */
    protected abstract boolean requestAd(boolean loaded);

    public abstract int getRewardAmount();

    public abstract int getRewardScene();

    /**
     * Accepts a load result: commit runs first (it stores the ad and returns true); only then is
     * the ad loaded and the app told. Ignored once destroyed.
     */
    protected void notifyLoaded(Callable commit) {
        if (getState() == STATE_DESTROYED) {
            return;
        }
        Object accepted;
        try {
            // commit runs on the calling thread before any state change. If it throws, the
            // failure's message is the exception's toString.
            accepted = commit.call();
        } catch (Exception e) {
            notifyLoadFailed(-1, String.valueOf(e));
            return;
        }
        // Only Boolean.TRUE is accepted. For example, a commit returning Boolean.FALSE or null
        // gives onLoadFailed(-1, "load not accepted").
        if (!Boolean.TRUE.equals(accepted)) {
            notifyLoadFailed(-1, "load not accepted");
        } else if (acceptLoad(null)) {
            tell(l -> l.onLoaded());
        }
    }

    protected void notifyLoadFailed(final int code, final String msg) {
        // The state moves to STATE_FAILED before the listener runs, so a listener reading the
        // state already sees the failure.
        moveTo(STATE_FAILED);
        tell(l -> l.onLoadFailed(code, msg));
    }

    protected void notifyShowSuccess() {
        // Show results only reach the listener; they change no state.
        tell(l -> l.onShowSuccess());
    }

    protected void notifyShowFailed(final int code, final String msg) {
        tell(l -> l.onShowFailed(code, msg));
    }
}
