/*
 * Adds to the ad events the moment a reward video plays to its end, tagged with the game's param.
 */
package com.dalvilix.cloudconfig.oppo;

public interface RewardVideoAdListener extends AdEventListener {
    void onAdComplete(int param);
}
