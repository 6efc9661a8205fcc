/*
 * Reacts to the shared player's events for one item. It hides the cover overlay while video runs
 * and shows it on pause, error and completion, forwarding each event to the media listener. It
 * reports progress once per quarter of the duration, plus a final report at completion.
 */
package com.ixtavio.mobad.contentad;

import com.ixtavio.cmn.base.log.LogTool;

class PlayerCallback implements ContentVideoPlayer.PlayListener {
    final ContentAdItem item;
    /**
     * Highest quarter already reported; it starts at -1 so the first progress event, quarter 0, is
     * reported.
     */
    private long lastQuarter = -1;
    /**
     * Largest duration seen, starting at 1 so the completion report never uses 0.
     */
    private long maxDuration = 1;

    PlayerCallback(ContentAdItem contentAdItem) {
        this.item = contentAdItem;
    }

    @Override
    public void onStart() {
        this.item.hideOverlay();
        if (this.item.mediaListener != null) {
            this.item.mediaListener.onVideoPlay();
        }
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onPause() {
        this.item.showOverlay();
        if (this.item.mediaListener != null) {
            this.item.mediaListener.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        this.item.hideOverlay();
        if (this.item.mediaListener != null) {
            this.item.mediaListener.onVideoPlay();
        }
    }

    @Override
    public void onError(int code, String message) {
        this.item.showOverlay();
        if (this.item.mediaListener != null) {
            this.item.mediaListener.onVideoError(message);
        }
    }

    @Override
    public void onProgress(long position, long duration) {
        LogTool.info("play", position + "," + duration + "," + this.lastQuarter);
        this.maxDuration = Math.max(duration, this.maxDuration);
        // No progress is reported after completion, nor before the duration is known.
        if (this.item.playbackEnded || duration <= 0) {
            return;
        }
        // progress is reported in quarter steps
        long quarter = ((position * 100) / duration) / 25;
        if (quarter <= this.lastQuarter) {
            return;
        }
        this.lastQuarter = quarter;
        this.item.eventReporter.reportProgress(this.item.posId, this.item.timeStamp, this.item.ad, this.item.sourceType, position, duration);
    }

    @Override
    public void onPrepared() {
        // Reset so that a new playback reports its quarters again from 0.
        this.lastQuarter = -1L;
    }

    @Override
    public void onComplete() {
        this.item.showOverlay();
        this.item.playbackEnded = true;
        // Reports the longest duration seen as both position and length, marking full playback
        // even if the last progress event fell short.
        this.item.eventReporter.reportProgress(this.item.posId, this.item.timeStamp, this.item.ad, this.item.sourceType, this.maxDuration, this.maxDuration);
        if (this.item.mediaListener != null) {
            this.item.mediaListener.onVideoComplete();
        }
    }
}
