/*
 * A Runnable that sends an info string to the SDK through AdManager.sendInfo and routes the reply
 * to the game under code 400.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.wd.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdSendInfoTask implements Runnable {
    final String info;

    CwdSendInfoTask(String info) {
        this.info = info;
    }

    @Override
    public void run() {
        // info goes to AdManager as given; the result comes back through CwdSendInfoCallback.
        AdManager.getInstance().sendInfo(Cocos2dxHelper.getActivity(), info, new CwdSendInfoCallback(this));
    }
}
