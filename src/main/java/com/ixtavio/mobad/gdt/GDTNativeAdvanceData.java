/*
 * Wraps one loaded SDK NativeUnifiedADData as a NativeAdData. Text, icon, images, creative type
 * and button label come from the SDK data, and the object registers itself for the SDK's click,
 * exposure and error events. Those events are reported to UsageReporter and forwarded to the
 * NativeAdInteractionListener that the host sets. Video goes through bindMediaView, which puts a
 * MediaContainer holding a MediaView into the host's container and relays start, completion and
 * errors to the NativeMediaListener. release drops the listener and destroys the SDK data.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.api.nativead.NativeAdData;
import com.ixtavio.mobad.api.nativead.NativeAdImage;
import com.ixtavio.mobad.api.nativead.NativeAdImageImpl;
import com.ixtavio.mobad.api.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.api.nativead.NativeMediaListener;
import com.ixtavio.mobad.service.report.UsageReporter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTNativeAdvanceData implements NativeAdData, NativeADEventListener {
    private NativeAdInteractionListener listener;
    public NativeUnifiedADData nativeData;
    private String posId;  
    /**
     * Only the first exposure is reported or forwarded; clicked only decides the first flag of
     * click reports.
     */
    private boolean exposed = false;  
    private boolean clicked = false;  
    /**
     * Both lists are built and cached on the first call; iconList stays null when the SDK has no
     * icon URL.
     */
    private List<NativeAdImage> iconList;  
    private List<NativeAdImage> imageList;  
    private String requestId;  
    private NativeAdImage logoImage;  

    private VideoOption videoOption;
    
    private MediaView mediaView;
    
    private MediaContainer videoContainer;

    NativeMediaListener videoListener;
    
    private int autoPlayPolicy = 0; //视频自动播放的策略
    private boolean autoPlayMuted = true; //视频自动播放时是否闭音
    private boolean needCoverImage = true; //是否需要视频封面图
    private boolean needProgressBar = true; //是否需要进度条
    private boolean enableDetailPage = true; //视频点击后是否进入视频详情页播放
    private boolean enableUserControl = false; //是否允许用户点击
     

	public GDTNativeAdvanceData(Context mContext, NativeUnifiedADData nativeData, String posId, NativeAdImage logoImage, String requestId) {
		this.nativeData = nativeData;
		this.logoImage = logoImage;
		this.requestId = requestId;
		nativeData.setNativeAdEventListener(this);
		this.posId = posId;
		// The option fields above feed this builder once, so changing them later has no effect on
		// videoOption.
		videoOption = new VideoOption.Builder()
			.setAutoPlayMuted(autoPlayMuted)
			.setAutoPlayPolicy(autoPlayPolicy)
			.setNeedCoverImage(needCoverImage)
			.setNeedProgressBar(needProgressBar)
			.setEnableDetailPage(enableDetailPage)
			.setEnableUserControl(enableUserControl)
			.build();
		
		videoContainer = new MediaContainer(mContext);
		mediaView = new MediaView(mContext);
		videoContainer.addView(mediaView);
		// When the container reports a resume, the SDK data is resumed as long as it is not null.
		videoContainer.setResumeListener(new MediaContainer.ResumeListener() {					
			@Override
			public void onResume() {
				if(GDTNativeAdvanceData.this.nativeData != null) {
					GDTNativeAdvanceData.this.nativeData.resume();
				}
			}
		});
	}
	
	private void notifyFailed(final int errorCode, final String msg) {	
		LogTool.debug("GDTNativeAdvanceData", "notifyOnAdFailed code=" + errorCode + "," + "msg=" + (msg != null ? msg : "null"));
        if(null != videoListener) {
        	(new Handler(Looper.getMainLooper())).post(new Runnable() {  
        		public void run() {  
        			videoListener.onVideoError(errorCode, msg == null ? "" : msg);
                }  
            });
        }
    } 
	
	public String getTitle() {
		return nativeData.getTitle();
	}

	public void bindMediaView(Context context, FrameLayout container, final NativeMediaListener callback) {
		// A null context returns silently, before the callback is stored or any error is sent.
		if(context == null) {
			return;
		}
		// A null callback keeps any listener stored by an earlier call.
		if(callback != null) {
			videoListener = callback;
		}
		if(container == null) {
			LogTool.warn("GDTNativeAdvanceData", "bindMediaView but frameLayout is null");
			// The error is sent through notifyFailed, which reaches the media listener only if one
			// is set.
			notifyFailed(10210, "MediaView constainer is null");
			return;
		}
		if(nativeData == null) {
			LogTool.warn("GDTNativeAdvanceData", "bindMediaView but mNativeData is null");
			return;
		}
		container.removeAllViews();
		// A view can have only one parent, so the shared videoContainer is detached from any
		// earlier container before it is added here.
		if(videoContainer.getParent() != null) {
			((ViewGroup)videoContainer.getParent()).removeView(videoContainer);
		}		
		container.addView(videoContainer);
		// Only video start, completion and error are relayed to videoListener; the other video
		// events are just logged.
		nativeData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
			
			@Override
			public void onVideoStop() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoStop");
			}
			
			@Override
			public void onVideoStart() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoStart");
				if(videoListener != null) {
					videoListener.onVideoStart();
				}
			}
			
			@Override
			public void onVideoResume() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoResume");
			}
			
			@Override
			public void onVideoReady() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoReady");
			}
			
			@Override
			public void onVideoPause() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoPause");
			}
			
			@Override
			public void onVideoLoading() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoLoading");
			}
			
			@Override
			public void onVideoLoaded(int videoDuration) {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoLoaded");
			}
			
			@Override
			public void onVideoInit() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoInit");
			}
			
			@Override
			public void onVideoError(AdError error) {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoError msg=" + error.getErrorMsg());
				if(videoListener != null && error != null) {
					// Both the code argument and the message use the converted code.
					videoListener.onVideoError(ErrorCodeConverter.convert(error.getErrorCode()), "gdt errorCode:" + ErrorCodeConverter.convert(error.getErrorCode()) + ",error msg:" + error.getErrorMsg());
					
				}
			}
			
			@Override
			public void onVideoCompleted() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoCompleted");
				if(videoListener != null) {
					videoListener.onVideoComplete();
				}
			}
			
			@Override
			public void onVideoClicked() {
				LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onVideoClicked");
			}
		});		
	}

	public void bindToView(Context context, FrameLayout layout, List<View> adTouchViews) {
		// layout must really be a NativeAdContainer or the cast throws ClassCastException;
		// zero-size layout params are passed to the SDK.
		nativeData.bindAdToView(context, (NativeAdContainer)layout, new FrameLayout.LayoutParams(0, 0), adTouchViews);
	}
	
	public void setInteractionListener(NativeAdInteractionListener listener) {
		this.listener = listener;
	}

	public String getDesc() {
		return nativeData.getDesc();
	}

	public List<NativeAdImage> getIcons() {
		if(iconList != null) {
			return iconList;
		}
		// With no icon URL nothing is cached, so the SDK is queried again on each call and null is
		// returned.
		if(!TextUtils.isEmpty(nativeData.getIconUrl())) {			
			iconList = new ArrayList<NativeAdImage>();
			iconList.add(new NativeAdImageImpl(nativeData.getIconUrl(), ""));
		}		
		return iconList;
	}

	public List<NativeAdImage> getImages() {
		if(imageList != null) {
			return imageList;
		}
		// Pattern type 3 takes every URL from getImgList, and any other type takes the single
		// getImgUrl; either way an empty list, not null, is cached when there is no URL.
		if(nativeData.getAdPatternType() == 3) {
			imageList = new ArrayList<NativeAdImage>();
			if(nativeData.getImgList() != null) {
				for(String imgUrl : nativeData.getImgList()) {
					imageList.add(new NativeAdImageImpl(imgUrl, ""));
				}
			}
		} else {
			imageList = new ArrayList<NativeAdImage>();
			if(!TextUtils.isEmpty(nativeData.getImgUrl())) {
				imageList.add(new NativeAdImageImpl(nativeData.getImgUrl(), ""));
			}
		}
		return imageList;
	}

	public int getCreativeType() {
		// Maps SDK pattern types to creative type values; for example, pattern 2 gives 13, and any
		// unlisted pattern gives 0.
		switch (nativeData.getAdPatternType()) {
		case 1:
			return 3;
		case 2:
			return 13;
		case 3:
			return 8;
		case 4:
			return 6;
		default:
			return 0;
		}
	}

	public NativeAdImage getLogo() {
		return logoImage;
	}

	public boolean isAdValid() {
		return true;
	}

	public String getExtraInfo() {
		return "";
	}

	public String getClickButtonText() {
		// Chooses between two fixed labels depending on isAppAd.
		return nativeData.isAppAd() ? "点击下载" : "点击查看";
	}

	public void release() {
		// The listener is cleared first, so no event arriving after release reaches the host;
		// nativeData is destroyed but the field is kept.
		listener = null;
		if(nativeData != null) {
			nativeData.destroy();
		}
	}

	@Override
	public void onADClicked() {
		LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onADClicked");
        // Every click is reported, and the last flag is true only for the first one.
        UsageReporter.getInstance().reportClick(posId, "gdt", requestId, "1", "1", !clicked);  
        clicked = true;  
        if(listener != null) {
        	listener.onAdClick();
        }
	}

	@Override
	public void onADError(AdError error) {
		LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onADError msg=" + error.getErrorMsg());
		if(listener != null) {
			listener.onAdError(ErrorCodeConverter.convert(error.getErrorCode()), "gdt error msg:" + error.getErrorMsg());
		}
	}

	@Override
	public void onADExposed() {
		LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onADExposed");
		// Later exposures are only logged, so reportExpose here always receives true.
		if(!exposed) {
			UsageReporter.getInstance().reportExpose(posId, "gdt", requestId, !exposed);  
            exposed = true; 
            if(listener != null) {
            	listener.onAdExpose();
            }
		}
	}

	@Override
	public void onADStatusChanged() {
		LogTool.debug("GDTNativeAdvanceData", "GDTNativeAdvanceData onADStatusChanged");
	}
}
