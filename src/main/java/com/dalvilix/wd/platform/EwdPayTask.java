/*
 * Snapshots a purchase request in final fields, so the values cannot change between building the
 * task and running it.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

class EwdPayTask implements Runnable {
    final String name;
    final int param;
    final String desc;
    final EWD ewd;
    final int price;

    /**
     * Arguments arrive as name, desc, price, param, which is the order AdManager.pay takes them
     * after the activity.
     */
    EwdPayTask(EWD ewd, String name, String desc, int price, int param) {
        this.ewd = ewd;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.param = param;
    }

    @Override
    public void run() {
        // Hands the two strings and two ints parsed by the pay bridge to AdManager.pay, with ewd's
        // activity.
        AdManager.getInstance().pay(this.ewd.mActivity, this.name, this.desc, this.price, this.param);
    }
}
