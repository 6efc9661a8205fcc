/*
 * Stand-in for the channel ad SDK's interstitial video (not served by any registry): an
 * interstitial whose video the player may watch to the end.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends InterstitialAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Context context, String posId, IInterstitialVideoAdListener listener) {
        super(context, posId, listener);
        this.listener = listener;
    }

    @Override
    void videoEnded() {
        listener.onVideoPlayComplete();
    }
}
