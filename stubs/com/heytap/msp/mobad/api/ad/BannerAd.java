/*
 * Stand-in for the channel ad SDK's banner (not served by any registry): a loaded banner is a
 * 320x50 dp panel that the app puts on screen; it reports itself shown each time it is attached to
 * a window.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

public class BannerAd extends AdBase {
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    @Override
    void loaded() {
        float density = context.getResources().getDisplayMetrics().density;
        View panel = draw("Banner " + posId, Color.rgb(200, 120, 20));
        panel.setMinimumWidth((int) (320 * density));
        panel.setMinimumHeight((int) (50 * density));
        panel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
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
        listener.onAdClose();
    }
}
