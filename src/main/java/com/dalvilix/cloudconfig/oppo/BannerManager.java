/*
 * Shows the channel's banner in a FrameLayout that the constructor adds to the activity's decor
 * view. showAd runs the checks and then only starts a load; the SDK's callbacks do the rest.
 * onAdReady puts the banner view in the container, and onAdShow adds one to today's count in the
 * wd_share preferences. onAdClose and close clear the container and hide it. A show therefore
 * returns true before anything is on screen, and adReady tracks only the latest load.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * The channel's banner ad over the game, shown the way NativeBannerManager shows its view: a
 * container on the decor view, placed by the meta-data "banner_position_&lt;param&gt;". A show
 * loads a fresh banner; the daily count grows when the SDK reports it on screen.
 */
public class BannerManager extends BaseBannerManager {

    private static final String TAG = "BannerManager";

    private BannerAd bannerAd;
    private final FrameLayout container;

    BannerManager(Activity activity, String adUnitId, String openId, int position, int limit) {
        init(activity, adUnitId, openId, position, limit);
        // index has just been set by init, so the meta-data name uses the game's slot; slot 2, for
        // example, reads banner_position_2.
        adPosition = parsePosition(activity, "banner_position_" + index);
        // One container serves the manager's whole life. Each new banner replaces its child, and
        // destroyAd empties it but leaves it on the decor view.
        container = new FrameLayout(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                adPosition.toLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private String countKey() {
        // Today's date prefix plus the slot, so each slot has its own count and every day starts
        // again from 0. showAd reads this count and onAdShow raises it.
        return AdUtil.getKeyPrefix() + "_banner_" + index;
    }

    @Override
    protected void initAd() {
        // With the activity gone no BannerAd is made, and later shows then fail on the null
        // bannerAd.
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'Banner广告'初始化失败");
            return;
        }
        bannerAd = new BannerAd(activityRef.get(), adUnitId);
        bannerAd.setAdListener(new BannerListener());
    }

    @Override
    protected void loadAd() {
        // Cleared before the load, so isHide reports no ad until this load's onAdReady.
        adReady = false;
        if (bannerAd != null) {
            bannerAd.loadAd();
        } else {
            LogUtil.e(TAG, "'Banner广告'加载失败，BannerAd 为空");
        }
    }

    /** Like the native banner: true means a load was started; the banner appears when it arrives. */
    @Override
    protected boolean showAd() {
        // The checks run in order and the first match wins. For example, with a cap of 3 and 3
        // shown today, 3 >= 3 and the show is refused; a cap of -1 never refuses on count.
        int shown = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", countKey(), 0);
        int limit = adConfig.getLimit();
        String error = null;
        if (adConfig.isOpenIdInvalid()) {
            error = "请检查'openId'是否正确配置";
        } else if (shown >= limit && limit != -1) {
            LogUtil.e(TAG, "展示次数已达上限，'Banner广告'展示失败---已展示次数:" + shown);
            return false;
        } else if (activityRef.get() == null || bannerAd == null) {
            error = "activity或BannerAd对象为空，'Banner广告'展示失败";
        } else if (!openIdReady) {
            error = "'openId'数据还未请求到，'Banner广告'展示失败";
        }
        if (error != null) {
            LogUtil.e(TAG, error);
            if (listener != null) {
                // The fixed code is joined to the message with a comma, the same code,msg form the
                // SDK failures use below.
                listener.onAdFailed(index, "9999992," + error);
            }
            return false;
        }
        // The banner appears later, from onAdReady; true here means only that a load was started.
        loadAd();
        return true;
    }

    @Override
    protected void closeBanner() {
        // The container is hidden as well as emptied; onAdReady makes it visible again for the
        // next banner.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onAdClose(index);
        }
    }

    @Override
    protected void destroyAd() {
        adReady = false;
        if (bannerAd != null) {
            bannerAd.destroyAd();
            // With bannerAd null, a later show fails its null check until initAd creates a new
            // one.
            bannerAd = null;
        }
        container.removeAllViews();
    }

    private class BannerListener implements IBannerAdListener {

        @Override
        public void onAdReady() {
            adReady = true;
            if (listener != null) {
                listener.onAdReady(index);
            }
            // Any earlier banner is removed first, so the container holds one view at a time.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            container.addView(bannerAd.getAdView());
        }

        @Override
        public void onAdShow() {
            // The count rises only when the SDK reports the banner on screen, not when it loads:
            // the value is read, increased by one and written back.
            SharedPrefUtil.put(activityRef.get(), "wd_share", countKey(),
                    (int) SharedPrefUtil.get(activityRef.get(), "wd_share", countKey(), 0) + 1);
            if (listener != null) {
                listener.onAdShow(index);
            }
        }

        @Override
        public void onAdFailed(int code, String msg) {
            LogUtil.e(TAG, "onAdFailed, code:" + code + ", msg:" + msg);
            // The SDK's code and message reach the game as one string joined by a comma.
            adReady = false;
            if (listener != null) {
                listener.onAdFailed(index, code + "," + msg);
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick(index);
            }
        }

        @Override
        public void onAdClose() {
            // The SDK's close goes through closeBanner, so it hides the container and tells the
            // game, just as a close() from the game does.
            closeBanner();
        }
    }
}
