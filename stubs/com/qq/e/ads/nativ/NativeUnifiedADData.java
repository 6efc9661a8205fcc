/*
 * Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): one self-rendered ad made
 * from its id. An id ending in "-video" is a video ad (pattern 2), in "-images" a three-image ad
 * (3), any other an image ad (1); an id starting with "app" advertises an app. Bound views: a tap
 * on a click view clicks it, being on screen exposes it once; a video starts when bound and
 * userWatchToEnd() is the player watching it to the end.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final int index;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean exposed;
    private boolean destroyed;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public String getTitle() {
        return "Ad " + index + " of " + posId;
    }

    public String getDesc() {
        return "Ad " + index + " for position " + posId;
    }

    public String getIconUrl() {
        return url("icon");
    }

    public String getImgUrl() {
        return getAdPatternType() == 3 ? null : url("image");
    }

    public List<String> getImgList() {
        List<String> urls = new ArrayList<>();
        if (getAdPatternType() == 3) {
            for (int i = 1; i <= 3; i++) {
                urls.add(url("image" + i));
            }
        }
        return urls;
    }

    public int getAdPatternType() {
        return posId.endsWith("-video") ? 2 : posId.endsWith("-images") ? 3 : 1;
    }

    public boolean isAppAd() {
        return posId.startsWith("app");
    }

    /**
     * The context and logoParams are ignored here. In the SDK, logoParams places the ad-network
     * logo inside the container.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed && eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(() -> exposeIfShown(v));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        main.post(() -> exposeIfShown(container));
    }

    /**
     * The VideoOption is ignored here: the video always starts as soon as it is bound, whatever
     * its autoplay, mute or control settings. In the SDK these options shape playback.
     */
    public void bindMediaView(MediaView view, VideoOption option, final NativeADMediaListener listener) {
        mediaListener = listener;
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (getAdPatternType() != 2) {
                listener.onVideoError(new AdError(AdError.NOT_VIDEO, "not a video ad"));
                return;
            }
            listener.onVideoInit();
            listener.onVideoLoading();
            listener.onVideoReady();
            // Every video here reports a fixed 15000 as its duration. In the SDK it is the loaded
            // video's own length.
            listener.onVideoLoaded(15000);
            listener.onVideoStart();
        });
    }

    public void userWatchToEnd() {
        if (!destroyed && mediaListener != null && getAdPatternType() == 2) {
            mediaListener.onVideoCompleted();
        }
    }

    public void resume() {
        if (!destroyed && mediaListener != null && getAdPatternType() == 2) {
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        destroyed = true;
    }

    private void exposeIfShown(View container) {
        if (!exposed && !destroyed && container.isShown() && eventListener != null) {
            exposed = true;
            eventListener.onADExposed();
        }
    }

    private String url(String name) {
        return "standin://" + posId + "/" + index + "/" + name + ".png";
    }
}
