/*
 * Shows one video interstitial ad for a configured slot; initAd creates the ad once and loadAd
 * reloads it in place. The InterstitialVideoAdListenerAdapter given to the ad at creation sets
 * adReady and calls loadAd after each close, so initAd must run before loadAd or showAd can do
 * anything. showAd gates each show on configuration, a per-position count in shared preferences,
 * an optional cap, readiness and a probability roll, and reports each refusal to the listener.
 * Instances come from Builder through the constructor's call to init.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;

public class InterstitialVideoManager extends BaseInterstitialManager {
    private static final String TAG = "InterstitialVideoManager";
    private InterstitialVideoAd interstitialVideoAd;

    @Override
    public void initAd() {
        // Returning here leaves the ad field null, so later loadAd and showAd calls only log or
        // report failure.
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'插屏视频广告'初始化失败");
            return;
        }

        // The adapter is attached here once; loadAd and onAdClose reuse this object rather than
        // build a new one.
        interstitialVideoAd = new InterstitialVideoAd(activityRef.get(), adUnitId, new InterstitialVideoAdListenerAdapter(this));

        loadAd();
    }

    @Override
    public void loadAd() {
        // No ad object is created here, so without initAd this only logs.
        if (interstitialVideoAd != null) {
            LogUtil.e(TAG, "'插屏视频广告'开始加载");
            interstitialVideoAd.loadAd();
        } else {
            LogUtil.e(TAG, "'插屏视频广告'加载失败，InterstitialVideoAd 为空");
        }
    }

    @Override
    public boolean showAd() {
        // Key of the per-position show counter kept in shared preferences
        String sharePrefName = AdUtil.getKeyPrefix() + "_interstitial_" + position;
        // For position 2 the key is the prefix followed by "_interstitial_2", and the count starts
        // at 0 when unset.
        int showTime = (Integer) SharedPrefUtil.get(activityRef.get(), "wd_share", sharePrefName, Integer.valueOf(0));
        final int limit = adConfig.getLimit();

        LogUtil.e(TAG, "showAd---openId:" + this.openId + ", limit:" + limit);

        if (adConfig.isOpenIdInvalid()) {
            LogUtil.e(TAG, "请检查'openId'是否正确配置");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,请检查'openId'是否正确配置");
            }
            return false;
        }

        // With limit -1 there is no cap; with limit 5, a stored count of 5 refuses the show.
        if (showTime >= limit && limit != -1) {
            LogUtil.e(TAG, "展示次数已达上限，'插屏视频广告'展示失败---已展示次数:" + showTime);
            if (listener != null) {
                listener.onAdFailed(position, "9999993,展示次数已达上限，'插屏视频广告'展示失败");
            }
            return false;
        }
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'插屏视频广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,activity对象为空，'插屏视频广告'展示失败");
            }
            return false;
        }
        if (interstitialVideoAd == null) {
            LogUtil.e(TAG, "InterstitialAd对象为空，'插屏视频广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,InterstitialVideoAd对象为空，'插屏视频广告'展示失败");
            }
            return false;
        }
        // Checked after the activity and ad object, so those are reported first when several
        // checks fail.
        if (!openIdReady) {
            LogUtil.e(TAG, "'openId'数据还未请求到，'插屏视频广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,'openId'数据还未请求到，'插屏视频广告'展示失败");
            }
            return false;
        }

        if (adReady) {
            final float probability = adConfig.getProbability();
            if (AdUtil.hitProbability(probability)) {
                // The count is saved before the SDK show call, counting the request rather than a
                // confirmed display.
                SharedPrefUtil.put(activityRef.get(), "wd_share", sharePrefName, Integer.valueOf(showTime + 1));
                LogUtil.e(TAG, "showAd方法调用成功");
                interstitialVideoAd.showAd();
                return true;
            } else {
                LogUtil.e(TAG, "本次不展示'插屏视频广告'---展示概率:" + probability);
                if (listener != null) {
                    listener.onAdFailed(position, "9999994,本次不展示'插屏视频广告'");
                }
                return false;
            }
        } else {
            // This branch alone falls through to loadAd, asking the existing object for another
            // ad.
            LogUtil.e(TAG, "广告未准备好，'插屏视频广告'展示失败---已展示次数:" + showTime);
            if (listener != null) {
                listener.onAdFailed(position, "9999992,广告未准备好，'插屏视频广告'展示失败");
            }
        }
        loadAd();
        return false;
    }

    @Override
    public void destroyAd() {
        if (null != interstitialVideoAd) {
            // Clearing the field makes showAd report a missing ad object until initAd runs again.
            interstitialVideoAd.destroyAd();
            interstitialVideoAd = null;
        }
    }

    private InterstitialVideoManager(Builder builder) {
        this(builder.activity, builder.adUnitId, builder.openId, builder.position, builder.limit);
    }

    /**
     * Protected, so a subclass can build one without Builder.
     */
    protected InterstitialVideoManager(Activity activity, @NonNull String adUnitId, String openId, int position, int limit) {
        init(activity, adUnitId, openId, position, limit);
    }

    /**
     * Fields left unset reach init as null or 0.
     */
    public static class Builder {

        private Activity activity;
        private String openId;
        private String adUnitId;
        private int limit;
        private int position;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public InterstitialVideoManager build() {
            return new InterstitialVideoManager(this);
        }
    }
}
