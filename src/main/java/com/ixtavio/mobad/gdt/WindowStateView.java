/*
 * A plain View whose only job is to call its listener each time its window turns VISIBLE.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.view.View;

/**
 * A zero-size view that says when its window turns visible.
 */
public class WindowStateView extends View {

    public interface OnWindowVisibleListener {
        void onWindowVisible();
    }

    private OnWindowVisibleListener listener;

    public WindowStateView(Context context) {
        super(context);
    }

    public void setWindowListener(OnWindowVisibleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Fires on every change to VISIBLE, not only the first. With a null listener the change is
        // ignored.
        if (visibility == View.VISIBLE && listener != null) {
            listener.onWindowVisible();
        }
    }
}
