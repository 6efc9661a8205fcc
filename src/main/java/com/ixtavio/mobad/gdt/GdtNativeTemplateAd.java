/*
 * Wraps the GDT NativeExpressAD SDK as a template ad that hands out one TemplateAd per loaded SDK
 * view. loadAd builds a single NativeExpressAD with a listener the first time it runs, then stamps
 * loadStartTime and requests one ad on every call. onADLoaded wraps each returned
 * NativeExpressADView in a NativeExpressViewHolder and records it in viewMap, so later click,
 * exposure, close and render callbacks for that view can be mapped back to the holder the caller
 * received. Callbacks report through UsageReporter and forward to the base class notify methods;
 * the click, close, exposure and render callbacks first return if the state is STATE_DESTROYED.
 * The clicked and exposed flags are shared by those callbacks and are reset by the callable passed
 * along with the loaded list.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.api.template.TemplateAd;
import com.ixtavio.mobad.api.template.TemplateAdListener;
import com.ixtavio.mobad.api.template.TemplateAdSize;
import com.ixtavio.mobad.api.template.TemplateError;
import com.ixtavio.mobad.service.report.UsageReporter;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class GdtNativeTemplateAd extends com.ixtavio.mobad.ad.BaseTemplateAd {

    /**
     * Identifier passed to every UsageReporter call; posId, not this value, is what the SDK is
     * created with.
     */
    String placementId;
    /**
     * Overwritten by each loadAd and read by the callbacks, so reports that arrive after a second
     * load carry the newer id.
     */
    String requestId;
    /**
     * Volatile, so writes made in the SDK callbacks or in the reset callable are visible to reads
     * on any thread.
     */
    volatile boolean clicked = false;
    volatile boolean exposed = false;
    TemplateAdListener listener;
    long loadStartTime;
    private String appId;
    private NativeExpressAD nativeAd;
    /**
     * Entries are added in onADLoaded, removed in onADClosed and all cleared in release; a view
     * with no entry yields a null template in the notify calls.
     */
    Map<NativeExpressADView, TemplateAd> viewMap = new HashMap<>();
    private String posId;
    private Context context;
    private ADSize adSize;

    private final int templateType= 1;
    /**
     * The TemplateAdSize is converted once here into the ADSize used by the NativeExpressAD that
     * loadAd builds; e.g. width 320 and height 0 give ADSize(320, -2).
     */
    public GdtNativeTemplateAd(Context context, TemplateAdSize adSize, String appId, String placementId, String posId, TemplateAdListener listener) {
        super(listener);
        this.context = context;
        this.placementId = placementId;
        this.posId= posId;
        this.appId = appId;
        this.listener = listener;
        // -1: full width, -2: auto height
        int width = -1, height = -2;
        // A zero requested dimension, or a null size, selects the special value. Any other value
        // is kept.
        if (adSize != null) {
            width = adSize.width == 0 ? -1 : adSize.width;
            height = adSize.height == 0 ? -2 : adSize.height;
        }
        this.adSize = new ADSize(width, height);
    }

    @Override
    public void release() {
        super.release();
        if (viewMap != null) {
            viewMap.clear();
        }
        nativeAd = null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean loadAd(String id) {
        this.requestId = id;
        if (nativeAd == null) {

            nativeAd = new NativeExpressAD(context, adSize, posId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADClicked(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADClicked");
                    // Callbacks that arrive after destroy are ignored before anything
                    // is reported.
                    if (getState() == STATE_DESTROYED) {
                        return;
                    }
                    // The last argument is true only for the first click since the flags were last
                    // reset; the report is sent even when listener is null.
                    UsageReporter.getInstance().reportClick(placementId, "gdt", requestId, "1", "", !clicked);
                    clicked = true;
                    if (listener == null) {
                        return;
                    }

                    // A null adView, or one absent from viewMap, leaves template null, and
                    // notifyTemplateClick still runs with it.
                    TemplateAd template = null;
                    if (adView != null) {
                        template = viewMap.get(adView);
                    }
                    notifyTemplateClick(template);
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADCloseOverlay");
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADClosed");
                    if (getState() == STATE_DESTROYED) {
                        return;
                    }
                    UsageReporter.getInstance().reportClose(placementId, "gdt", requestId);
                    if (listener == null) {
                        return;
                    }

                    // The close removes the view's mapping, so any later callback for the same
                    // view gets a null template.
                    TemplateAd template = null;
                    if (adView != null) {
                        template = viewMap.get(adView);
                        viewMap.remove(adView);
                    }

                    notifyTemplateClose(template);
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADExposure");
                    if (getState() == STATE_DESTROYED) {
                        return;
                    }
                    // True while exposed is still false, so later exposures of this load are
                    // reported with false.
                    UsageReporter.getInstance().reportExpose(placementId, "gdt", requestId, !exposed);
                    exposed = true;
                    if (listener == null) {
                        return;
                    }

                    TemplateAd template = null;
                    if (adView != null) {
                        template = viewMap.get(adView);
                    }

                    notifyTemplateExpose(template);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADLeftApplication");
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adsList) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADLoaded");
                    // Only a non-empty result is a load success; an empty or null one is a load
                    // failure.
                    if (adsList != null && adsList.size() > 0) {
                        // Load time is measured from loadStartTime, set just before loadAD; e.g.
                        // stamped at 10000 ms and loaded at 10350 ms, 350 is reported.
                        UsageReporter.getInstance().reportLoadSuccess(placementId, "gdt", requestId, SystemClock.elapsedRealtime() - loadStartTime);
                        List<TemplateAd> adList = new ArrayList<>();
                        // Null views are skipped, so adList can be shorter than adsList.
                        for (NativeExpressADView adView : adsList) {
                            if (adView != null) {

                                TemplateAd template = new GdtNativeTemplateAd.NativeExpressViewHolder(adView);

                                viewMap.put(adView, template);
                                adList.add(template);
                            }
                        }
                        // The callable resets clicked and exposed so the first click and exposure
                        // of the new ads carry the first-time flag.
                        notifyTemplatesLoaded(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                clicked = false;
                                exposed = false;
                                return true;
                            }
                        },adList);
                    } else {
                        // An empty result is reported with code -1, and the listener is notified
                        // only when one is set.
                        UsageReporter.getInstance().reportLoadFailed(placementId, "gdt", requestId, -1, SystemClock.elapsedRealtime() - loadStartTime);
                        if (listener == null) {
                            return;
                        }
                        notifyLoadFail(-1, "-1,gdt interaction load empty");
                    }
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onADOpenOverlay");
                }

                @Override
                public void onNoAD(AdError error) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onNoAD");
                    // Load failures are reported with the SDK's raw error code and forwarded with
                    // the converted one.
                    UsageReporter.getInstance().reportLoadFailed(placementId, "gdt", requestId,error.getErrorCode(),  SystemClock.elapsedRealtime()-loadStartTime);
                    notifyLoadFail(ErrorCodeConverter.convert(error.getErrorCode()), "gdt,code:" + error.getErrorCode() + ",msg:" + error.getErrorMsg());
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onRenderFail");
                    if (getState() == STATE_DESTROYED) {
                        return;
                    }
                    if (listener == null) {
                        return;
                    }
                    TemplateAd template = null;
                    if (adView != null) {
                        template = viewMap.get(adView);
                    }
                    // Render failures carry the fixed code -1 rather than an SDK code.
                    notifyRenderFail(new TemplateError(-1, "gdt,On Render Fail"), template);

                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    LogTool.debug("GDTNativeTempletAd", "GDTNativeTemplateAd onRenderSuccess");
                    if (getState() == STATE_DESTROYED) {
                        return;
                    }
                    if (listener == null) {
                        return;
                    }
                    TemplateAd template = null;
                    if (adView != null) {
                        template = viewMap.get(adView);
                    }
                    notifyRenderSuccess(template);
                }
            });
            // Set only when the SDK object is first built; later loads reuse these settings.
            nativeAd.setBrowserType(BrowserType.Inner);
            nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        loadStartTime = SystemClock.elapsedRealtime();
        // Requests a single ad; every view the SDK returns is still wrapped in onADLoaded.
        nativeAd.loadAD(1);
        return true;
    }


    /**
     * Adapts one SDK view to TemplateAd; each view call is skipped when the view is null, and
     * extra is a caller-owned value stored and returned as is.
     */
    static class NativeExpressViewHolder implements TemplateAd {
        private NativeExpressADView view;
        private Object extra;

        public NativeExpressViewHolder(NativeExpressADView view) {
            this.view = view;
        }

        @Override
        public View getView() {
            if (view != null) {
                return view;
            } else {
                return null;
            }
        }

        @Override
        public void setExtra(Object extra) {
            this.extra = extra;
        }

        @Override
        public void render() {
            if (view != null) {
                view.render();
            }
        }

        @Override
        public void destroy() {
            if (view != null) {
                view.destroy();
            }
        }

        @Override
        public Object getExtra() {
            return extra;
        }
    }
}
