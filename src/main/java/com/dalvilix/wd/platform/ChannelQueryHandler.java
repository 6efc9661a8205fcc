/*
 * Replies to a native call with the platform's channel, passed to callExternalInterface under
 * "channel". The argument s is ignored, so every call gets the same reply.
 */
package com.dalvilix.wd.platform;

import org.egret.runtime.launcherInterface.INativePlayer;

class ChannelQueryHandler implements INativePlayer.INativeInterface {

    final EWD platform;

    ChannelQueryHandler(EWD platform) {
        this.platform = platform;
    }

    @Override
    public void a(String s) {
        platform.mNativeAndroid.callExternalInterface("channel", platform.getChannel());
    }
}
