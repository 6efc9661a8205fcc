/*
 * Closes the popup it was given when the close view is tapped; the dismiss then fires the popup's
 * PopupDismissListener, which is how the manager learns of the close and reloads.
 */
package com.dalvilix.cloudconfig.oppo;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Title: DismissClickListener
 * Description: PopupWindow关闭点击事件监听
 */
class DismissClickListener implements View.OnClickListener{
    final OnlyNativeInterstitialManager m;
    final PopupWindow popupWindow;

    DismissClickListener(OnlyNativeInterstitialManager m, PopupWindow popupWindow){
        this.m = m;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("OnlyNativeInterstitialManager", "dismiss");
        popupWindow.dismiss();
    }
}
