/*
 * Handles a click on any bound ad view. It checks that the ad is visible and unexpired, then
 * passes it to ActionHandler with listeners for dialog dismissal, player events and the action's
 * outcome.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ContentAdItem item;
    final Context context;

    ItemClickListener(ContentAdItem contentAdItem, Context context) {
        this.item = contentAdItem;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Visibility is checked before expiry, so an ad that is both hidden and expired reports
        // 12001, not 12002.
        if (!this.item.isMediaVisible()) {
            if (this.item.listener != null) {
                this.item.listener.onError(12001, "ad has not show.");
            }
        } else if (!this.item.isValid()) {
            if (this.item.listener != null) {
                this.item.listener.onError(12002, "ad has expired.");
            }
        } else {
            ActionHandler.getInstance().handle(this.context, this.item.ad, this.item.posId, new DismissListener(this), this.item.playerListener, new InteractionListener(this));
        }
    }
}
