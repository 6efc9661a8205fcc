/*
 * Stand-in for the game-centre SDK's single-pay order (not served by any registry).
 */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    public final String orderId;
    public final String attach;
    public final int amount;
    public String productName;
    public String productDesc;
    public boolean showCpSmsChannel = true;
    public boolean useCachedChannel = true;

    public PayInfo(String orderId, String attach, int amount) {
        this.orderId = orderId;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setShowCpSmsChannel(boolean show) {
        this.showCpSmsChannel = show;
    }

    public void setUseCachedChannel(boolean use) {
        this.useCachedChannel = use;
    }
}
