/*
 * Stand-in for the channel ad SDK's splash ad (not served by any registry). It loads like the
 * other ads, then covers the activity it is given with its panel and reports it shown; a tap is a
 * click, and the ad ends when the player closes it or its show time runs out.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

public class SplashAd extends AdBase {
    public static final long SHOW_TIME_MS = 3000;

    private final Activity activity;
    private final ISplashAdListener listener;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener) {
        super(activity, posId);
        this.activity = activity;
        this.listener = listener;
        loadAd();
    }

    @Override
    void loaded() {
        activity.addContentView(draw("Splash ad " + posId, Color.rgb(0, 120, 80)),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        main.postDelayed(this::closed, SHOW_TIME_MS);
    }

    @Override
    void failed(NativeAdError error) {
        listener.onAdFailed(error.getCode(), error.getMsg());
    }

    @Override
    void clicked() {
        listener.onAdClick();
    }

    @Override
    void closed() {
        if (!destroyed) {
            destroyAd();
            listener.onAdDismissed();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        main.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
