/*
 * Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): a rewarded video. loadAD
 * loads one for the id; showAD plays it (showing() is the one playing), where the player can
 * userClick(), userWatchToEnd() (reward, then complete) and userClose() it.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private static RewardVideoAD showing;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The rewarded video playing, or null. */
    public static RewardVideoAD showing() {
        return showing;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(AdError.NO_AD, "no ad for a blank id"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(AdError.NOT_LOADED, "shown before loaded"));
            return;
        }
        loaded = false;
        showing = this;
        listener.onADShow();
        listener.onADExpose();
    }

    public void showAD(Activity activity) {
        showAD();
    }

    public void userClick() {
        if (showing == this) {
            listener.onADClick();
        }
    }

    public void userWatchToEnd() {
        if (showing == this) {
            Map<String, Object> reward = new HashMap<>();
            reward.put("posId", posId);
            listener.onReward(reward);
            listener.onVideoComplete();
        }
    }

    public void userClose() {
        if (showing == this) {
            showing = null;
            listener.onADClose();
        }
    }
}
