/*
 * Callbacks across a rewarded video's life: ready, shown, clicked, closed, completed, rewarded
 * with free-form data, or failed.
 */
package com.ixtavio.mobad.api.reward;

public interface RewardAdListener {
    void onAdReady();

    void onAdShow();

    /** playTime: ms of video played when it happened, 0 when not known. */
    void onAdClick(long playTime);

    void onAdClose(long playTime);

    void onVideoComplete();

    void onReward(Object... data);

    void onAdFailed(int code, String msg);
}
