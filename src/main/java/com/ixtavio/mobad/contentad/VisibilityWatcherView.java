/*
 * Forwards two kinds of visibility change to one listener: its window being shown or hidden, and
 * the view itself becoming shown or hidden through its own or an ancestor's visibility. With no
 * listener the changes are dropped, not stored.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.view.View;

/**
 * A zero-size view that tells when its window is shown or hidden and when it is shown or hidden
 * on screen (itself and all its parents visible).
 */
class VisibilityWatcherView extends View {

    interface Listener {
        void onWindowShown();

        void onWindowHidden();

        void onViewShown();

        void onViewHidden();
    }

    private Listener listener;

    VisibilityWatcherView(Context context) {
        super(context);
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener == null) {
            return;
        }
        if (visibility == VISIBLE) {
            listener.onWindowShown();
        } else {
            listener.onWindowHidden();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (listener == null) {
            return;
        }
        // changedView may be this view or any ancestor; isShown checks the whole chain, so the
        // listener hears the overall state, possibly the same state twice in a row.
        if (isShown()) {
            listener.onViewShown();
        } else {
            listener.onViewHidden();
        }
    }
}
