/*
 * Dismisses the interstitial popup that a close button belongs to when the button is tapped; each
 * popup gets its own listener holding that popup.
 */
package com.dalvilix.cloudconfig.oppo;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 原生插屏关闭按钮监听
 */
class NativeInterstitialCloseClickListener implements View.OnClickListener {

    final NativeInterstitialManager owner;
    /**
     * Fixed at construction, so each later popup on the same manager needs a listener of its own.
     */
    final PopupWindow window;

    NativeInterstitialCloseClickListener(NativeInterstitialManager manager, PopupWindow popupWindow) {
        owner = manager;
        window = popupWindow;
    }

    /**
     * Closes the window this listener was built with, even if the manager's field already points
     * to a newer popup.
     */
    @Override
    public void onClick(View view) {
        LogUtil.e("NativeInterstitialManager", "dismiss");
        window.dismiss();
    }


}
