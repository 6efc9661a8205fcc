/*
 * Fixes TipView's message and button text for the load-failure case. Taps reach the listener
 * through TipView unchanged.
 */
package com.ixtavio.mobad.ui.tip;

import android.content.Context;

/**
 * Tells that the video failed, with a retry button.
 */
public class ErrorTipView extends TipView {

    public ErrorTipView(Context context, TipClickListener listener) {
        super(context, listener, "视频加载失败", "重试");
    }
}
