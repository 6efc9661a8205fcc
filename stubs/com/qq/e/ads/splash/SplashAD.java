/*
 * Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): a splash. fetchAdOnly loads
 * one for the id (valid 30 minutes); showAd puts it into the container for 5 s, ticking each
 * second, then dismisses it. A tap on the ad clicks it, a tap on the skip view dismisses it.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    static final long SHOW_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean showing;
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= 1000;
            if (left > 0) {
                listener.onADTick(left);
                main.postDelayed(this, 1000);
            } else {
                dismiss();
            }
        }
    };

    /**
     * fetchDelayMs is ignored in this stub; the SDK uses it as the time limit for fetching the ad.
     */
    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelayMs) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        skipContainer.setOnClickListener(v -> dismiss());
    }

    public void fetchAdOnly() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for a blank id"));
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || showing) {
            return;
        }
        loaded = false;
        showing = true;
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(63, 81, 181));
        ad.setContentDescription("Ad " + posId);
        ad.setOnClickListener(v -> {
            if (showing) {
                listener.onADClicked();
            }
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADPresent();
        listener.onADExposure();
        left = SHOW_MS;
        listener.onADTick(left);
        main.postDelayed(tick, 1000);
    }

    private void dismiss() {
        if (showing) {
            showing = false;
            main.removeCallbacks(tick);
            listener.onADDismissed();
        }
    }
}
