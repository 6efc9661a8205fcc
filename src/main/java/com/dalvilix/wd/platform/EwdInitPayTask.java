/*
 * A Runnable that sets up payment handling, so later pay results flow through EwdPayListener back
 * to ewd under code 200.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdInitPayTask implements Runnable {
    final EWD ewd;

    EwdInitPayTask(EWD ewd) {
        this.ewd = ewd;
    }

    @Override
    public void run() {
        // Registers the pay listener with AdManager, using ewd's activity at run time.
        AdManager.getInstance().initPay(this.ewd.mActivity, new EwdPayListener(this));
    }
}
