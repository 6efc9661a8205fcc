/*
 * Defers a purchase to AdManager.pay until run, using PlatformBridge.activity as it is at that
 * moment; it is the bridge-side twin of EwdPayTask, which takes its activity from an EWD.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * All four values are fixed at construction. Price and param go to AdManager.pay unchanged,
 * with no range check here.
 */
final class LwdPayTask implements Runnable {
    final String name;
    final String desc;
    final int price;
    final int param;

    LwdPayTask(String name, String desc, int price, int param) {
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().pay(PlatformBridge.activity, this.name, this.desc, this.price, this.param);
    }
}
