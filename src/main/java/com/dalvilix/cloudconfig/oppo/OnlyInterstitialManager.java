/*
 * Manages one interstitial ad for a configured position. The Builder collects activity, position
 * id, openId, index and limit and hands them to the inherited init. initAd creates the ad,
 * attaches an InterstitialAdListener and starts loading. showAd then runs a chain of checks before
 * a probability roll, counting and showing: openId validity, stored count against the limit, live
 * activity, ad object, openId readiness and adReady. Every refusal is reported to the listener as
 * "code,message" and returns false.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialAd;

public class OnlyInterstitialManager extends BaseOnlyInterstitialManager {

    private static final String TAG = "OnlyInterstitialManager";

    /**
     * OPPO插屏广告对象
     */
    private InterstitialAd interstitialAd;

    public OnlyInterstitialManager(Builder builder) {
        // activityRef, adUnitId, adConfig, listener, index, openIdReady and adReady used below are
        // inherited fields, not declared in this class.
        this.init(builder.activity, builder.posId, builder.openId, builder.index, builder.limit);
    }

    @Override
    public void initAd() {
        // Without an activity no ad object is created, so later loadAd and showAd calls find
        // interstitialAd null and fail.
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'插屏广告(1对多)'初始化失败");
            return;
        }
        interstitialAd = new InterstitialAd(activityRef.get(), adUnitId);
        // The listener is attached before loadAd so that the ready callback sets this manager's
        // adReady.
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        loadAd();
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            LogUtil.e(TAG, "'插屏广告(1对多)'开始加载");
            interstitialAd.loadAd();
        } else {
            LogUtil.e(TAG, "'插屏广告(1对多)'加载失败，InterstitialAd 为空");
        }
    }

    @Override
    public boolean showAd() {
        // The count key is the AdUtil prefix plus "_only_interstitial_" plus the index, stored in
        // "wd_share"; a missing key reads as 0.
        String curDate = AdUtil.getKeyPrefix() + "_only_interstitial_" + index;
        int alreadyCount = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", curDate, 0);
        int limit = adConfig.getLimit();
        LogUtil.e(TAG, "showAd---openId:" + openId + ", limit:" + limit);
        // openId validity is checked first, so a misconfiguration is reported even when the limit
        // has been reached.
        if (adConfig.isOpenIdInvalid()) {
            LogUtil.e(TAG, "请检查'openId'是否正确配置");
            if (listener != null) {
                listener.onAdFailed(index, "9999992," + "请检查'openId'是否正确配置");
            }
            return false;
        }

        // A limit of -1 disables the cap. For example, with limit 3 and a stored count of 3 the
        // show is refused with 9999993. The limit here comes from adConfig, not from the Builder.
        if (alreadyCount >= limit && limit != -1) {
            // 广告已经达到展示上限，不再展示
            LogUtil.e(TAG, "展示次数已达上限，'插屏广告(1对多)'展示失败---已展示次数:" + alreadyCount);
            if (listener != null) {
                listener.onAdFailed(index, "9999993," + "展示次数已达上限，'插屏广告(1对多)'展示失败");
            }
            return false;
        }
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'插屏广告(1对多)'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992," + "activity对象为空，'插屏广告(1对多)'展示失败");
            }
            return false;
        }
        if (interstitialAd == null) {
            LogUtil.e(TAG, "InterstitialAd对象为空，'插屏广告(1对多)'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992," + "InterstitialAd对象为空，'插屏广告(1对多)'展示失败");
            }
            return false;
        }
        if (!openIdReady) {
            LogUtil.e(TAG, "'openId'数据还未请求到，'插屏广告(1对多)'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992," + "'openId'数据还未请求到，'插屏广告(1对多)'展示失败");
            }
            return false;
        }
        if (adReady) {
            float probability = adConfig.getProbability();
            if (AdUtil.hitProbability(probability)) {
                // The count is written before the SDK show call, so any hit roll counts toward the
                // limit.
                SharedPrefUtil.put(activityRef.get(), "wd_share", curDate, alreadyCount + 1);
                LogUtil.e(TAG, "showAd方法调用成功");
                interstitialAd.showAd();
                return true;
            } else {
                // A missed roll returns before the reload below, leaving the loaded ad in place
                // for a later attempt.
                LogUtil.e(TAG, "本次不展示'插屏广告(1对多)'---展示概率:" + probability);
                if (listener != null) {
                    listener.onAdFailed(index, "9999994," + "本次不展示'插屏广告(1对多)'");
                }
                return false;
            }
        } else {
            LogUtil.e(TAG, "广告未准备好，'插屏广告(1对多)'展示失败---已展示次数:" + alreadyCount);
            if (listener != null) {
                listener.onAdFailed(index, "9999992," + "广告未准备好，'插屏广告(1对多)'展示失败");
            }
        }
        // Only the not-ready branch reaches this reload; every other path has already returned.
        loadAd();
        return false;
    }

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
            // After nulling, showAd and loadAd fail their null checks; initAd must run again
            // before another ad can load or show.
            interstitialAd = null;
        }
    }

    @Override
    public void initInBackground() {
        // openIdReady becomes true only after InterstitialInitTimeTask finishes, so showAd reports
        // failure until then.
        new Thread(new InterstitialInitTimeTask(this)).start();
    }

    /**
     * Unset Builder fields stay null or 0. The limit set here goes to init, while showAd reads its
     * cap from adConfig.
     */
    public static class Builder {

        /**
         * 当前的Activity对象
         */
        private Activity activity;

        /**
         * OPPO后台广告位id
         */
        private String posId;

        /**
         * OPPO后台openId
         */
        private String openId;

        /**
         * AndroidManifest中索引位
         */
        private int index;

        /**
         * 每日展示次数上限，-1为不限
         */
        private int limit;

        public OnlyInterstitialManager.Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public OnlyInterstitialManager.Builder setOpenId(String openId){
            this.openId = openId;
            return this;
        }

        public OnlyInterstitialManager.Builder setPosId(String posId){
            this.posId = posId;
            return this;
        }

        public OnlyInterstitialManager.Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public OnlyInterstitialManager.Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public OnlyInterstitialManager build() {
            return new OnlyInterstitialManager(this);
        }
    }
}
