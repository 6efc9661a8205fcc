/*
 * Stand-in for the channel ad SDK's reward video (not served by any registry): its reward comes
 * when the player watches the video to the end (scene 1).
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

public class RewardVideoAd extends AdBase {
    private final IRewardVideoAdListener listener;
    private long startedAt;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (showFullScreen("Reward video", Color.rgb(150, 60, 150))) {
            startedAt = SystemClock.uptimeMillis();
            listener.onVideoPlayStart();
        } else {
            listener.onVideoPlayError("ad not ready");
        }
    }

    /** 1: watch to the end, 2: install, 3: install and open. */
    public int getRewardScene() {
        return 1;
    }

    private long played() {
        return (SystemClock.uptimeMillis() - startedAt) / 1000;
    }

    @Override
    void loaded() {
        listener.onAdSuccess();
    }

    @Override
    void failed(NativeAdError error) {
        listener.onAdFailed(error.getCode(), error.getMsg());
    }

    @Override
    void clicked() {
        listener.onAdClick(played());
    }

    @Override
    void closed() {
        dismiss();
        listener.onVideoPlayClose(played());
    }

    @Override
    void videoEnded() {
        listener.onVideoPlayComplete();
        listener.onReward();
    }
}
