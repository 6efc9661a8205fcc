/*
 * Stand-in for the channel ad SDK's native template ad (not served by any registry): each load
 * gives one view of the size asked for, which the SDK draws; render() puts it on screen.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

public class NativeTempletAd extends AdBase {
    private final NativeAdSize size;
    private final INativeTempletAdListener listener;
    private TempletView current;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        super(context, posId);
        this.size = size;
        this.listener = listener;
    }

    @Override
    void loaded() {
        current = new TempletView();
        listener.onAdSuccess(Collections.singletonList(current));
    }

    @Override
    void failed(NativeAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    void clicked() {
        listener.onAdClick(current);
    }

    @Override
    void closed() {
        listener.onAdClose(current);
    }

    private class TempletView implements INativeTempletAdView {
        private final View view;

        TempletView() {
            float density = context.getResources().getDisplayMetrics().density;
            view = draw("Native template " + posId, Color.rgb(20, 140, 120));
            view.setMinimumWidth((int) (size.getWidthInDp() * density));
            view.setMinimumHeight((int) (size.getHeightInDp() * density));
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            if (view.getParent() == null) {
                listener.onRenderFailed(new NativeAdError(10004, "view not attached"), this);
                return;
            }
            current = this;
            onScreen = NativeTempletAd.this;
            listener.onRenderSuccess(this);
            listener.onAdShow(this);
        }

        @Override
        public void destroy() {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
