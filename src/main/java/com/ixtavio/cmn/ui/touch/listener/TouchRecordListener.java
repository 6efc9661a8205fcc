/*
 * Copies a touch's down and up positions into a caller-owned array of at least four ints, in
 * view-local pixels truncated toward zero.
 */
package com.ixtavio.cmn.ui.touch.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records where a touch went down (coords[0], coords[1]) and up (coords[2], coords[3]) on the view;
 * it never consumes the touch, so clicks still fire.
 */
public class TouchRecordListener implements View.OnTouchListener {

    private final int[] coords;

    public TouchRecordListener(int[] coords) {
        this.coords = coords;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            coords[0] = (int) event.getX();
            coords[1] = (int) event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            coords[2] = (int) event.getX();
            coords[3] = (int) event.getY();
        }
        // Returning false leaves the event to the view. An UP arrives only when the view itself
        // takes the DOWN, as a clickable view does; otherwise coords[2] and coords[3] keep their
        // old values.
        return false;
    }
}
