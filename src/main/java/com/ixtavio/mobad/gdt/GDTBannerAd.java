/*
 * Wraps the ad SDK's UnifiedBannerView as a banner ad for the base banner class. The constructor
 * builds the view and posts a main-thread task that places it inside rootView, which getAdView
 * hands to the host. doLoad stores the request id and starts the SDK load. The SDK listener then
 * reports load success or failure, exposure, click and close to UsageReporter and to the
 * base-class notify methods. Closing or destroying the ad destroys the SDK view and nulls
 * bannerView, after which doLoad refuses further loads.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.service.report.UsageReporter;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.HashSet;
import java.util.Set;

public class GDTBannerAd extends com.ixtavio.mobad.ad.BaseBannerAd {
    private static final Set<String> pendingAds = new HashSet<>();
    /**
     * Becomes null after onADClosed or releaseBanner, and doLoad treats null as a refused load.
     */
    UnifiedBannerView bannerView;
    /**
     * Holds elapsedRealtime from the last loadBanner call; reportReceived and reportFailed
     * subtract it to get the load duration in milliseconds.
     */
    private long loadStartTime;
    String requestId;
    /**
     * Both flags are reset in onADReceive, so each newly received ad, including a refreshed one,
     * reports its first exposure and first click with the first flag true.
     */
    volatile boolean exposed = false;
    volatile boolean clicked = false;
    Context context;
    String posId;
    private String placementId;
    private boolean refreshEnabled;
    /**
     * The container returned by getAdView stays the same object, while the bannerView inside it is
     * added, hidden on close or removed on release.
     */
    RelativeLayout rootView;

    public GDTBannerAd(final Activity mainAct, final String posId, final String placementId, final boolean refreshEnabled, com.ixtavio.mobad.api.banner.BannerAdListener listener) {
        super(listener);
        // Only the application context is kept here; the activity itself goes only to the SDK view
        // built in createBanner.
        this.context = mainAct.getApplicationContext();
        this.posId = posId;
        this.placementId = placementId;
        this.refreshEnabled = refreshEnabled;
        this.rootView = new RelativeLayout(this.context);
        this.createBanner(mainAct);
    }

    private void createBanner(Activity activity) {
        this.bannerView = new UnifiedBannerView(activity, this.placementId, new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onADClicked");
                // Once destroyed, callbacks return early, so nothing is reported or
                // notified.
                if (STATE_DESTROYED == getState()) {
                    return;
                }
                // The last argument is true only for the first click since the ad was received;
                // later clicks are still reported and notified.
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportClick(posId, "gdt", requestId, "1", "", !GDTBannerAd.this.clicked);
                GDTBannerAd.this.clicked = true;
                notifyClick();
            }

            @Override
            public void onADCloseOverlay() {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onADCloseOverlay");
            }

            @Override
            public void onADClosed() {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onADClosed");
                if (STATE_DESTROYED == getState()) {
                    return;
                }
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportClose(posId, "gdt", requestId);
                // onADClosed destroys the banner and nulls bannerView, so a later load is
                // refused (doLoad returns false).
                rootView.setVisibility(View.GONE);
                if (null != bannerView) {
                    bannerView.destroy();
                    bannerView = null;
                }
                notifyClose();
            }

            @Override
            public void onADExposure() {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onADExposure");
                if (STATE_DESTROYED == getState()) {
                    return;
                }
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportExpose(posId, "gdt", requestId, !GDTBannerAd.this.exposed);
                GDTBannerAd.this.exposed = true;
                notifyExpose();
            }

            @Override
            public void onADLeftApplication() {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onADOpenOverlay");
            }

            @Override
            public void onADReceive() {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onADReceive");
                // A new ad, whether from the first load or a refresh, starts with cleared exposure
                // and click flags.
                exposed = false;
                clicked = false;
                reportReceived();
                notifyLoadSuccess();
            }

            @Override
            public void onNoAD(AdError error) {
                LogTool.debug("GDTBannerAd", "GDTBannerAd onNoAD msg=" + error.getErrorMsg());
                reportFailed(error.getErrorCode());
                // The base listener gets the converted code, while the message text keeps the raw
                // SDK code and message.
                notifyLoadFailed(ErrorCodeConverter.convert(error.getErrorCode()), "gdt,code:" + error.getErrorCode() + " ,msg:" + error.getErrorMsg());
            }
        });
        // Passes 30 when refresh is enabled and 0 otherwise.
        this.bannerView.setRefresh(this.refreshEnabled ? 30 : 0);
        this.bannerView.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                if (STATE_DESTROYED == getState()) {
                    return;
                } else if (GDTBannerAd.this.bannerView == null) {
                    GDTBannerAd.this.notifyLoadFailed(-1, "gdt, banner ad is null");
                } else if (GDTBannerAd.this.rootView == null) {
                    GDTBannerAd.this.notifyLoadFailed(-1, "gdt, banner receive but not RootView");
                } else {
                    GDTBannerAd.this.rootView.removeAllViews();
                    // The banner spans the full screen width and is 57dp tall, converted to
                    // pixels; removeAllViews above leaves rootView holding just this banner.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(com.ixtavio.cmn.base.util.display.DisplayTool.getScreenWidth(GDTBannerAd.this.context), com.ixtavio.cmn.base.util.display.DisplayTool.dipToPx(GDTBannerAd.this.context, 57.0F));
                    GDTBannerAd.this.rootView.addView(GDTBannerAd.this.bannerView, params);
                    GDTBannerAd.this.rootView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setAdSize(int width, int height) {
    }

    public void destroyAd() {
        super.destroyAd();
        this.releaseBanner();
    }

    protected boolean doLoad(String requestId) {
        LogTool.debug("GDTBannerAd", "GDTBannerAd loadAd");
        // Without a banner (closed or destroyed) the load is refused; other failures arrive
        // through onNoAD.
        if (this.bannerView == null) {
            return false;
        }
        this.requestId = requestId;
        this.loadBanner();
        return true;
    }

    public int getChannel() {
        return 0;
    }

    private void reportFailed(int errorCode) {
        UsageReporter reporter = UsageReporter.getInstance();
        String adPosId = this.posId;
        // A null requestId is reported as an empty string, and the duration is measured from
        // loadStartTime.
        String reqId = this.requestId == null ? "" : this.requestId;
        reporter.reportLoadFailed(adPosId, "gdt", reqId, errorCode, SystemClock.elapsedRealtime() - this.loadStartTime);
    }

    private void loadBanner() {
        // The timestamp is taken before loadAD, so the reported duration covers the whole SDK
        // request.
        this.loadStartTime = SystemClock.elapsedRealtime();
        this.bannerView.loadAD();
    }

    final void reportReceived() {
        UsageReporter reporter = UsageReporter.getInstance();
        String adPosId = this.posId;
        String reqId = this.requestId == null ? "" : this.requestId;
        reporter.reportLoadSuccess(adPosId, "gdt", reqId, SystemClock.elapsedRealtime() - this.loadStartTime);
    }

    /**
     * Both fields are null-checked, so if onADClosed already destroyed the view, this only clears
     * rootView and sets bannerView to null again.
     */
    private void releaseBanner() {
        if (null != this.rootView) {
            this.rootView.removeAllViews();
        }

        if (null != this.bannerView) {
            this.bannerView.destroy();
        }

        this.bannerView = null;
    }

    public View getAdView() {
        return this.rootView;
    }
}
