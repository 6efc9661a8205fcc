/*
 * Builds and shows a non-cancelable AlertDialog whose two buttons share one listener. That
 * listener finds the pressed button and its screen position and passes them to a
 * DialogClickListener. show makes a new dialog each time and keeps it in dialog, so dismiss can
 * close it.
 */
package com.ixtavio.cmn.widget.dialog.confirm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixtavio.cmn.widget.dialog.confirm.listener.DialogClickListener;

/**
 * A message with a positive and a negative button, over an Activity.
 */
public class ConfirmDialog {

    private final Activity activity;
    private AlertDialog dialog;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String msg, String positive, String negative, final DialogClickListener listener) {
        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, and getButton takes the same constant, so
        // the view found is the pressed button; AlertDialog closes itself once this returns.
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                View button = dialog.getButton(which);
                int[] coordinate = new int[2];
                button.getLocationOnScreen(coordinate);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositiveClick(button, coordinate);
                } else {
                    listener.onNegativeClick(button, coordinate);
                }
            }
        };
        dialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton(positive, buttons).setNegativeButton(negative, buttons).create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or once the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
