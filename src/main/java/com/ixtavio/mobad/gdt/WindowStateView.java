package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.view.View;

/**
 * A zero-size view that says when its window is visible: when the window turns visible, and at
 * once when a listener is set while it already is.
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
        if (listener != null && isAttachedToWindow() && getWindowVisibility() == View.VISIBLE) {
            listener.onWindowVisible();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE && listener != null) {
            listener.onWindowVisible();
        }
    }
}
