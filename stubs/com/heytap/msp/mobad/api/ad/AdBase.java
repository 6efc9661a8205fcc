/*
 * Stand-in for the channel ad SDK (not served by any registry): what its ads share. A load
 * answers on the main thread after the work already queued there, as the SDK's network would.
 * An ad the SDK draws itself is a coloured panel with its placement id (a tap is a click) and a
 * close button; the full-screen ones show it in a dialog.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.params.NativeAdError;

abstract class AdBase {
    /** The drawn ad the player sees last: Player acts on it. */
    static AdBase onScreen;

    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final String posId;
    boolean ready;
    boolean destroyed;
    View adView;
    private View content;
    private View closeButton;
    private Dialog dialog;

    AdBase(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadAd() {
        ready = false;
        main.post(() -> {
            NativeAdError error = MobAdManager.getInstance().loadError(posId);
            if (destroyed) {
                return;
            }
            if (error == null) {
                ready = true;
                loaded();
            } else {
                failed(error);
            }
        });
    }

    abstract void loaded();

    abstract void failed(NativeAdError error);

    void clicked() {
    }

    void closed() {
    }

    void videoEnded() {
    }

    /** Builds the ad's panel into adView and puts it on screen for the player. */
    View draw(String title, int color) {
        FrameLayout panel = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(color);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> clicked());
        panel.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(" X ");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> closed());
        panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content = text;
        closeButton = close;
        adView = panel;
        onScreen = this;
        return panel;
    }

    /** Shows a loaded ad full screen; false when none is loaded. */
    boolean showFullScreen(String title, int color) {
        if (!ready || destroyed) {
            return false;
        }
        ready = false;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(draw(title + " " + posId, color));
        dialog.show();
        return true;
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroyAd() {
        destroyed = true;
        ready = false;
        dismiss();
    }

    static void click() {
        onScreen.content.performClick();
    }

    static void close() {
        onScreen.closeButton.performClick();
    }
}
