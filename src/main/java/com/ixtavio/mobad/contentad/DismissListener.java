/*
 * Resumes this item's video when a dialog opened by ActionHandler closes. It does so only if the
 * item is still visible and the shared player's current video is this ad's URL, so another ad's
 * playback is left alone.
 */
package com.ixtavio.mobad.contentad;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ItemClickListener owner;

    DismissListener(ItemClickListener itemClickListener) {
        this.owner = itemClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!this.owner.item.isMediaVisible() || !ContentVideoPlayer.getInstance().isCurrent(this.owner.item.ad.videoUrl)) {
            return;
        }
        this.owner.item.playerId = ContentVideoPlayer.getInstance().play(this.owner.item.context, this.owner.item.ad.videoUrl, this.owner.item.videoContainer, this.owner.item.playerListener);
    }
}
