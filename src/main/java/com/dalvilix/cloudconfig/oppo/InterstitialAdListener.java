/*
 * Forwards interstitial SDK callbacks to the owning manager's listener, each tagged with the
 * manager's index, and keeps the manager's adReady flag in step with them. The flag is set true on
 * ready and cleared on show or failure. Closing an ad starts the next load.
 */
package com.dalvilix.cloudconfig.oppo;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

class InterstitialAdListener implements IInterstitialAdListener {

    final OnlyInterstitialManager owner;

    InterstitialAdListener(OnlyInterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick() {
        LogUtil.e("OnlyInterstitialManager", "onAdClick");
        if (owner.listener != null) {
            owner.listener.onAdClick(owner.index);
        }
    }

    @Override
    public void onAdClose() {
        LogUtil.e("OnlyInterstitialManager", "onAdClose");
        if (owner.listener != null) {
            owner.listener.onAdClose(owner.index);
        }
        // The next load starts at once; adReady was cleared in onAdShow and becomes true again
        // only in onAdReady.
        owner.loadAd();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        LogUtil.e("OnlyInterstitialManager", "onAdFailed, code:" + code + ", msg:" + msg);
        owner.adReady = false;
        if (owner.listener != null) {
            // Code and message are joined as "code,msg", the same form the manager uses for its
            // own refusals.
            owner.listener.onAdFailed(owner.index, code + "," + msg);
        }
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdReady() {
        LogUtil.e("OnlyInterstitialManager", "onAdReady");
        owner.adReady = true;
        if (owner.listener != null) {
            owner.listener.onAdReady(owner.index);
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.e("OnlyInterstitialManager", "onAdShow");
        owner.adReady = false;
        if (owner.listener != null) {
            owner.listener.onAdShow(owner.index);
        }
    }
}
