/*
 * Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): an interstitial. loadAD
 * receives an ad for the id; show puts it on screen (showing() is the one there), where the
 * player can userClick() or userClose() it.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static UnifiedInterstitialAD showing;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The interstitial on screen, or null. */
    public static UnifiedInterstitialAD showing() {
        return showing;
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
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void show(Activity activity) {
        if (!loaded || destroyed || showing == this) {
            return;
        }
        loaded = false;
        showing = this;
        listener.onADOpened();
        listener.onADExposure();
    }

    public void userClick() {
        if (showing == this) {
            listener.onADClicked();
            listener.onADLeftApplication();
        }
    }

    public void userClose() {
        close();
    }

    public void close() {
        if (showing == this) {
            showing = null;
            listener.onADClosed();
        }
    }

    public void destroy() {
        destroyed = true;
        if (showing == this) {
            showing = null;
        }
    }
}
