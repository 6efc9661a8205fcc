/*
 * Manages one native interstitial ad slot. initAd creates the NativeAd with a
 * NativeInterstitialListener, which fills adData and adReady when a load finishes. showAd then
 * gates a show on config, a per-index show counter kept in shared preferences, the activity, the
 * ad data, openIdReady, readiness and a probability roll. Only after passing all of these does
 * showPopup inflate the ad layout into a full-screen PopupWindow. Clicks and dismissal return
 * through small listener classes that call handleClick and onPopupClosed, and every close starts
 * the next load. The Builder collects the constructor arguments and hands them to init.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

/**
 * Title: OnlyNativeInterstitialManager
 * Description: 管理“原生插屏广告(1对多)”
 */
public class OnlyNativeInterstitialManager extends BaseOnlyInterstitialManager {
    private static final String TAG = "OnlyNativeInterstitialManager";

    private NativeAd nativeAd;
    /**
     * Package-private so NativeInterstitialListener can write it; it holds the last ad from a
     * non-empty success and is null before that.
     */
    INativeAdData adData;
    private AdViewHolder adView;

    public OnlyNativeInterstitialManager(Builder builder){
        init(builder.activity, builder.adUnitId, builder.openId, builder.index, builder.limit);
    }

    @Override
    public void initAd() {
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生插屏广告(1对多)'初始化失败");
            return;
        }
        // The listener holds this manager so its callbacks can update adData and adReady; the
        // first load starts right after creation.
        nativeAd = new NativeAd(activityRef.get(), adUnitId, new NativeInterstitialListener(this));
        loadAd();
    }

    @Override
    public void loadAd() {
        // Cleared at the start of every load, so a show attempted while a request is in flight is
        // refused until onAdSuccess sets it again.
        adReady = false;

        if (nativeAd != null) {
            LogUtil.e(TAG, "'原生插屏广告(1对多)'开始加载");
            nativeAd.loadAd();
        } else {
            LogUtil.e(TAG, "'原生插屏广告(1对多)'加载失败，NativeAd 为空");
        }
    }

    @Override
    public boolean showAd() {
        // Must match the key built in showPopup, which reads the same per-ad counter.
        String showTimesKey = AdUtil.getKeyPrefix() + "_only_native_interstitial_" + index;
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

        // A limit of -1 means no cap. With limit 3 and a stored count of 3 the show is refused;
        // with a stored count of 2 it continues.
        if (showTimes >= showTimesLimit && showTimesLimit != -1) {
            LogUtil.e(TAG, "展示次数已达上限，'原生插屏广告(1对多)'展示失败---已展示次数:" + showTimes);
            if (listener != null) {
                listener.onAdFailed(index, "9999993,展示次数已达上限，'原生插屏广告(1对多)'展示失败");
            }
            return false;
        }

        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生插屏广告(1对多)'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,activity对象为空，'原生插屏广告(1对多)'展示失败");
            }
            return false;
        }

        if (adData == null) {
            LogUtil.e(TAG, "INativeAdData 对象为空，'原生插屏广告(1对多)'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,INativeAdData 对象为空，'原生插屏广告(1对多)'展示失败");
            }
            return false;
        }

        // openIdReady turns true only when NativeInterstitialInitTimeTask has walked onlyOneMap, so
        // shows are refused until initInBackground has finished.
        if (!openIdReady) {
            LogUtil.e(TAG, "'openId'数据还未请求到，'原生插屏广告(1对多)'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,'openId'数据还未请求到，'原生插屏广告(1对多)'展示失败");
            }
            return false;
        }

        if (adReady) {
            float prob = adConfig.getProbability();
            // The count is incremented and saved before the popup is built. A stored count of 2
            // becomes 3, and the next call compares 3 against the limit.
            if (AdUtil.hitProbability(prob)) {
                SharedPrefUtil.put(activityRef.get(), "wd_share", showTimesKey,
                        ++showTimes);

                LogUtil.e(TAG, "showAd方法调用成功");
                showPopup();
                return true;
            } else {
                LogUtil.e(TAG, "本次不展示'原生插屏广告(1对多)'---展示概率:" + prob);
                if (listener != null) {
                    listener.onAdFailed(index, "9999994,本次不展示'原生插屏广告(1对多)'");
                }
                return false;
            }
        } else {
            LogUtil.e(TAG, "广告未准备好，'原生插屏广告(1对多)'展示失败---已展示次数:" + showTimes);
            if (listener != null) {
                listener.onAdFailed(index, "9999992,广告未准备好，'原生插屏广告(1对多)'展示失败");
            }
            // A new load is started so a later showAd call may succeed, but this call still
            // returns false.
            loadAd();
            return false;
        }
    }

    @Override
    public void destroyAd() {
        // Clears readiness and releases the NativeAd. Until initAd runs again, loadAd only logs,
        // because nativeAd stays null.
        adReady = false;

        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
    }

    @Override
    public void initInBackground() {
        // Each call starts a new plain thread for the task, so the caller returns at once.
        new Thread(new NativeInterstitialInitTimeTask(this)).start();
    }

    //处理点击事件---点击广告
    void handleClick(View view) {
        // Reports the click to the ad data first and then to the listener; nothing happens when
        // adData is null.
        LogUtil.e(TAG, "click");
        if (adData != null) {
            adData.onAdClick(view);
            if (listener != null) {
                listener.onAdClick(index);
            }
        }
    }

    //以PopupWindow进行展示广告
    private void showPopup() {
        // showAd has already saved the incremented count before calling here, so showTimes is read
        // only for the failure log below.
        LogUtil.e(TAG, "show---mINativeAdData：" + adData + ", isAdValid:" + adData.isAdValid());

        String showTimesKey = AdUtil.getKeyPrefix() + "_only_native_interstitial_" + index;
        int showTimes = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", showTimesKey, 0);
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生插屏广告(1对多)'无法展示");
            return;
        }

        if (adData != null && adData.isAdValid()) {
            LogUtil.e(TAG, "show---展示'原生插屏广告(1对多)'");

            Context appContext = activityRef.get().getApplicationContext();
            View popContentView = LayoutInflater
                    .from(activityRef.get())
                    .inflate(ResourceUtils.getLayoutId(appContext, "pld_oppo_native_interstitial"),
                            null, false);
            adView = new AdViewHolder(popContentView);

            // Both dimensions are MATCH_PARENT and the last argument makes the popup focusable, so
            // it covers the activity window and takes touch and key input while shown.
            PopupWindow popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // This listener reports the close and triggers the next load, whether the popup is
            // closed through the close view or in some other way.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));

            adView.id(ResourceUtils.getId(appContext, "rl_ad_container"))
                    .visibility(View.VISIBLE);
            if (adData.getImgFiles() != null) {
                // Only the first image file is used. Its URL has every "https" replaced by "http"
                // before loading, and the logo below is treated the same way.
                INativeAdFile imgFile = adData.getImgFiles().get(0);
                LogUtil.e(TAG, "show---url:" + imgFile.getUrl());
                adView.id(ResourceUtils.getId(appContext, "iv_ad_img"))
                        .image(imgFile.getUrl().replace("https", "http"),
                                false, true);
            }
            if (adData.getLogoFile() != null) {
                adView.id(ResourceUtils.getId(appContext, "iv_logo"))
                        .image(adData.getLogoFile().getUrl().replace("https", "http"),
                                false, true);
            }
            String title = adData.getTitle();
            String desc = adData.getDesc();

            // A null title or description is shown as empty text and hidden with GONE, so its view
            // takes no space in the layout.
            adView.id(ResourceUtils.getId(appContext, "tv_ad_title"))
                    .text(title != null ? title : "");
            adView.id(ResourceUtils.getId(appContext, "tv_ad_title"))
                    .visibility(title != null ? View.VISIBLE : View.GONE);
            adView.id(ResourceUtils.getId(appContext, "tv_ad_desc"))
                    .text(desc != null ? desc : "");
            adView.id(ResourceUtils.getId(appContext, "tv_ad_desc"))
                    .visibility(desc != null ? View.VISIBLE : View.GONE);
            adView.id(ResourceUtils.getId(appContext, "iv_close"))
                    .clicked(new DismissClickListener(this, popupWindow));

            // The content area shows the click-button text and receives the ad click; a missing
            // button text becomes empty.
            adView.id(ResourceUtils.getId(appContext, "rl_ad_content"))
                    .text(adData.getClickBnText() != null ? adData.getClickBnText()
                            : "")
                    .clicked(new AdContentClickListener(this));

            popupWindow.showAtLocation(activityRef.get().getWindow()
                            .getDecorView(),
                    Gravity.CENTER, 0, 0);
            LogUtil.e(TAG, "show---popupWindow.showAtLocation()");

            //处理曝光
            adData.onAdShow(adView.id(ResourceUtils.getId(appContext, "rl_ad_container")).getView());
            if (listener != null) {
                listener.onAdShow(index);
            }
        } else {
            LogUtil.e(TAG, "广告未准备好，'原生插屏广告(1对多)'展示失败---已展示次数:" + showTimes);
            if (listener != null) {
                listener.onAdFailed(index, "9999992,广告未准备好，'原生插屏广告(1对多)'展示失败");
            }
            // As in showAd, the failure is reported and a new load is started, so a later call may
            // find a valid ad.
            loadAd();
        }
    }

    //广告关闭
    final void onPopupClosed() {
        // Reached through PopupDismissListener. It tells the listener of the close and then
        // requests a fresh ad, so each shown ad is followed by a new load.
        LogUtil.e(TAG, "close");
        if (listener != null) {
            listener.onAdClose(index);
        }
        loadAd();
    }

    /**
     * Fields that are never set keep Java defaults: null for the references and 0 for limit and
     * index. These reach init unchanged.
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

        public OnlyNativeInterstitialManager build(){
            return new OnlyNativeInterstitialManager(this);
        }
    }
}
