/*
 * Shows a native banner ad for one slot index. At construction it reads the banner's size,
 * position and refresh interval from manifest metadata and attaches the inflated view to the
 * activity's decor view. Callers then run initAd() and showAd(). showAd checks the stored show
 * count and the openId state; if they pass, loadAd() starts an SDK load and, when autoRefresh is
 * on, the refresh timer. AdListener stores the result in adData and adReady and calls
 * renderAndShow(), which binds the ad into the view and counts the show. RefreshRunnable repeats
 * showAd() every refreshInterval seconds until destroyAd() clears the timer, or closeBanner() does
 * when closedByUser is unset.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

/**
 * <pre>
 * OPPO 原生Banner广告工具类
 * </pre>
 */
public class NativeBannerManager extends BaseBannerManager {

    private static final String TAG = "NativeBannerManager";

    private NativeAd nativeAd;
    /**
     * Banner size is in dp. The 300x60 default stays when the manifest entry is missing or has no
     * '*', and a width of -1 means full width.
     */
    private int width = 300;
    private int height = 60;

    INativeAdData adData;
    /**
     * Read by closeBanner(), which resets it to false after one use.
     */
    boolean closedByUser = false;
    private View bannerView;
    private AdViewHolder viewHolder;

    /**
     * Set by the first loadAd() when autoRefresh is on, and cleared by destroyAd() or by
     * closeBanner().
     */
    private boolean refreshActive = false; // 标记定时任务当前是否运行

    /** 刷新间隔，单位:秒 */
    int refreshInterval;
    /** 是否自动刷新 */
    boolean autoRefresh = false;
    /** 定时器 */
    Handler handler = new Handler();
    /** 定时任务，刷新广告 */
    Runnable refreshTask = new RefreshRunnable(this);

    public NativeBannerManager(Builder builder) {
        this(builder.activity, builder.codeId, builder.openId, builder.index, builder.limit);
    }

    /**
     * 创建广告
     */
    @Override
    public void initAd() {
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生Banner广告'初始化失败");
            return;
        }
        // initAd() must run before loadAd(). Until it does, and after destroyAd(), nativeAd is
        // null and loading only logs a failure.
        nativeAd = new NativeAd(activityRef.get(), adUnitId, new AdListener(this));
    }

    /**
     * 加载广告，加载成功后回调 onAdReady(int index)
     */
    @Override
    public void loadAd() {
        // The timer starts at most once while refreshActive stays true, so the showAd() call in
        // each refresh posts no extra task; removing callbacks first keeps a single pending post.
        // Example: an interval of 30 gives a delay of 30000 ms.
        if (!refreshActive) {
            handler.removeCallbacks(refreshTask);
            if (autoRefresh) {
                handler.postDelayed(refreshTask, refreshInterval * 1000);
                refreshActive = true;
            }
            LogUtil.e(TAG, "loadAd---启动定时任务");
        }

        // adReady stays false from here until AdListener.onAdSuccess sets it for the new ad.
        adReady = false;
        if (nativeAd != null) {
            LogUtil.e(TAG, "'原生Banner广告'开始加载");
            nativeAd.loadAd();
        } else {
            LogUtil.e(TAG, "'原生Banner广告'加载失败，NativeAd 为空");
        }
    }

    /**
     * 展示广告
     */
    @Override
    public boolean showAd() {
        // The show count is stored in "wd_share" per slot index, so the limit holds across app
        // restarts. renderAndShow() increments it; this method does not.
        final String shareKey = AdUtil.getKeyPrefix() + "_native_banner_" + this.index;
        int showCount = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", shareKey, 0);
        // 展示次数上限
        int limit = adConfig.getLimit();
        LogUtil.e(TAG, "showAd---openId:" + openId + ", limit:" + limit);
        // The openId check runs before the limit check, so a bad openId fails with a listener
        // callback even when the limit is already reached.
        if (adConfig.isOpenIdInvalid()) {
            LogUtil.e(TAG, "请检查'openId'是否正确配置");
            if (listener != null) {
                listener.onAdFailed(index, "9999992,请检查'openId'是否正确配置");
            }
            return false;
        }
        // 小于限制数量或不限制数量(-1)，展示广告
        if (showCount < limit || limit == -1) {
            if (activityRef.get() == null) {
                LogUtil.e(TAG, "activity对象为空，'原生Banner广告'展示失败");
                if (listener != null) {
                    listener.onAdFailed(index, "9999992,activity对象为空，'原生Banner广告'展示失败");
                }
                return false;
            }
            if (!openIdReady) {
                LogUtil.e(TAG, "'openId'数据还未请求到，'原生Banner广告'展示失败");
                if (listener != null) {
                    listener.onAdFailed(index, "9999992,'openId'数据还未请求到，'原生Banner广告'展示失败");
                }
                return false;
            }
            LogUtil.e(TAG, "showAd方法调用成功");
            // true only means a load was started. The banner appears later through onAdSuccess and
            // renderAndShow(), and errors reach listener.onAdFailed.
            loadAd();
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * 销毁广告位
     * </pre>
     */
    @Override
    public void destroyAd() {
        // After this, loadAd() only logs until initAd() runs again. Resetting refreshActive lets
        // the next loadAd() start the timer again.
        adReady = false;
        // The null check lets destroyAd() run again without calling the SDK a second time.
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        handler.removeCallbacks(refreshTask);
        refreshActive = false;
        LogUtil.e(TAG, "destroyAd---停止定时任务");
    }

    /** The banner's view leaves the decor view with its manager. */
    @Override
    protected void destroyAll() {
        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
    }

    /**
     * <pre>
     * 关闭原生Native广告
     * </pre>
     */
    @Override
    public void closeBanner() {
        // INVISIBLE hides the container but keeps its layout space; renderAndShow() makes it
        // VISIBLE again on the next show.
        AdViewHolder adViewHolder = viewHolder.id(ResourceUtils.getId(activityRef.get().getApplicationContext(), "rl_native_ad_container"));
        adViewHolder.visibility(View.INVISIBLE);

        // When closedByUser is unset, the timer stops and refreshActive resets, so only a later
        // loadAd() restarts refreshing; listener.onAdClose fires in both cases.
        if (!closedByUser) {
            handler.removeCallbacks(refreshTask);
            refreshActive = false;
            LogUtil.e(TAG, "closeBanner---停止定时任务");
        } else {
            closedByUser = false;
        }

        if (listener != null) {
            listener.onAdClose(index);
        }
    }


    /**
     * 构造器
     */
    public static class Builder {
        private Activity activity;
        private String codeId;
        private String openId;
        private int index;
        private int limit;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * The constructor inflates the view and attaches it at once, so build() needs a non-null
         * activity that has a window.
         */
        public NativeBannerManager build() {
            return new NativeBannerManager(this);
        }

    }

    protected NativeBannerManager(Activity activity, @NonNull String codeId, String openId, int index, int limit) {
        // init runs before the loaders, which read index and activityRef. The loaders must finish
        // before lp is built from width, height and adPosition.
        init(activity, codeId, openId, index, limit);
        loadPosition();
        loadSize();
        loadRefreshInterval();
        // Inflated with no parent, so the root's XML layout params are dropped and the FrameLayout
        // params set below apply instead.
        bannerView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity.getApplicationContext(), "pld_oppo_native_banner"), null, false);
        viewHolder = new AdViewHolder(bannerView);
        FrameLayout.LayoutParams lp;
        Context applicationContext = activityRef.get().getApplicationContext();
        // Example: the manifest value "-1*50" gives MATCH_PARENT width and a 50 dp height, while
        // "320*50" converts both values from dp to pixels.
        if (width == -1) {
            LogUtil.e(TAG, "'原生Banner广告'宽度全屏，高度自定义");
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(applicationContext, height));
        } else {
            LogUtil.e(TAG, "'原生Banner广告'宽度自定义，高度自定义");
            lp = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(applicationContext, width),
                    DisplayUtils.dpToPx(applicationContext, height));
        }
        lp.gravity = adPosition.getGravity();
        lp.topMargin = adPosition.getTopMargin();
        lp.bottomMargin = adPosition.getBottomMargin();
        lp.leftMargin = adPosition.getLeftMargin();
        lp.rightMargin = adPosition.getRightMargin();
        bannerView.setLayoutParams(lp);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bannerView);
    }

    /**
     * 加载广告尺寸(dp)
     */
    private void loadSize() {
        String sizeKey = "native_banner_size_" + index;
        LogUtil.e(TAG, "initSize---metaName:" + sizeKey);
        String value = ManifestMetaReader.getMetaData(activityRef.get().getApplicationContext(), sizeKey);
        if (TextUtils.isEmpty(value)) {
            LogUtil.e(TAG, "'AndroidManifest.xml'中的'" + sizeKey + "'属性不能为空");
        } else {
            if (!value.contains("*")) {
                LogUtil.e(TAG, "'AndroidManifest.xml'中的'" + sizeKey + "'属性配置错误: 宽高必须以'*'分隔");
            } else {
                // For "320*50", splitting on a literal '*' gives ["320","50"]. A non-numeric part
                // makes Integer.parseInt throw NumberFormatException, which leaves the
                // constructor.
                String[] size = value.split("\\*");
                width = Integer.parseInt(size[0]);
                height = Integer.parseInt(size[1]);
            }
        }
        LogUtil.e(TAG, "'原生Banner广告'(param=" + index + ") 尺寸(dp) width:" + width + ", height:" + height);
    }

    /**
     * 加载广告刷新时间间隔
     */
    private void loadRefreshInterval() {
        String key = "native_banner_refresh_interval_" + index;
        LogUtil.e(TAG, "initRefreshInterval---metaName:" + key);
        String value = ManifestMetaReader.getMetaData(activityRef.get().getApplicationContext(), key);
        if (TextUtils.isEmpty(value)) {
            // A missing entry means 10 s. A value of "0" or a negative value leaves autoRefresh
            // false, so loadAd() never posts refreshTask.
            refreshInterval = 10;
        } else {
            refreshInterval = Integer.parseInt(value);
        }

        if (refreshInterval > 0) {
            autoRefresh = true;
        }
        LogUtil.e(TAG, "'原生Banner广告'轮播时间间隔(s): " + refreshInterval);
    }

    /**
     * <pre>
     * 展示原生Native广告
     * </pre>
     */
    final void renderAndShow() {
        LogUtil.e(TAG, "show---mINativeAdData：" + adData + ", isAdValid:" + adData.isAdValid());
        final String shareKey = AdUtil.getKeyPrefix() + "_native_banner_" + this.index;
        // The count is read here but written back only for a valid ad, so a failed render doesn't
        // use up the show limit.
        int mShowNum = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", shareKey, 0);
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生Banner广告'无法展示");
            return;
        }
        if (adData != null && adData.isAdValid()) {
            LogUtil.e(TAG, "show---展示'原生Banner广告'");
            SharedPrefUtil.put(activityRef.get(), "wd_share", shareKey, mShowNum + 1);
            Context applicationContext = activityRef.get().getApplicationContext();

            AdViewHolder adViewHolder = viewHolder.id(ResourceUtils.getId(applicationContext, "rl_native_ad_container"));
            adViewHolder.visibility(View.VISIBLE);

            if (adData.getIconFiles() != null && adData.getIconFiles().size() > 0) {
                INativeAdFile iNativeAdFile = adData.getIconFiles().get(0);
                LogUtil.e(TAG, "show---url:" + iNativeAdFile.getUrl());
                AdViewHolder iconViewHolder = viewHolder.id(ResourceUtils.getId(applicationContext, "iv_icon"));
                // Only the first icon file is shown, and every "https" in its URL becomes "http"
                // before loading.
                iconViewHolder.image(iNativeAdFile.getUrl().replace("https", "http"), false, false);
            }

            if (adData.getLogoFile() != null) {
                AdViewHolder logoViewHolder = viewHolder.id(ResourceUtils.getId(applicationContext, "iv_logo"));
                logoViewHolder.image(adData.getLogoFile().getUrl(), false, true);
            }

            AdViewHolder titleViewHolder = viewHolder.id(ResourceUtils.getId(applicationContext, "tv_title"));
            // A null title, description or button text becomes an empty string, which overwrites
            // the text from an earlier ad.
            titleViewHolder.text(adData.getTitle() != null ? adData.getTitle() : "");

            AdViewHolder descViewHolder = viewHolder.id(ResourceUtils.getId(applicationContext, "tv_desc"));
            descViewHolder.text(adData.getDesc() != null ? adData.getDesc() : "");

            AdViewHolder actionViewHolder = viewHolder.id(ResourceUtils.getId(applicationContext, "tv_action"));
            // The action text and the whole container share AdClickListener, so a click on either
            // reports to both adData and listener.
            actionViewHolder.text(adData.getClickBnText() != null ? adData.getClickBnText() : "").clicked(new AdClickListener());

            AdViewHolder nativeAdContainer = viewHolder.id(ResourceUtils.getId(applicationContext, "rl_native_ad_container"));
            nativeAdContainer.clicked(new AdClickListener());

            AdViewHolder closeViewHolder = viewHolder.id(ResourceUtils.getId(applicationContext, "iv_close"));
            closeViewHolder.clicked(new NativeBannerCloseClickListener(this));

            // The impression is reported to the SDK with the container view only after every field
            // is bound, and listener.onAdShow follows it.
            adData.onAdShow(viewHolder.id(ResourceUtils.getId(applicationContext, "rl_native_ad_container")).getView());
            // 回调展示广告
            if (listener != null) {
                listener.onAdShow(index);
            }
        } else {
            LogUtil.e(TAG, "广告未准备好，'原生Banner广告'展示失败---已展示次数:" + mShowNum);
            if (listener != null) {
                listener.onAdFailed(index, "9999992,广告未准备好，'原生Banner广告'展示失败");
            }
        }
    }

    /**
     * adData is read at click time, so a click reports whichever ad AdListener stored last.
     */
    private class AdClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            adData.onAdClick(v);
            if (listener != null) {
                listener.onAdClick(index);
            }
        }
    }

    private void loadPosition() {
        // The position comes from the manifest key "native_banner_position_" plus the index, for
        // example "native_banner_position_0" for slot 0.
        this.adPosition = parsePosition(activityRef.get(), "native_banner_position_" + index);
        LogUtil.e(TAG, "'原生Banner广告'(param=" + index + ") 位置:" + this.adPosition.toString());
    }

}
