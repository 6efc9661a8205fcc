/*
 * A Runnable that starts one payment through AdManager.pay with the Cocos2dx activity current when
 * it runs, and it registers no listener of its own.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The game's four pay values go to AdManager.pay in the order CWD.pay received them; the result
 * comes back through the listener set by initPay.
 */
final class CwdPayTask implements Runnable {
    final String name;
    final String desc;
    final int price;
    final int param;

    /**
     * price is an int that is passed through unchanged, with no unit conversion here.
     */
    CwdPayTask(String name, String desc, int price, int param) {
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.param = param;
    }

    @Override
    public void run() {
        AdManager.getInstance().pay(Cocos2dxHelper.getActivity(), name, desc, price, param);
    }
}
