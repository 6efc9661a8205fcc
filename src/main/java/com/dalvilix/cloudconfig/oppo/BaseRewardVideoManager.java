/*
 * Stores the game's slot for the reward video. It replaces the ready-flag test of isHide with the
 * show checks, because this kind holds no loaded ad before a show.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

/**
 * Base of the reward video, which loads only when shown.
 */
public abstract class BaseRewardVideoManager extends AbstractAdManager<RewardVideoAdListener> {

    /** The game's slot, reported with every event. */
    int index;

    final void init(Activity activity, String adUnitId, String openId, int index, int limit) {
        this.index = index;
        setUp(activity, adUnitId, openId, limit);
    }

    /** Nothing is loaded before a show, so the button hides when a show would be refused. */
    @Override
    public boolean isHide() {
        Activity activity = activityRef.get();
        int shown = (int) SharedPrefUtil.get(activity, "wd_share", AdUtil.getKeyPrefix() + "_reward_video_" + index, 0);
        int limit = adConfig.getLimit();
        // Hidden when any show check would fail: the activity is gone, the openId data is not in,
        // there is no openId, or today's count for this slot is at the cap. For example, a cap of
        // 5 with 5 shown hides the button, while a cap of -1 never hides on count.
        return activity == null || !openIdReady || adConfig.isOpenIdInvalid() || (shown >= limit && limit != -1);
    }
}
