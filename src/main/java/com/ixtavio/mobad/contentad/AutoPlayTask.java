/*
 * Starts this item's video on the main thread once tryAutoPlay has posted it. It checks the
 * network rule and visibility again first, since either can change between posting and running.
 */
package com.ixtavio.mobad.contentad;

import com.ixtavio.cmn.base.util.net.NetworkTool;

class AutoPlayTask implements Runnable {
    final ContentAdItem item;

    AutoPlayTask(ContentAdItem contentAdItem) {
        this.item = contentAdItem;
    }

    @Override
    public void run() {
        if (!NetworkTool.isWifiConnected(this.item.context) && (this.item.ad.autoPlay == null || !this.item.ad.autoPlay.booleanValue())) {
            return;
        }
        if (!this.item.isMediaVisible()) {
            return;
        }
        this.item.videoStarted = true;
        // The returned id names this playback for the later pause and stop calls.
        this.item.playerId = ContentVideoPlayer.getInstance().play(this.item.context, this.item.ad.videoUrl, this.item.videoContainer, this.item.playerListener);
    }
}
