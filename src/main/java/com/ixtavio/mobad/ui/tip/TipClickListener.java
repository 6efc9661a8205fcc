/*
 * Lets the owner of a tip tell a tap on the overlay from a tap on its button, and gives both with
 * the recorded touch points.
 */
package com.ixtavio.mobad.ui.tip;

import android.view.View;

/**
 * Taps on a tip; coords are where the touch went down (x, y) and up (x, y).
 */
public interface TipClickListener {

    void onViewClick(View view, int[] coords);

    void onButtonClick(View view, int[] coords);
}
