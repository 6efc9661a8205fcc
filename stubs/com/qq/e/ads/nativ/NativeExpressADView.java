/*
 * Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): one template ad. render()
 * lays it out at its size (a zero width or height cannot be rendered); rendered and on screen it
 * is exposed once; a tap clicks it and userClose() is the player closing it.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeExpressADView extends View {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        setBackgroundColor(Color.rgb(0, 150, 136));
        setContentDescription("Ad " + posId);
        setOnClickListener(v -> {
            if (rendered && !destroyed) {
                listener.onADClicked(this);
            }
        });
    }

    public void render() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (size.width == 0 || size.height == 0) {
                listener.onRenderFail(this);
                return;
            }
            rendered = true;
            listener.onRenderSuccess(this);
            exposeIfShown();
        });
    }

    public void userClose() {
        if (rendered && !destroyed) {
            listener.onADClosed(this);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        main.post(this::exposeIfShown);
    }

    private void exposeIfShown() {
        if (rendered && !exposed && !destroyed && isShown()) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}
