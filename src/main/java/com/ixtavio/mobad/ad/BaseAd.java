/*
 * Rewarded-video base. The listener arrives after construction through the public setListener, and
 * loadAd does the network's load. The notify methods move the state and tell the listener. show
 * needs isShowable and then calls showAd(false).
 */
package com.ixtavio.mobad.ad;

import com.ixtavio.mobad.api.reward.AdConfig;
import com.ixtavio.mobad.api.reward.RewardAdListener;

import java.util.concurrent.Callable;

/**
 * A rewarded video of one ad network: setListener, load(), then show() once isShowable().
 */
public abstract class BaseAd extends AdLifecycle<RewardAdListener> {

    protected final int videoSourceType;
    protected final AdConfig adConfig;

    protected BaseAd(int videoSourceType, AdConfig adConfig) {
        super(null);
        this.videoSourceType = videoSourceType;
        this.adConfig = adConfig;
    }

    @Override
    public void setListener(RewardAdListener listener) {
        super.setListener(listener);
    }

    @Override
    protected final boolean request(String requestId) {
        return loadAd(requestId);
    }

    /**
     * Only a loaded ad is shown.
     */
    public boolean show() {
        return isShowable() && showAd(false);
    }

    public void release() {
        markDestroyed();
    }

    public abstract int getType();

    protected abstract boolean loadAd(String requestId);

    protected abstract boolean showAd(boolean isPreload);

    public abstract boolean isShowable();

    public abstract int getVideoType();

    protected void notifyLoaded(Callable commit) {
        // acceptLoad is false when destroyed or when commit threw, and both go to notifyError.
        // After destroy that changes nothing and tells no one, so only a failed commit reaches
        // onAdFailed, with code -1.
        if (acceptLoad(commit)) {
            tell(l -> l.onAdReady());
        } else {
            notifyError(-1, "load commit failed");
        }
    }

    protected void notifyError(final int code, final String msg) {
        moveTo(STATE_FAILED);
        tell(l -> l.onAdFailed(code, msg));
    }

    protected void notifyExpose() {
        moveTo(STATE_SHOWN);
        tell(l -> l.onAdShow());
    }

    /**
     * Clicks, completion, reward and close leave the state as it is.
     */
    protected void notifyClick(final long playTime) {
        tell(l -> l.onAdClick(playTime));
    }

    protected void notifyVideoComplete() {
        tell(l -> l.onVideoComplete());
    }

    protected void notifyReward(final Object[] data) {
        tell(l -> l.onReward(data));
    }

    protected void notifyClose(final long playTime) {
        tell(l -> l.onAdClose(playTime));
    }

    /**
     * The video left the screen: it is no longer showable until the next load.
     */
    protected void notifyDismissed() {
        // Only the state changes here; the listener hears of closing through notifyClose.
        moveTo(STATE_IDLE);
    }
}
