/*
 * Starts one payment through AdManager.pay with plugin.mActivity and the product id, name, amount
 * and quantity captured at construction.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;

// 支付
class UwdPayTask implements Runnable {
    final PlatformActivity plugin;
	final String productId;
	final String productName;
	/**
	 * Passed as given, in whatever unit AdManager.pay expects.
	 */
	final int amount;
	final int quantity;
	UwdPayTask(PlatformActivity plugin,String productId,String productName,int amount,int quantity) {
        this.plugin = plugin;
        this.productId = productId;
		this.productName = productName;
		this.amount = amount;
		this.quantity = quantity;
	}
    @Override
	public void run() {
		// Amount and quantity are not checked here, and this task itself registers no result
		// listener.
		AdManager.getInstance().pay(plugin.mActivity, productId,productName,amount,quantity);
	}
}
