/*
 * Bridges any dismissal of the popup, including the manager's own dismiss calls, to
 * NativeInterstitialManager.onClose, which reports the close and loads the next ad.
 */
package com.dalvilix.cloudconfig.oppo;

import android.widget.PopupWindow;

/**
 * 原生插屏弹窗关闭监听
 */
class DismissListener implements PopupWindow.OnDismissListener {

    final NativeInterstitialManager owner;
    DismissListener(NativeInterstitialManager manager) {
        owner = manager;
    }

    @Override
    public void onDismiss() {
        LogUtil.e("NativeInterstitialManager", "popupWindow---onDismiss");
        owner.onClose();
    }
}
