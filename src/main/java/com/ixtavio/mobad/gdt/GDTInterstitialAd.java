/*
 * Adapts the SDK's UnifiedInterstitialAD to the base interstitial class. The constructor builds
 * the SDK ad with a listener, doLoad starts a load, and doShow displays the ad on a given
 * activity. Listener callbacks report load result, exposure, click and close to UsageReporter and
 * forward them to the base notify methods. Load duration is measured from the loadStartTime set in
 * doLoad, and the requestId from the same call tags every report. Unlike the banner, these
 * callbacks do not check for a destroyed state.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.ixtavio.cmn.base.log.LogTool;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.Callable;

public class GDTInterstitialAd extends com.ixtavio.mobad.ad.BaseInterstitialAd {
    private UnifiedInterstitialAD interstitialAd;
    long loadStartTime;
    String requestId;
    /**
     * Becomes true once a click has been reported; it is cleared only when the callable passed
     * with load success is invoked.
     */
    volatile boolean clicked = false;
    String posId;
    private String placementId;
    private String appId;

    public GDTInterstitialAd(Activity activity, String appId, String posId, String placementId, int interstitialAdType, com.ixtavio.mobad.api.interstitial.InterstitialAdListener listener) {
        super(interstitialAdType, listener);
        this.posId = posId;
        this.placementId = placementId;
        this.appId = appId;
        this.createAd(activity);
    }

    private void createAd(Activity activity) {
        this.interstitialAd = new UnifiedInterstitialAD(activity, this.placementId, new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADClicked");
                // The last argument is true only for the first click since clicked was last
                // cleared.
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportClick(posId, "gdt", requestId, "1", "", !GDTInterstitialAd.this.clicked);
                GDTInterstitialAd.this.clicked = true;
                notifyClick();
            }

            @Override
            public void onADClosed() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADClosed");
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportClose(posId, "gdt", requestId);
                notifyClose();
            }

            @Override
            public void onADExposure() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADExposure");
                // Every exposure callback reports with the first flag fixed to true.
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportExpose(posId, "gdt", requestId, true);
                notifyExpose();
            }

            @Override
            public void onADLeftApplication() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADOpened");
            }

            @Override
            public void onADReceive() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onADReceive");
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportLoadSuccess(posId, "gdt", requestId, SystemClock.elapsedRealtime() - loadStartTime);
                // When called, the callable clears clicked and returns true, so the next click on
                // a newly loaded ad is reported as a first click.
                GDTInterstitialAd.this.notifyLoadSuccess(new Callable() {
                    public Boolean clearClicked() throws Exception {
                        clicked = false;
                        return true;
                    }

                    @Override
                    public Object call() throws Exception {
                        return this.clearClicked();
                    }
                });
            }

            @Override
            public void onNoAD(AdError error) {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onNoAD msg=" + error.getErrorMsg());
                com.ixtavio.mobad.service.report.UsageReporter.getInstance().reportLoadFailed(posId, "gdt", requestId, error.getErrorCode(), SystemClock.elapsedRealtime() - loadStartTime);
                // The listener receives the converted code, while the message text keeps the raw
                // SDK code.
                notifyLoadFailed(ErrorCodeConverter.convert(error.getErrorCode()), "gdt,code:" + error.getErrorCode() + ", msg:" + error.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                LogTool.debug("GDTInterstitialAd", "GDTInterstitialAd onVideoCached");
            }
        });
    }

    public void destroyAd() {
        super.destroyAd();
        if (null != this.interstitialAd) {
            // Closes a possibly showing ad, then destroys it; the field is nulled either way.
            this.interstitialAd.close();
            this.interstitialAd.destroy();
        }
        this.interstitialAd = null;
    }

    protected boolean doShow(Activity activity) {
        // A null activity refuses the show, and nothing reaches the SDK.
        if (activity == null) {
            LogTool.debug("GDTInterstitialAd", "doShow but null activity");
            return false;
        } else {
            this.interstitialAd.show(activity);
            return true;
        }
    }

    protected boolean doLoad(String requestId) {
        this.requestId = requestId;
        this.loadStartTime = SystemClock.elapsedRealtime();
        this.interstitialAd.loadAD();
        // Always returns true; load failures come back through onNoAD.
        return true;
    }

    public int getChannel() {
        return 0;
    }
}
