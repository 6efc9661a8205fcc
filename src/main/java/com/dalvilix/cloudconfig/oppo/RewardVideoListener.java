/*
 * Relays reward-video ad callbacks to a RewardVideoAdManager. It updates the manager's adReady
 * flag, forwards each event to the manager's listener tagged with the manager's index, counts
 * shows in shared preferences and shows a tip for the reward condition. It reads the manager's
 * rewardVideoAd, listener, index and activityRef fields, and checks the listener for null before
 * every use.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

/**
 * 激励视频广告listener
 */
class RewardVideoListener implements IRewardVideoAdListener {

    final RewardVideoAdManager manager;

    RewardVideoListener(RewardVideoAdManager manager) {
        this.manager = manager;
    }

    /*广告请求成功,可以展示了*/
    @Override
    public void onAdSuccess() {
        LogUtil.e("RewardVideoManager", "onAdSuccess");
        // Marked ready before the listener hears of it, so onAdReady sees adReady already true.
        manager.adReady = true;
        if (manager.listener != null) {
            manager.listener.onAdReady(manager.index);
        }

        // A loaded ad is shown at once; the show counter is bumped just before showAd.
        if (manager.rewardVideoAd.isReady()) {
            String key = AdUtil.getKeyPrefix() + "_reward_video_" + manager.index;
            // Counters are kept per ad index under "wd_share"; if index 2 has stored 3, it becomes
            // 4, and a missing key starts from 0.
            int showTimes = (Integer) SharedPrefUtil.get((Context) manager.activityRef.get(), "wd_share", key, Integer.valueOf(0));
            SharedPrefUtil.put((Context) manager.activityRef.get(), "wd_share", key, Integer.valueOf(showTimes + 1));

            LogUtil.e("RewardVideoManager", "onAdSuccess---showAd");
            manager.rewardVideoAd.showAd();
        }
    }

    @Override
    public void onAdFailed(int i, String s) {
        LogUtil.e("RewardVideoManager", "onAdFailed, code:" + i + ", msg:" + s);
        manager.adReady = false;
        if (manager.listener != null) {
            manager.listener.onAdFailed(manager.index, i + "," + s);
        }
    }

    /**
     * This overload does nothing, so failures reported here reach neither adReady nor the
     * listener.
     */
    @Override
    public void onAdFailed(final String code) {

    }

    /*广告关闭回调*/
    @Override
    public void onLandingPageClose() {
        LogUtil.e("RewardVideoManager", "onLandingPageClose");
        if (manager.listener != null) {
            manager.listener.onAdClose(manager.index);
        }
    }

    /*视频播放开始*/
    @Override
    public void onVideoPlayStart() {
        LogUtil.e("RewardVideoManager", "onVideoPlayStart");
        // Cleared once playback starts, so a played ad is no longer reported as ready.
        manager.adReady = false;
        if (manager.listener != null) {
            manager.listener.onAdShow(manager.index);
        }
        int rewardScene = manager.rewardVideoAd.getRewardScene();
        String rewardTipText = "";
        // Scenes 1, 2 and 3 pick the tip for playback finished, app installed, and app installed
        // then opened; any other scene gets a general tip.
        switch (rewardScene) {
            case 1:
                rewardTipText = "视频播放完成可以获得激励";
                break;
            case 2:
                rewardTipText = "应用安装完成可以获得激励";
                break;
            case 3:
                rewardTipText = "应用安装完成点击打开可以获得激励";
                break;
            default:
                rewardTipText = "观看广告以获得激励";
                break;
        }

        ToastUtil.show(((Activity) manager.activityRef.get()).getApplicationContext(), rewardTipText);
    }

    /*视频播放完成*/
    @Override
    public void onVideoPlayComplete() {
        LogUtil.e("RewardVideoManager", "onVideoPlayComplete");
    }

    /*视频播放过程出错*/
    @Override
    public void onVideoPlayError(String msg) {
        LogUtil.e("RewardVideoManager", "onVideoPlayError, msg:" + msg);
    }

    @Override
    public void onVideoPlayClose(long playTime) {
        LogUtil.e("RewardVideoManager", "onVideoPlayClose---当前播放进度 = " + playTime + " 秒");
        // Both this callback and onLandingPageClose report onAdClose, so the listener can receive
        // it from either path.
        if (this.manager.listener != null) {
            this.manager.listener.onAdClose(this.manager.index);
        }
    }

    @Override
    public void onAdClick(long playTime) {
        LogUtil.e("RewardVideoManager", "onAdClick---当前播放进度 = " + playTime + " 秒");
        if (this.manager.listener != null) {
            this.manager.listener.onAdClick(this.manager.index);
        }
    }

    @Override
    public void onLandingPageOpen() {
        LogUtil.e("RewardVideoManager", "onLandingPageOpen");
    }

    @Override
    public void onReward(Object... params) {
        LogUtil.e("RewardVideoManager", "onReward");
        // The reward callback is forwarded as onAdComplete.
        if (this.manager.listener != null) {
            this.manager.listener.onAdComplete(this.manager.index);
        }
    }
}
