/*
 * A FrameLayout that calls its ResumeListener when its window turns visible again after being
 * hidden. It does not call it the first time the window turns visible.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the network's video view and says when its window comes back on screen after having left
 * it, so the video can resume.
 */
public class MediaContainer extends FrameLayout {

    public interface ResumeListener {
        void onResume();
    }

    private ResumeListener resumeListener;
    /**
     * Set on any non-visible change and cleared on the next VISIBLE, so INVISIBLE, then GONE, then
     * VISIBLE fires onResume once.
     */
    private boolean wasHidden;

    public MediaContainer(Context context) {
        super(context);
    }

    public void setResumeListener(ResumeListener listener) {
        this.resumeListener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) {
            wasHidden = true;
        } else if (wasHidden) {
            // Cleared even when no listener is set, so a listener set later hears only the next
            // return.
            wasHidden = false;
            if (resumeListener != null) {
                resumeListener.onResume();
            }
        }
    }
}
