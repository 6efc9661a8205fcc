/*
 * Follows two things for the ad container: its own window's visibility and the resumed state of
 * the activity it sits in. While attached, it receives every activity's lifecycle events through
 * the Application and acts only on those of its host, found from its context. Window visibility
 * comes straight from the view callback. A callback set later is brought up to date at once, so it
 * does not wait for the next change.
 */
package com.ixtavio.mobad.contentad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixtavio.mobad.service.ContextProvider;

/**
 * A zero-size view in the ad's container that tells whether its window is shown and whether the
 * host activity is resumed. Attached to a window, the activity counts as resumed until it pauses;
 * a callback set while attached is told the current state at once.
 */
class InteractView extends View implements Application.ActivityLifecycleCallbacks {

    interface Callback {
        void onWindowShown();

        void onWindowHidden();

        void onResume();

        void onPause();
    }

    private Callback callback;
    /**
     * True from attach or the host's resume until the host pauses; detaching does not clear it.
     */
    private boolean resumed;

    InteractView(Context context) {
        super(context);
    }

    void setCallback(Callback callback) {
        this.callback = callback;
        // Catch-up calls happen only while attached; a detached view reports nothing until it is
        // attached again.
        if (callback != null && isAttachedToWindow()) {
            if (resumed) {
                callback.onResume();
            }
            if (getWindowVisibility() == VISIBLE) {
                callback.onWindowShown();
            }
        }
    }

    private Activity host() {
        return ContextProvider.findActivity(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this);
        // Treats attach as a resume of the host, so a view added to an activity that is already
        // running does not wait for the next resume.
        onActivityResumed(host());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (callback == null) {
            return;
        }
        if (visibility == VISIBLE) {
            callback.onWindowShown();
        } else {
            callback.onWindowHidden();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Lifecycle events of other activities are ignored by comparing against the host found
        // from the view's context.
        if (activity == host()) {
            resumed = true;
            if (callback != null) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == host()) {
            resumed = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    /**
     * Only resume and pause matter; the other lifecycle events are ignored.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
