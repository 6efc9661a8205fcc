/*
 * Gives TipView the mobile-data warning and the play-anyway button text. Taps reach the listener
 * through TipView unchanged.
 */
package com.ixtavio.mobad.ui.tip;

import android.content.Context;

/**
 * Warns that playing will use mobile data, with a button to play anyway.
 */
public class MobileTipView extends TipView {

    public MobileTipView(Context context, TipClickListener listener) {
        super(context, listener, "当前为移动网络，播放将消耗流量", "继续播放");
    }
}
