/*
 * Turns InteractView window and lifecycle events into the item's resumed and windowVisible flags,
 * which together decide visibility. Showing or resuming tries auto-play and exposure. Hiding the
 * window pauses the video, while pausing the host stops it.
 */
package com.ixtavio.mobad.contentad;

class MediaViewCallback implements InteractView.Callback {
    final ContentAdItem item;

    MediaViewCallback(ContentAdItem contentAdItem) {
        this.item = contentAdItem;
    }

    @Override
    public void onWindowHidden() {
        boolean wasVisible = this.item.windowVisible;
        this.item.windowVisible = false;
        // Acts only on a real change from visible to hidden, so repeated hide events do not pause
        // again.
        if (wasVisible && this.item.hasVideo()) {
            ContentVideoPlayer.getInstance().pause(this.item.playerId, this.item.ad.videoUrl);
        }
    }

    @Override
    public void onWindowShown() {
        this.item.windowVisible = true;
        this.item.tryAutoPlay();
        this.item.reportExposure();
    }

    @Override
    public void onResume() {
        this.item.resumed = true;
        this.item.tryAutoPlay();
        this.item.reportExposure();
    }

    @Override
    public void onPause() {
        boolean wasResumed = this.item.resumed;
        this.item.resumed = false;
        if (wasResumed && this.item.hasVideo()) {
            ContentVideoPlayer.getInstance().stop(this.item.playerId, this.item.ad.videoUrl);
        }
    }
}
