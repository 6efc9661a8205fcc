/*
 * Handles a tap on the native banner's close button by marking the close as the user's on the
 * manager, then closing the banner through that manager.
 */
package com.dalvilix.cloudconfig.oppo;

import android.view.View;

class NativeBannerCloseClickListener implements View.OnClickListener {

    final NativeBannerManager manager;

    NativeBannerCloseClickListener(NativeBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("NativeBannerManager", "closeBanner");
        // The flag must be set before closeBanner() so that a user close keeps the refresh timer
        // alive.
        manager.closedByUser = true;
        manager.closeBanner();
    }
}
