/*
 * Stand-in for the channel ad SDK's interstitial (not served by any registry): loads, then shows
 * full screen until the player closes it.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

public class InterstitialAd extends AdBase {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    InterstitialAd(Context context, String posId, IInterstitialAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        if (showFullScreen("Interstitial", Color.rgb(30, 90, 160))) {
            listener.onAdShow();
        } else {
            listener.onAdFailed(10003, "ad not ready");
        }
    }

    @Override
    void loaded() {
        listener.onAdReady();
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
        dismiss();
        listener.onAdClose();
    }
}
