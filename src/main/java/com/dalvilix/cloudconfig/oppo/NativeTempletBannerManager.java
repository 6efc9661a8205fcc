/*
 * Floats a native template banner over an activity, placed, sized and timed from AndroidManifest
 * meta-data keyed by the slot index. The constructor reads position, size and refresh interval and
 * adds the container to the window; initAd makes the NativeTempletAd, whose results go to
 * NativeBannerAdListener. showAd runs the openId, daily limit, activity and openIdReady checks
 * before loadAd, which arms the refresh timer and requests an ad. The listener, the refresh task
 * and this class share the package-private container, adView, handler and refresh fields, and
 * closeBanner, destroyAd and destroyAll tear down to different degrees.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdSize;

/**
 * Banner built on the native template ad. While refreshEnabled is set, the banner reloads itself
 * on a timer through refreshTask.
 */
@Deprecated
public class NativeTempletBannerManager extends BaseBannerManager {

    /**
     * 日志打印标识
     */
    private static final String TAG = "NativeTempletBannerManager";

    /**
     * banner的宽度(dp, 默认300)
     */
    private int width = 300;

    /**
     * banner的高度(dp, 默认60)
     */
    private int height = 60;

    /**
     * 是否已经开启倒计时(默认false)
     */
    private boolean refreshScheduled = false;

    /**
     * 轮播功能是否可用(默认false, 即不轮播)
     */
    boolean refreshEnabled = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager, so
     * the refresh task runs on that thread.
     */
    Handler handler = new Handler();

    /**
     * A single task instance is reused, so removeCallbacks in loadAd, destroyAd and the task
     * itself can cancel whatever is pending.
     */
    Runnable refreshTask = new BannerRefreshTask(this);

    /**
     * 广告控件容器
     */
    FrameLayout container;

    /**
     * 原生模板广告
     */
    private NativeTempletAd nativeAd;

    /**
     * 广告样式与操作的封装接口
     */
    INativeTempletAdView adView;

    /**
     * 轮播时间间隔(默认10s)
     */
    int refreshInterval;

    @Override
    public void initAd() {
        // If the activity is gone, nativeAd stays null and later loadAd calls only log.
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生模板Banner广告'初始化失败");
            return;
        }
        // The size is fixed into this NativeTempletAd, so changes to width or height after this
        // call do not reach it.
        NativeAdSize adSize = new NativeAdSize.Builder().setWidthInDp(width).setHeightInDp(height).build();
        // The ad is bound to the current activity, and NativeBannerAdListener gets this manager so
        // its callbacks can reach the shared fields.
        nativeAd = new NativeTempletAd(activityRef.get(), adUnitId, adSize, new NativeBannerAdListener(this));
    }

    @Override
    public void loadAd() {
        // The timer is armed only once, so repeated showAd calls do not reset the countdown.
        // destroyAd clears refreshScheduled so the next load arms it again. For example,
        // refreshInterval 10 gives a 10000 ms delay.
        if (!refreshScheduled) {
            // Removing first keeps at most one refresh pending on the handler.
            handler.removeCallbacks(refreshTask);
            if (refreshEnabled) {
                handler.postDelayed(refreshTask, refreshInterval * 1000);
                refreshScheduled = true;
            }
        }
        // Cleared before each request, so readiness from an earlier ad does not carry over into
        // the new load.
        adReady = false;
        if (nativeAd != null) {
            LogUtil.e(TAG, "'原生模板Banner广告'开始加载");
            nativeAd.loadAd();
        } else {
            LogUtil.e(TAG, "'原生模板Banner广告'加载失败，NativeTempletAd 为空");
        }
    }

    @Override
    public boolean showAd() {
        // The count key combines the current date with the slot index, so each slot keeps its own
        // daily count. It is read here and incremented in the listener's onAdShow.
        String curDate = AdUtil.getKeyPrefix() + "_native_banner_" + index;
        // The Integer default 0 makes SharedPrefUtil return an Integer, so the cast holds; with no
        // stored count, or with a null activity, the count is 0.
        int alreadyCount = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", curDate, 0);
        // For example, with limit 3, a stored count of 3 stops the call below, while a count of 2
        // lets it go on to loadAd.
        int limit = adConfig.getLimit();
        LogUtil.e(TAG, "showAd---openId:" + openId + ", limit:" + limit);
        // This check runs before the limit check, so a bad openId is reported to the listener even
        // when the daily cap is already reached.
        if (adConfig.isOpenIdInvalid()) {
            LogUtil.e(TAG, "请检查'openId'是否正确配置");
            if (listener != null) {
                // The failure text is a numeric code and a message joined by a comma.
                listener.onAdFailed(index, "9999992," + "请检查'openId'是否正确配置");
            }
            return false;
        }

        // A limit of -1 means no cap. Hitting the cap returns quietly, without a listener
        // failure.
        if (alreadyCount >= limit && limit != -1) {
            // 广告已经达到展示上限，不再展示
            return false;
        }
        // Reached only after the count read above, which returns the default for a null context
        // instead of failing.
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生模板Banner广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992," + "activity对象为空，'原生模板Banner广告'展示失败");
            }
            return false;
        }
        // Until other code sets openIdReady once the openId data has arrived, every showAd stops
        // here.
        if (!openIdReady) {
            LogUtil.e(TAG, "'openId'数据还未请求到，'原生模板Banner广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(index, "9999992," + "'openId'数据还未请求到，'原生模板Banner广告'展示失败");
            }
            return false;
        }
        LogUtil.e(TAG, "showAd方法调用成功");
        // Showing means starting a fresh load. The view is attached later in onAdSuccess, so true
        // only means the request was made.
        loadAd();
        return true;
    }

    @Override
    public void destroyAd() {
        // After this nativeAd is null, so loadAd only logs until initAd creates a new ad.
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        if (adView != null) {
            // The view is destroyed as well as dropped, so it cannot be shown again.
            adView.destroy();
            adView = null;
        }
        // Stops the refresh loop and clears the flag so a later loadAd can start it again.
        handler.removeCallbacks(refreshTask);
        refreshScheduled = false;
        LogUtil.e(TAG, "destroyAd---停止定时任务");
    }

    /**
     * Takes the banner off the screen, as the player's close does, and stops its refresh; a later
     * showAd loads it again.
     */
    @Override
    protected void closeBanner() {
        // The container stays on the window and nativeAd is kept, so a later showAd loads into the
        // same container.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        handler.removeCallbacks(refreshTask);
        refreshScheduled = false;
        // The listener hears onAdClose with this slot's index.
        if (listener != null) {
            listener.onAdClose(index);
        }
    }

    @Override
    public void destroyAll() {
        // Unlike closeBanner, this empties the container but leaves it attached and its visibility
        // unchanged.
        container.removeAllViews();
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Order matters: init sets activityRef and index, which the three init steps read, and
     * adPosition must exist before the layout params use it.
     */
    protected NativeTempletBannerManager(Activity activity, @NonNull String posId, String openId, int index, int limit) {
        this.init(activity, posId, openId, index, limit);
        this.initPosition();
        this.initSize();
        this.initRefreshInterval();
        // The container takes the activity as its context and is attached to that activity's decor
        // view below.
        container = new FrameLayout(activity);

        // The container is added directly onto the window's decor view, placed by the gravity and
        // margins from the manifest position, so it floats over the activity content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = adPosition.getGravity();
        params.topMargin = adPosition.getTopMargin();
        params.bottomMargin = adPosition.getBottomMargin();
        params.leftMargin = adPosition.getLeftMargin();
        params.rightMargin = adPosition.getRightMargin();
        container.setLayoutParams(params);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container);
    }

    /**
     * 初始化广告的尺寸(宽, 高)
     */
    private void initSize() {
        // Expects "width*height" in dp, e.g. "320*50" gives width 320 and height 50. An empty
        // value, or one without '*', keeps the 300x60 defaults. The split pattern escapes '*'
        // because split takes a regex. A non-numeric part throws NumberFormatException.
        String metaName = "native_banner_size_" + this.index;
        LogUtil.e(TAG, "initSize---metaName:" + metaName);
        // Meta-data is read through the application context, keyed by the slot index, e.g.
        // "native_banner_size_1" for index 1.
        String size = ManifestMetaReader.getMetaData(this.activityRef.get().getApplicationContext(), metaName);
        if (TextUtils.isEmpty(size)) {
            LogUtil.e(TAG, "'AndroidManifest.xml'中的'" + metaName + "'属性不能为空");
        } else if (!size.contains("*")) {
            LogUtil.e(TAG, "'AndroidManifest.xml'中的'" + metaName + "'属性配置错误: 宽高必须以'*'分隔");
        } else {
            String[] sizes = size.split("\\*");
            // For "320*" split drops the trailing empty string and leaves one element, so reading
            // sizes[1] throws ArrayIndexOutOfBoundsException; extra parts, as in "320*50*9", are
            // ignored.
            this.width = Integer.parseInt(sizes[0]);
            this.height = Integer.parseInt(sizes[1]);
        }
        LogUtil.e(TAG, "'原生模板Banner广告'(param=" + this.index + ") 尺寸(dp) width:" + this.width + ", height:" + this.height);
    }

    /**
     * Interval in seconds, defaulting to 10 when absent. Only a value above 0 enables refresh, so
     * 0 or a negative value turns it off.
     */
    private void initRefreshInterval() {
        String metaName = "native_banner_refresh_interval_" + this.index;
        LogUtil.e(TAG, "initRefreshInterval---metaName:" + metaName);
        String interval = ManifestMetaReader.getMetaData(this.activityRef.get().getApplicationContext(), metaName);
        if (TextUtils.isEmpty(interval)) {
            this.refreshInterval = 10;
        } else {
            // A non-numeric value throws NumberFormatException; "15" gives 15 seconds, which
            // loadAd turns into a 15000 ms delay.
            this.refreshInterval = Integer.parseInt(interval);
        }
        if (refreshInterval > 0) {
            // This class never sets refreshEnabled back to false, so refresh is decided once per
            // manager.
            this.refreshEnabled = true;
        }
        LogUtil.e(TAG, "'原生模板Banner广告'轮播时间间隔(s): " + this.refreshInterval);
    }

    private void initPosition() {
        adPosition = parsePosition(activityRef.get(), "native_banner_position_" + this.index);
        LogUtil.e(TAG, "'原生模板Banner广告'(param=" + index + ") 位置:" + adPosition.toString());
    }

    /**
     * Collects the constructor's five arguments; fields left unset stay null or 0 and are passed
     * on as they are.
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

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOpenId(String openId){
            this.openId = openId;
            return this;
        }

        public Builder setPosId(String posId){
            this.posId = posId;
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
         * The constructor runs immediately and attaches the container to the activity's window.
         */
        public NativeTempletBannerManager build(){
            return new NativeTempletBannerManager(this);
        }
    }

    public NativeTempletBannerManager(Builder builder) {
        // Delegates to the full constructor with the builder's values in the same order.
        this(builder.activity, builder.posId, builder.openId, builder.index, builder.limit);
    }
}
