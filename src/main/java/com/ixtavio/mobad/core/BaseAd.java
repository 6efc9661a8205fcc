package com.ixtavio.mobad.core;

import com.ixtavio.mobad.ad.config.AdConfig;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Base of the network's own ads: load() and show() for the app, with the state they move through
 * (numbered as in ad.AdLifecycle: 0 new, 1 loading, 2 loaded, 4 load failed, 5 destroyed; a shown
 * ad stays loaded) and the app's Listener told of each result. Results arrive through the
 * notify* methods, on the main thread.
 */
public abstract class BaseAd {

    public static final int STATE_NEW = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 4;
    public static final int STATE_DESTROYED = 5;

    /** The app's side of an ad. */
    public interface Listener {
        void onLoaded();

        void onLoadFailed(int code, String msg);

        void onShowSuccess();

        void onShowFailed(int code, String msg);
    }

    protected final AdConfig adConfig;
    private volatile int state = STATE_NEW;
    private Listener listener;

    protected BaseAd(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /**
     * Starts a load under a new request id, unless one is running or the ad is destroyed. An ad
     * canLoad serves at once counts as loaded; any other is asked of loadAd for one ad.
     */
    public boolean load() {
        if (state == STATE_LOADING || state == STATE_DESTROYED) {
            return false;
        }
        String requestId = UUID.randomUUID().toString();
        state = STATE_LOADING;
        if (canLoad(requestId)) {
            state = STATE_LOADED;
            if (listener != null) {
                listener.onLoaded();
            }
            return true;
        }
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
        if (state == STATE_DESTROYED) {
            return false;
        }
        return requestAd(state == STATE_LOADED);
    }

    public void destroy() {
        state = STATE_DESTROYED;
        listener = null;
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
        if (state == STATE_DESTROYED) {
            return;
        }
        try {
            if (!Boolean.TRUE.equals(commit.call())) {
                notifyLoadFailed(-1, "load not accepted");
                return;
            }
        } catch (Exception e) {
            notifyLoadFailed(-1, String.valueOf(e));
            return;
        }
        state = STATE_LOADED;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    protected void notifyLoadFailed(int code, String msg) {
        if (state == STATE_DESTROYED) {
            return;
        }
        state = STATE_FAILED;
        if (listener != null) {
            listener.onLoadFailed(code, msg);
        }
    }

    protected void notifyShowSuccess() {
        if (listener != null) {
            listener.onShowSuccess();
        }
    }

    protected void notifyShowFailed(int code, String msg) {
        if (listener != null) {
            listener.onShowFailed(code, msg);
        }
    }
}
