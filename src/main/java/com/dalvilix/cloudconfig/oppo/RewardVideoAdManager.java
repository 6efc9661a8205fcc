/*
 * Manages one reward video ad slot. initAd creates the RewardVideoAd with a RewardVideoListener
 * bound to this manager, but does not load it. showAd checks config, a per-index show counter kept
 * in shared preferences, the activity, the ad object and openIdReady. If every check passes, it
 * calls loadAd and returns true. Both constructors end in init with the builder's values.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;

/**
 * Title: RewardVideoAdManager
 * Description: 管理“激励视频”
 */
public class RewardVideoAdManager extends BaseRewardVideoManager {
    private static final String TAG = "RewardVideoManager";

    /**
     * Package-private. It is null until initAd runs and again after destroyAd, and showAd refuses
     * to proceed while it is null.
     */
    RewardVideoAd rewardVideoAd;

    public RewardVideoAdManager(Builder builder){
        this(builder.activity, builder.adUnitId, builder.openId, builder.index, builder.limit);
    }

    @Override
    public void initAd() {
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'激励视频'初始化失败");
            return;
        }
        // Creating the ad does not load it; a load starts only when loadAd is called, as showAd
        // does.
        rewardVideoAd = new RewardVideoAd(activityRef.get(), adUnitId,
                new RewardVideoListener(this));
    }

    @Override
    public void loadAd() {
        if (rewardVideoAd != null) {
            LogUtil.e(TAG, "'激励视频'开始加载");
            rewardVideoAd.loadAd();
        } else {
            LogUtil.e(TAG, "'激励视频'加载失败，RewardVideoAd 为空");
        }
    }

    @Override
    public boolean showAd() {
        // The key combines "_reward_video_" with the index, so each index keeps its own count,
        // separate from the native interstitial counter.
        String showTimesKey = AdUtil.getKeyPrefix() + "_reward_video_" + index;
        int showTimes = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", showTimesKey, 0);
        int showTimesLimit = adConfig.getLimit();
        LogUtil.e(TAG, "showAd---openId:" + openId + ", limit:" + showTimesLimit);

        if (adConfig.isOpenIdInvalid()) {
            LogUtil.e(TAG, "请检查'openId'是否正确配置");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,请检查'openId'是否正确配置");
            }
            return false;
        }

        // Same cap rule: -1 means unlimited, and a limit of 5 with a stored count of 5 is refused.
        if (showTimes >= showTimesLimit && showTimesLimit != -1) {
            LogUtil.e(TAG, "展示次数已达上限，'激励视频'展示失败---已展示次数:" + showTimes);
            if (listener != null) {
                listener.onAdFailed(index, "9999993,展示次数已达上限，'激励视频'展示失败");
            }
            return false;
        }

        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'激励视频'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,activity对象为空，'激励视频'展示失败");
            }
            return false;
        }

        if (rewardVideoAd == null) {
            LogUtil.e(TAG, "RewardVideoAd 对象为空，'激励视频'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,RewardVideoAd 对象为空，'激励视频'展示失败");
            }
            return false;
        }

        if (!openIdReady) {
            LogUtil.e(TAG, "'openId'数据还未请求到，'激励视频'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,'openId'数据还未请求到，'激励视频'展示失败");
            }
            return false;
        }

        // Passing every check starts a load and returns true; this method does not change the
        // stored count.
        LogUtil.e(TAG, "showAd方法调用成功");
        loadAd();
        return true;
    }

    @Override
    public void destroyAd() {
        // Nulling the field makes later loadAd calls only log and makes showAd fail at its null
        // check until initAd runs again.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
            rewardVideoAd = null;
        }
    }

    /**
     * The Builder path ends here, and the values are passed straight to init.
     */
    protected RewardVideoAdManager(Activity activity, @NonNull String adUnitId, String openId, int index, int limit) {
        init(activity, adUnitId, openId, index, limit);
    }

    /**
     * Same five fields as the native manager's Builder; unset fields keep Java defaults, null or
     * 0, and reach init unchanged.
     */
    public static class Builder {
        private Activity activity;
        private String openId;
        private String adUnitId;
        private int limit;
        private int index;

        public Builder setActivity(Activity activity){
            this.activity = activity;
            return this;
        }

        public Builder setOpenId(String openId){
            this.openId = openId;
            return this;
        }

        public Builder setAdUnitId(String adUnitId){
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setLimit(int limit){
            this.limit = limit;
            return this;
        }

        public Builder setIndex(int index){
            this.index = index;
            return this;
        }

        public RewardVideoAdManager build(){
            return new RewardVideoAdManager(this);
        }
    }
}
