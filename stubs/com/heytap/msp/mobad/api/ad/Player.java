/*
 * Stand-in for the channel ad SDK (not served by any registry): lets a test act as the player on
 * the ad the SDK drew last.
 */
package com.heytap.msp.mobad.api.ad;

public final class Player {
    private Player() {
    }

    public static void click() {
        AdBase.click();
    }

    public static void close() {
        AdBase.close();
    }

    /** The player watches the video to its end. */
    public static void finishVideo() {
        AdBase.onScreen.videoEnded();
    }
}
