/*
 * Answers a native call by sending the platform's channel back under the name "channel". The
 * incoming string is never read.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class ChannelInfoHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    ChannelInfoHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.mNativeAndroid.callExternalInterface("channel", platform.getChannel());
    }

}
