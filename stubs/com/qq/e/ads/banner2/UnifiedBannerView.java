/*
 * Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): a banner view. loadAD
 * receives an ad for the id (again every refresh seconds when set); once received and on screen
 * it is exposed; a tap clicks it and userClose() is the player closing it.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends View {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean received;
    private boolean exposed;
    private boolean destroyed;
    private final Runnable reload = this::loadAD;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(255, 160, 0));
        setContentDescription("Ad " + posId);
        setOnClickListener(v -> {
            if (received) {
                listener.onADClicked();
                listener.onADLeftApplication();
            }
        });
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    /**
     * The policy is ignored in this stub, whereas the SDK uses it to decide when to ask the player
     * before an app download starts.
     */
    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for a blank id"));
                return;
            }
            received = true;
            exposed = false;
            listener.onADReceive();
            exposeIfShown();
            if (refreshSeconds > 0) {
                main.postDelayed(reload, refreshSeconds * 1000L);
            }
        });
    }

    public void userClose() {
        if (received && !destroyed) {
            listener.onADClosed();
        }
    }

    public void destroy() {
        destroyed = true;
        main.removeCallbacks(reload);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        main.post(this::exposeIfShown);
    }

    private void exposeIfShown() {
        if (received && !exposed && !destroyed && isShown()) {
            exposed = true;
            listener.onADExposure();
        }
    }
}
