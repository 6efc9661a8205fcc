/*
 * Relays the logout result from AdManager to PlatformBridge with code and message as given; owner
 * ties the callback to LwdLogoutTask and is not read.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class LwdLogoutCallback implements AccountCallbacks.LogoutListener {
    final LwdLogoutTask owner;

    LwdLogoutCallback(LwdLogoutTask logoutTask) {
        this.owner = logoutTask;
    }

    @Override
    public void onLogout(int code, String msg) {
        // Logout results use tag 3000, distinct from the 300 used for login.
        PlatformBridge.sendCallBack(3000, "onLogout", code, msg);
    }
}
