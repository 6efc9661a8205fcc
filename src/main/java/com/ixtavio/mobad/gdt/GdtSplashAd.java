/*
 * Builds a view tree around the GDT SplashAD and runs its fetch-then-show sequence. The
 * constructor creates the SDK object with skipText as its skip view and config.fetchTimeout as the
 * fetch timeout, plus the containers. loadAd places splashContainer, the skip text and a
 * zero-sized windowStateView in adContainer and calls fetchAdOnly; onADLoaded then attaches
 * windowListener, whose onWindowVisible shows the ad into splashContainer. onADDismissed and
 * release detach that listener, and release sets destroyed, which the click, dismiss, present,
 * tick and no-ad callbacks check first. getAdView hands adContainer to the caller for placement on
 * screen.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.res.asset.AssetLoader;
import com.ixtavio.cmn.base.util.display.DisplayTool;
import com.ixtavio.cmn.view.ViewUtils;
import com.ixtavio.mobad.service.report.UsageReporter;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash ad whose GDT request fetches first and shows only once the windowStateView reports
 * its window visible, at most once per load.
 */
public class GdtSplashAd extends com.ixtavio.mobad.ad.BaseSplashAd {

    /**
     * Asset name of the skip button background loaded by layoutSkipText.
     */
    private final String skipImageName = "opos_module_biz_ui_splash_skip_bn_img.png";
    private RelativeLayout adContainer;
    volatile boolean destroyed = false;
    private volatile boolean shown = false;
    volatile boolean clicked = false;
    /**
     * Guards onWindowVisible so showAd runs once per load; loadAd clears it again.
     */
    volatile boolean adShown = false;
    SplashAD splashAd;
    private String posId;
    TextView skipText;
    private WindowStateView windowStateView;
    ViewGroup splashContainer;
    String requestId;
    private com.ixtavio.mobad.api.splash.SplashConfig config;
    private com.ixtavio.mobad.api.splash.SplashListener listener;
    long loadStartTime;
    private Context context;
    String appId;

    public GdtSplashAd(Context context, String placementId, String applicationId, String spaceId, com.ixtavio.mobad.api.splash.SplashConfig config, com.ixtavio.mobad.api.splash.SplashListener listener) {
        super(listener);
        // The SDK gets the application context, while the views below are built with the context
        // passed in.
        this.context = context.getApplicationContext();
        this.appId = applicationId;
        this.posId = spaceId;
        adContainer = new RelativeLayout(context);
        windowStateView = new WindowStateView(context);
        splashContainer = new FrameLayout(context);
        skipText = new TextView(context);
        this.config = config;
        this.listener = listener;
        // config is dereferenced here, so it must not be null; fetchTimeout is truncated to an int
        // by the cast.
        splashAd = new SplashAD(this.context, skipText, spaceId, new SplashADListener() {
            @Override
            public void onADClicked() {
                LogTool.debug("GDTSplashAd", "GDTSplashAd onADClicked");
                if (destroyed) {
                    return;
                }
                // The first-click flag is true until the next click; onADPresent clears clicked
                // for each newly shown ad.
                UsageReporter.getInstance().reportClick(appId, "gdt", requestId, "1", "", !clicked);
                clicked = true;
                notifyAdClick();
            }

            @Override
            public void onADDismissed() {
                LogTool.debug("GDTSplashAd", "GDTSplashAd onADDismissed");
                if (destroyed) {
                    return;
                }
                UsageReporter.getInstance().reportClose(appId, "gdt", requestId);
                notifyDismissed();
                unregisterWindowListener();
            }

            @Override
            public void onADExposure() {
                LogTool.debug("GDTSplashAd", "GDTSplashAd onADExposure:");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                LogTool.debug("GDTSplashAd", "GDTSplashAd onADLoaded:" + expireTimestamp);
                // A null requestId is reported as an empty string.
                UsageReporter.getInstance().reportLoadSuccess(appId, "gdt", requestId == null ? "" : requestId, SystemClock.elapsedRealtime() - loadStartTime);
                // The window listener is attached only after a successful fetch, so
                // onWindowVisible cannot try to show before an ad exists.
                registerWindowListener();
                notifyAdReady();
            }

            @Override
            public void onADPresent() {
                LogTool.debug("GDTSplashAd", "GDTSplashAd onADPresent");
                if (destroyed) {
                    return;
                }
                if (skipText != null) {
                    // layoutSkipText leaves the skip text invisible, and it becomes visible only
                    // once the ad is presented.
                    skipText.setVisibility(View.VISIBLE);
                }
                clicked = false;
                UsageReporter.getInstance().reportExpose(appId, "gdt", requestId, true);
                notifyPresent("");
            }

            @Override
            public void onADTick(long msUntilFinished) {
                LogTool.debug("GDTSplashAd", "GDTSplashAd onADTick:" + msUntilFinished);
                if (destroyed) {
                    return;
                }
                if (skipText != null) {
                    // Shows the remaining time rounded to whole seconds; e.g. 4499 ms gives 4 and
                    // 4500 ms gives 5.
                    skipText.setText(String.format("跳过 %d", Math.round(msUntilFinished / 1000f)));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogTool.debug("GDTSplashAd", "GDTSplashAd onNoAD msg=" + adError.getErrorMsg());
                if (destroyed) {
                    return;
                }
                UsageReporter.getInstance().reportLoadFailed(appId, "gdt", requestId == null ? "" : requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - loadStartTime);
                // The converted code goes to the caller, while the raw SDK code is what gets
                // reported.
                notifyError(ErrorCodeConverter.convert(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
            }
        }, (int) config.fetchTimeout);
    }

    private void addAdView(View adView) {
        if (destroyed) {
            return;
        }
        if (adContainer == null || adView == null) {
            return;
        }
        // This also removes the skip text and windowStateView, so they are re-added below, after the
        // ad view.
        clearViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.ABOVE, 1);
        adContainer.addView(adView, lp);
        layoutSkipText();

        // A view can have only one parent, so it is detached from any earlier one before being
        // added again; Android throws otherwise.
        if (windowStateView.getParent() != null) {
            ((ViewGroup) windowStateView.getParent()).removeView(windowStateView);
        }

        // zero-sized view that reports when the window becomes visible
        adContainer.addView(windowStateView, 0, 0);
    }

    private void layoutSkipText() {
        if (skipText == null || adContainer == null) {
            return;
        }
        // Kept invisible until onADPresent, so no skip button appears before the ad.
        skipText.setVisibility(View.INVISIBLE);
        skipText.setGravity(Gravity.CENTER);
        skipText.setTextColor(Color.parseColor("#ffffff"));
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ViewUtils.setBackground(skipText, AssetLoader.loadDrawable(adContainer.getContext(), skipImageName));
        // A 64 by 27 dp button at the top right, 16 dp from the right edge, with the top margin
        // from getSkipTopMargin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayTool.dipToPx(adContainer.getContext(), 64),
                DisplayTool.dipToPx(adContainer.getContext(), 27));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = DisplayTool.dipToPx(adContainer.getContext(), getSkipTopMargin());
        lp.rightMargin = DisplayTool.dipToPx(adContainer.getContext(), 16);
        adContainer.addView(skipText, lp);
    }

    private int getSkipTopMargin() {
        // Gives 27 dp on notch or full-screen devices and 22 dp otherwise.
        if (context != null && (ViewUtils.isNotchScreen(context) || ViewUtils.isFullScreenDevice(context))) {
            return 27;
        }
        return 22;
    }

    /**
     * Empties both containers; addAdView relies on this before re-adding the ad view, skip text
     * and windowStateView.
     */
    private void clearViews() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
    }

    final void registerWindowListener() {
        // Does nothing when windowListener is null, as it is after release.
        if (windowStateView != null && windowListener != null) {
            windowStateView.setWindowListener(windowListener);
        }
    }

    final void unregisterWindowListener() {
        if (windowStateView != null) {
            windowStateView.setWindowListener(null);
        }
    }

    @Override
    public void release() {
        LogTool.debug("GDTSplashAd", "destroyAd");
        super.release();
        // Set before the views are cleared and the SDK object is dropped, so callbacks arriving
        // from here on return early.
        destroyed = true;
        clearViews();
        splashAd = null;
        adContainer = null;
        listener = null;
        // Unregister before dropping windowListener so that windowStateView keeps no listener.
        unregisterWindowListener();
        windowListener = null;
    }

    @Override
    protected boolean loadAd(String requestId) {
        // After release splashAd is null, so nothing is fetched, yet true is still returned.
        if (splashContainer != null) {
            if (splashAd != null) {
                this.requestId = requestId;
                // The container is attached before the fetch so windowStateView is in place when the
                // window becomes visible.
                addAdView(splashContainer);
                // Cleared on each load, before the fetch, so onWindowVisible can show the newly
                // fetched ad once.
                adShown = false;
                loadStartTime = SystemClock.elapsedRealtime();
                splashAd.fetchAdOnly();
            }
        }
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public View getAdView() {
        return adContainer;
    }


    /**
     * Shows the fetched ad only when both splashAd and splashContainer are still set and no show
     * has happened since the last loadAd.
     */
    private WindowStateView.OnWindowVisibleListener windowListener = new WindowStateView.OnWindowVisibleListener() {
        @Override
        public void onWindowVisible() {
            LogTool.debug("GDTSplashAd", "splash onWindowVisible");
            if (splashAd != null) {
                if (splashContainer != null) {
                    if (!adShown) {
                        adShown = true;
                        splashAd.showAd(splashContainer);
                    }
                }
            }
        }
    };
}
