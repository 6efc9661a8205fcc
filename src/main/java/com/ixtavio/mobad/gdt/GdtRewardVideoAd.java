/*
 * Wraps the GDT RewardVideoAD SDK as a BaseAd reward video. loadAd builds one RewardVideoAD the
 * first time it runs, with a listener that reports usage and forwards events through the BaseAd
 * notify methods, then stamps loadStartTime and starts a load. showAd displays the loaded video,
 * using the Activity overload when the stored context is an Activity. The clicked and completed
 * flags are shared by the callbacks: clicked marks the first click and completed suppresses the
 * close report after a finished video, and both are reset by the callable given to notifyLoaded.
 * release drops the SDK object, so the next loadAd builds a new one.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.ad.BaseAd;
import com.ixtavio.mobad.api.reward.AdConfig;
import com.ixtavio.mobad.service.report.UsageReporter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;

public class GdtRewardVideoAd extends BaseAd {
    private RewardVideoAD rewardAd;

    boolean clicked = false;
    boolean completed = false;
    String appId;
    String requestId;
    long loadStartTime;
    private String posId;
    private String slotId;
    private Context context;
    public GdtRewardVideoAd(Context context, String placementId, String appId, String posId, int videoSourceType, AdConfig adConfig) {
        super(videoSourceType, adConfig);
        this.appId = appId;
        this.posId = posId;
        this.slotId = placementId;
        this.context = context;
    }

    @Override
    public void release() {
        super.release();
        rewardAd = null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean loadAd(String id) {
        this.requestId = id;
        if (rewardAd == null) {
            rewardAd = new RewardVideoAD(context, posId, new RewardVideoADListener() {
                @Override
                public void onADClick() {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADClick");
                    // The last argument is true only for the first click since the flags were
                    // reset in the load callable.
                    UsageReporter.getInstance().reportClick(appId, "gdt", requestId, "1", "", !clicked);
                    clicked = true;
                    notifyClick(0L);
                }

                @Override
                public void onADClose() {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADClose");
                    // notifyClose and notifyDismissed always run, but the close is reported only
                    // when the video did not finish; e.g. a close after onVideoComplete set
                    // completed skips reportClose.
                    notifyClose(0L);
                    if (!completed) {
                        UsageReporter.getInstance().reportClose(appId, "gdt", requestId);
                    }
                    notifyDismissed();
                }

                @Override
                public void onADExpose() {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADExpose");
                    // Every exposure is reported with the first-time flag set to true.
                    UsageReporter.getInstance().reportExpose(appId, "gdt", requestId, true);
                    notifyExpose();
                }

                @Override
                public void onADLoad() {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADLoad");
                    UsageReporter.getInstance().reportLoadSuccess(appId, "gdt", requestId, SystemClock.elapsedRealtime() - loadStartTime);
                    // The callable clears completed and clicked so the newly loaded video starts
                    // with fresh flags.
                    notifyLoaded(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            completed = false;
                            clicked = false;
                            return true;
                        }
                    });
                }

                @Override
                public void onADShow() {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onADShow");
                }

                @Override
                public void onError(AdError adError) {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onError");
                    // The raw SDK error code is reported, while the converted code is what the
                    // caller receives.
                    UsageReporter.getInstance().reportLoadFailed(appId, "gdt", requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - loadStartTime);
                    notifyError(ErrorCodeConverter.convert(adError.getErrorCode()), "gdt, code:" + adError.getErrorCode()
                            + ",msg:" + adError.getErrorMsg());
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onReward");
                    // The reward data from the SDK is not forwarded; the notification carries an
                    // empty array.
                    notifyReward(new Object[0]);
                }

                @Override
                public void onVideoCached() {
                    LogTool.debug("GDTRewardedVideoAd", "GDTRewardedVideoAd onVideoCached");
                }

                @Override
                public void onVideoComplete() {
                    LogTool.debug("GDTRewardedVideoAd", "oGDTRewardedVideoAd nVideoComplete");
                    // Completion after destroy is ignored, which leaves completed unchanged.
                    if (getState() == STATE_DESTROYED) {
                        return;
                    }
                    completed = true;
                    notifyVideoComplete();
                }

            });
        }
        loadStartTime = SystemClock.elapsedRealtime();
        rewardAd.loadAD();
        return true;
    }

    @Override
    protected boolean showAd(boolean isPreload) {
        if (context instanceof Activity) {
            rewardAd.showAD((Activity) context);
        } else {
            rewardAd.showAD();
        }
        return true;
    }

    @Override
    public boolean isShowable() {
        // Showable only in STATE_LOADED, a state kept by BaseAd.
        return getState() == STATE_LOADED;
    }

    @Override
    public int getVideoType() {
        return 1;
    }
}
