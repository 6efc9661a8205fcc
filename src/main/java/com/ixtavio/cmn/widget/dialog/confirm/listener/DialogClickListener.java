/*
 * Callbacks for ConfirmDialog's buttons; coordinate[0] is x and coordinate[1] is y, as filled by
 * getLocationOnScreen.
 */
package com.ixtavio.cmn.widget.dialog.confirm.listener;

import android.view.View;

/**
 * The buttons of a ConfirmDialog: the button pressed and its position on screen.
 */
public interface DialogClickListener {
    void onPositiveClick(View view, int[] coordinate);

    void onNegativeClick(View view, int[] coordinate);
}
