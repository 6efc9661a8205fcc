/*
 * Receives the outcome of an ad action from ActionHandler and reports it with the item's touch
 * data. onAdClick reaches the item listener only on the first success.
 */
package com.ixtavio.mobad.contentad;

import com.ixtavio.cmn.base.log.LogTool;

class InteractionListener implements ActionHandler.Callback {
    final ItemClickListener owner;

    InteractionListener(ItemClickListener itemClickListener) {
        this.owner = itemClickListener;
    }

    @Override
    public void onSuccess(int type) {
        LogTool.debug("", "handle interaction success type =" + type);
        // Reported before the flag is set, so the first success carries false and later ones carry
        // true.
        this.owner.item.reportInteractSuccess(type, this.owner.item.interacted);
        if (this.owner.item.interacted) {
            return;
        }
        this.owner.item.interacted = true;
        if (this.owner.item.listener != null) {
            this.owner.item.listener.onAdClick();
        }
    }

    @Override
    public void onFail(int type, int code) {
        LogTool.debug("", "handle interaction fail type =" + type + ", code =" + code);
        this.owner.item.reportInteractFail(type, code, this.owner.item.interacted);
    }
}
