/*
 * Relays any dismissal of the popup to the manager's onPopupClosed, which notifies the listener
 * and starts the next load.
 */
package com.dalvilix.cloudconfig.oppo;

import android.widget.PopupWindow;

/**
 * Title: PopupDismissListener
 * Description: PopupWindow---onDismiss监听
 */
class PopupDismissListener implements PopupWindow.OnDismissListener{
    final OnlyNativeInterstitialManager m;

    PopupDismissListener(OnlyNativeInterstitialManager m){
        this.m = m;
    }

    @Override
    public void onDismiss() {
        LogUtil.e("OnlyNativeInterstitialManager", "popupWindow---onDismiss");
        m.onPopupClosed();
    }
}
