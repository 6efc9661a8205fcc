/*
 * Stand-in for the channel ad SDK's interstitial video listener (not served by any registry).
 */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IInterstitialAdListener {
    void onVideoPlayComplete();
}
