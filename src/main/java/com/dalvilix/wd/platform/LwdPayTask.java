package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

/**
 * All four values are fixed at construction. Amount and channel go to AdManager.pay unchanged,
 * with no range check here.
 */
final class LwdPayTask implements Runnable {
    final String orderId;
    final String productName;
    final int amount;
    final int channel;

    LwdPayTask(String orderId2, String productName2, int amount2, int channel2) {
        this.orderId = orderId2;
        this.productName = productName2;
        this.amount = amount2;
        this.channel = channel2;
    }

    @Override
    public void run() {
        AdManager.getInstance().pay(PlatformBridge.activity, this.orderId, this.productName, this.amount, this.channel);
    }
}
