package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class InitPayTask2 implements Runnable {
    final EWD ewd;

    InitPayTask2(EWD ewd) {
        this.ewd = ewd;
    }

    @Override
    public void run() {
        // Registers the pay listener with AdManager, using ewd's activity at run time.
        AdManager.getInstance().initPay(this.ewd.mActivity, new InitPayListener(this));
    }
}
