/*
 * Loads and shows one interstitial ad at a time for a configured slot, gating each show on
 * configuration, a stored per-position show count, readiness and a probability roll. Each loadAd
 * destroys the current ad object and builds a new one bound to an InterstitialAdListenerAdapter,
 * which sets adReady and calls loadAd again when the ad closes. showAd reads and bumps the count
 * in shared preferences and reports each refusal to the listener as a code, a comma and a message.
 * Instances come from Builder, and the constructor passes its values to init.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.InterstitialAd;

public class InterstitialManager extends BaseInterstitialManager {
    private static final String TAG = "InterstitialManager";
    private InterstitialAd interstitialAd;

    @Override
    public void initAd() {
        loadAd();
    }

    @Override
    public void loadAd() {
        // Without an activity, the old ad is kept and nothing loads.
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'插屏广告'初始化失败");
            return;
        }

        // The previous ad is destroyed before a new one takes its place.
        destroyAd();
        // The adapter holds this manager, so its callbacks update this manager's adReady and reach
        // its listener.
        interstitialAd = new InterstitialAd(activityRef.get(), adUnitId);
        interstitialAd.setAdListener(new InterstitialAdListenerAdapter(this));

        if (interstitialAd != null) {
            LogUtil.e(TAG, "'插屏广告'开始加载");
            interstitialAd.loadAd();
        } else {
            LogUtil.e(TAG, "'插屏广告'加载失败，InterstitialAd 为空");
        }
    }

    @Override
    public boolean showAd() {
        // Key of the per-position show counter kept in shared preferences
        String sharePrefName = AdUtil.getKeyPrefix() + "_interstitial_" + position;
        // The count starts at 0 when no value is stored yet.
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
        // A limit of -1 means no cap; otherwise a limit of 3 with 3 shows stored refuses this
        // call.
        if (showTime >= limit && limit != -1) {

            LogUtil.e(TAG, "展示次数已达上限，'插屏广告'展示失败---已展示次数:" + showTime);
            if (listener != null) {
                listener.onAdFailed(position, "9999993,展示次数已达上限，'插屏广告'展示失败");
            }
            return false;
        }
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'插屏广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,activity对象为空，'插屏广告'展示失败");
            }
            return false;
        }
        if (interstitialAd == null) {
            LogUtil.e(TAG, "InterstitialAd对象为空，'插屏广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,InterstitialAd对象为空，'插屏广告'展示失败");
            }
            return false;
        }
        if (!openIdReady) {
            LogUtil.e(TAG, "'openId'数据还未请求到，'插屏广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,'openId'数据还未请求到，'插屏广告'展示失败");
            }
            return false;
        }
        if (adReady) {
            final float probability = adConfig.getProbability();
            if (AdUtil.hitProbability(probability)) {
                // The count is stored before the SDK show call, so it counts the request rather
                // than a confirmed display.
                SharedPrefUtil.put(activityRef.get(), "wd_share", sharePrefName, Integer.valueOf(showTime + 1));
                LogUtil.e(TAG, "showAd方法调用成功");
                interstitialAd.showAd();
                return true;
            } else {
                LogUtil.e(TAG, "本次不展示'插屏广告'---展示概率:" + probability);
                if (listener != null) {
                    listener.onAdFailed(position, "9999994,本次不展示'插屏广告'");
                }
                return false;
            }

        } else {
            // Only this not-ready case falls through to the reload below; every other refusal
            // returns first.
            LogUtil.e(TAG, "广告未准备好，'插屏广告'展示失败---已展示次数:" + showTime);
            if (listener != null) {
                listener.onAdFailed(position, "9999992,广告未准备好，'插屏广告'展示失败");
            }
        }
        // Rebuilding here lets a later showAd find a ready ad once onAdReady fires.
        loadAd();
        return false;
    }

    @Override
    public void destroyAd() {
        // With no current ad this does nothing; afterwards showAd reports a missing ad object
        // until loadAd runs.
        if (null != interstitialAd) {
            interstitialAd.destroyAd();
            interstitialAd = null;
        }
    }

    private InterstitialManager(Builder builder) {
        this(builder.activity, builder.adUnitId, builder.openId, builder.position, builder.limit);
    }

    /**
     * Protected, so a subclass can be built without going through Builder.
     */
    protected InterstitialManager(Activity activity, @NonNull String adUnitId, String openId, int position, int limit) {
        init(activity, adUnitId, openId, position, limit);
    }

    /**
     * Fields left unset keep Java defaults when build runs: null for the strings and activity, 0
     * for limit and position.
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

        public InterstitialManager build() {
            return new InterstitialManager(this);
        }
    }
}
