/*
 * Events an ad manager reports to the game, each tagged with the game's slot; only a failure also
 * carries a message.
 */
package com.dalvilix.cloudconfig.oppo;

/** The game's ad events; param is the game's slot for the ad. */
public interface AdEventListener {
    void onAdReady(int param);

    void onAdFailed(int param, String msg);

    void onAdShow(int param);

    void onAdClick(int param);

    void onAdClose(int param);
}
