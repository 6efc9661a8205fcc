/*
 * Handles native template banner SDK callbacks for NativeTempletBannerManager and drives its
 * container view. On success it releases the previous ad view, swaps the first returned view into
 * the container and renders it. On close it empties and hides the container. Load and render
 * failures clear adReady and reach the listener as "code,msg". Each show increments a per-index
 * counter in the "wd_share" preferences.
 */
package com.dalvilix.cloudconfig.oppo;

import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * @Description 原生模板Banner广告的回调
 */
class NativeBannerAdListener implements INativeTempletAdListener {

    final NativeTempletBannerManager owner;

    NativeBannerAdListener(NativeTempletBannerManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
        LogUtil.e("NativeTempletBannerManager", "onAdClick");
        if (owner.listener != null) {
            owner.listener.onAdClick(owner.index);
        }
    }

    @Override
    public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
        LogUtil.e("NativeTempletBannerManager", "onAdClose");
        // The container is cleared and hidden only when it holds something; a null container is
        // tolerated here, unlike in onAdSuccess.
        if (owner.container != null && owner.container.getChildCount() > 0) {
            owner.container.removeAllViews();
            owner.container.setVisibility(View.GONE);
        }
        if (owner.listener != null) {
            owner.listener.onAdClose(owner.index);
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        int code = nativeAdError.getCode();
        String msg = nativeAdError.getMsg();
        LogUtil.e("NativeTempletBannerManager", "onAdFailed, code:" + code + ", msg:" + msg);
        owner.adReady = false;
        if (owner.listener != null) {
            owner.listener.onAdFailed(owner.index, code + "," + msg);
        }
    }

    @Override
    public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
        LogUtil.e("NativeTempletBannerManager", "onAdShow");
        if (owner.listener != null) {
            owner.listener.onAdShow(owner.index);
        }
        // The key is the AdUtil prefix plus "_native_banner_" plus the index, so index 2 gives
        // prefix_native_banner_2. A missing key reads as 0 and gains one per show.
        String curDate = AdUtil.getKeyPrefix() + "_native_banner_" + owner.index;
        int count = (int) SharedPrefUtil.get(owner.activityRef.get(), "wd_share", curDate, 0);
        SharedPrefUtil.put(owner.activityRef.get(), "wd_share", curDate, count + 1);
    }

    @Override
    public void onAdSuccess(List<INativeTempletAdView> ads) {
        // Only the first ad in the list is used; a null or empty list is reported as failure code
        // 9999992.
        if (ads != null && ads.size() > 0) {
            if (owner.adView != null) {
                // The previous ad view is released here, because owner.adView is overwritten below
                // and could no longer be reached.
                owner.adView.destroy();
            }
            // Visibility has to be restored because onAdClose sets the container to GONE.
            if (owner.container.getVisibility() != View.VISIBLE) {
                owner.container.setVisibility(View.VISIBLE);
            }
            if (owner.container.getChildCount() > 0) {
                owner.container.removeAllViews();
            }
            owner.adView = ads.get(0);
            owner.adReady = true;
            View nativeAdView = owner.adView.getAdView();
            LogUtil.e("NativeTempletBannerManager", "onAdSuccess---onAdReady");
            // adReady and onAdReady fire before the view is attached and rendered, so the listener
            // sees ready even when getAdView returns null.
            if (owner.listener != null) {
                owner.listener.onAdReady(owner.index);
            }
            if (nativeAdView != null) {
                owner.container.addView(nativeAdView);
                // Render runs only after the view is in the container; its outcome arrives in
                // onRenderSuccess or onRenderFailed below.
                owner.adView.render();
            }
        } else {
            LogUtil.e("NativeTempletBannerManager", "onAdSuccess---'原生模板Banner广告'广告列表为空");
            if (owner.listener != null) {
                owner.listener.onAdFailed(owner.index, "9999992," + "'原生模板Banner广告'广告列表为空");
            }
        }
    }

    @Override
    public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
        int code = nativeAdError.getCode();
        String msg = nativeAdError.getMsg();
        LogUtil.e("NativeTempletBannerManager", "onRenderFailed, code:" + code + ", msg:" + msg);
        // This clears adReady even though onAdSuccess already set it and reported ready to the
        // listener.
        owner.adReady = false;
        if (owner.listener != null) {
            owner.listener.onAdFailed(owner.index, code + "," + msg);
        }
    }

    @Override
    public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
        LogUtil.e("NativeTempletBannerManager", "onRenderSuccess");
    }
}
