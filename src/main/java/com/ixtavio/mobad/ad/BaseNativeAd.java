/*
 * Native base: doLoad does the network's load, and on success the commit step runs before the list
 * of NativeAdData goes to the listener on the main thread.
 */
package com.ixtavio.mobad.ad;

import com.ixtavio.mobad.api.nativead.NativeAdData;
import com.ixtavio.mobad.api.nativead.NativeAdListener;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Self-rendered ads of one ad network: load() hands the items to the listener; each item then
 * tells its own events.
 */
public abstract class BaseNativeAd extends AdLifecycle<NativeAdListener> {

    protected BaseNativeAd(NativeAdListener listener) {
        super(listener);
    }

    @Override
    protected final boolean request(String requestId) {
        return doLoad(requestId);
    }

    public void destroyAd() {
        markDestroyed();
    }

    protected abstract boolean doLoad(String requestId);

    public abstract int getChannel();

    protected void notifyLoadSuccess(Callable commit, final List<NativeAdData> ads) {
        if (acceptLoad(commit)) {
            // The list is passed on as the same reference, and a commit that throws turns into a
            // failure with code -1.
            tell(l -> l.onAdSuccess(ads));
        } else {
            notifyLoadFailed(-1, "load commit failed");
        }
    }

    protected void notifyLoadFailed(final int code, final String msg) {
        moveTo(STATE_FAILED);
        tell(l -> l.onAdFailed(code, msg));
    }
}
