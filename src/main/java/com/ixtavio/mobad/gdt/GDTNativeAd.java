/*
 * Loads one SDK native unified ad, with this object as the load listener, and turns the result
 * into NativeAdData items for the base class. The constructor sets video length, a play policy
 * chosen by network type, and a render mode. doLoad records the request id and start time.
 * onADLoaded or onNoAD then report the outcome with the elapsed time and notify the base class.
 * Each loaded item is wrapped in a GDTNativeAdvanceData that shares posId, the logo image and
 * requestId.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.api.nativead.NativeAdData;
import com.ixtavio.mobad.api.nativead.NativeAdImageImpl;
import com.ixtavio.mobad.service.report.UsageReporter;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GDTNativeAd extends com.ixtavio.mobad.ad.BaseNativeAd implements NativeADUnifiedListener {
    private static final String logTag;
    
    private com.ixtavio.mobad.api.nativead.NativeAdImage logoImage;  
    private String posId;  
    private String placementId;  
    private String requestId;  
    private long loadStartTime;  
    private Context context;  
    private NativeUnifiedAD nativeAd;
    
    /**
     * Passed to setMaxVideoDuration in the constructor.
     */
    private final int maxVideoDuration = 60; 
    private final int mobileVideoPlayPolicy = 2;
    private final int videoRenderMode = 1; 
    private final int autoPlayMode = 1; 
    static {
    	logTag = "e";
    }

    public GDTNativeAd(Context mContext, String appId, String posId, String placementId, int width, int height, String logoUrl, com.ixtavio.mobad.api.nativead.NativeAdListener nativeListener) {  
        super(nativeListener);  
        this.context = mContext;
        this.posId = posId; 
        this.placementId = placementId;  
        this.nativeAd = new NativeUnifiedAD(mContext, placementId, this);  
        this.nativeAd.setMaxVideoDuration(maxVideoDuration);
        boolean isWifiConnected = com.ixtavio.cmn.base.util.net.NetworkTool.isWifiConnected(mContext);
        // On Wi-Fi the policy value 1 (autoPlayMode) is used, otherwise 2 (mobileVideoPlayPolicy);
        // the network is checked only once, at construction.
        this.nativeAd.setVideoPlayPolicy(isWifiConnected ? autoPlayMode : mobileVideoPlayPolicy);
        this.nativeAd.setVideoADContainerRender(videoRenderMode);
        // A null or empty logoUrl becomes an empty-string URL, so the logo passed to every item is
        // never null.
        this.logoImage = new NativeAdImageImpl(TextUtils.isEmpty(logoUrl) ? "" : logoUrl, "");
    }  

    public void destroyAd() {  
        super.destroyAd();  
        this.nativeAd = null;  
    }  
  
    public boolean doLoad(String requestId) {  
        this.requestId = requestId; 
        this.loadStartTime = SystemClock.elapsedRealtime();  
        // Requests a single ad.
        this.nativeAd.loadData(1);  
        return true;  
    }  
  
    public int getChannel() {  
        return 0;  
    }  

    public void onADLoaded(List<NativeUnifiedADData> adList) {
    	LogTool.debug(logTag, "GDTNativeAd onADLoaded");
    	UsageReporter.getInstance().reportLoadSuccess(posId, "gdt", requestId, SystemClock.elapsedRealtime() - loadStartTime);  
        // Stays null when the SDK hands back a null list, so the base class then receives null
        // rather than an empty list.
        List<NativeAdData> adDataList = null;
        if(adList != null) {
        	adDataList = new ArrayList<NativeAdData>();
        	for(NativeUnifiedADData unifiedData : adList) {
        		adDataList.add(new GDTNativeAdvanceData(context, unifiedData, posId, logoImage, requestId)); 
        	}
        }
        // This callable only returns true and resets nothing, unlike the interstitial's.
        notifyLoadSuccess(new Callable() {  
            public Boolean succeed() throws Exception {  
                return true;  
            }  
            @Override
			public Object call() throws Exception {
				return succeed();
			}
        }, adDataList);  
    } 

    public void onNoAD(AdError error) {  
    	LogTool.debug(logTag, "GDTNativeAd onNoAD msg=" + error.getErrorMsg());  
        UsageReporter.getInstance().reportLoadFailed(posId, "gdt", requestId, error.getErrorCode(), SystemClock.elapsedRealtime() - loadStartTime);  
        notifyLoadFailed(com.ixtavio.mobad.gdt.ErrorCodeConverter.convert(error.getErrorCode()), "gdt error msg:" + error.getErrorMsg());  
    }  
}
