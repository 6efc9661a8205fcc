/*
 * Receives the SDK logout result and forwards it to the game through the EWD held by the
 * EwdLogoutTask that built this callback.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;

class EwdLogoutCallback implements AccountCallbacks.LogoutListener {

    final EwdLogoutTask runnable;

    EwdLogoutCallback(EwdLogoutTask controller) {
        this.runnable = controller;
    }

    @Override
    public void onLogout(int i, String s) {
        // Logout uses code 3000, distinct from login's 300. i and s pass through unchanged.
        runnable.platform.sendCallBack(3000,
                "onLogout", i, s);
    }

}
