/*
 * Handles the two buttons of the non-Wi-Fi confirm dialog. Each button continues the stored click
 * through continueClick, passing false on download and true on cancel, and then dismisses the
 * dialog.
 */
package com.ixtavio.mobad.cmn.handler;

import android.view.View;

import com.ixtavio.cmn.widget.dialog.confirm.ConfirmDialog;
import com.ixtavio.cmn.widget.dialog.confirm.listener.DialogClickListener;
import com.ixtavio.mobad.cmn.handler.click.WifiGuard;

/*package */ class WifiConfirmListener implements DialogClickListener{

    final WifiCheckTask owner;

    final ConfirmDialog confirmDialog;

    WifiConfirmListener(WifiCheckTask task, ConfirmDialog confirmDialog) {
        this.owner = task;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onPositiveClick(View view, int[] coordinate) {
        // The guard is switched off before the click continues, so the continued click already
        // sees it off.
        WifiGuard.setEnabled(false);
        AdHandler.continueClick(this.owner.handler, this.owner.adItemData, this.owner.wifiOnly, this.owner.coordinate, this.owner.extras, this.owner.reporter, false, this.owner.installListener, this.owner.callback);
        confirmDialog.dismiss();
    }

    @Override
    public void onNegativeClick(View view, int[] coordinate) {
        // Passes true where the positive button passes false, and leaves WifiGuard unchanged.
        AdHandler.continueClick(this.owner.handler, this.owner.adItemData, this.owner.wifiOnly, this.owner.coordinate, this.owner.extras, this.owner.reporter, true, this.owner.installListener, this.owner.callback);
        confirmDialog.dismiss();
    }
}
