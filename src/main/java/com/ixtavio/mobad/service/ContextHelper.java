/*
 * Returns the application context for any context, so long-lived holders do not keep an activity.
 */
package com.ixtavio.mobad.service;

import android.content.Context;

public final class ContextHelper {

    private ContextHelper() {
    }

    /**
     * The application's context, which outlives any activity the caller passes.
     */
    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        // Falls back to the given context when there is no application context.
        return app != null ? app : context;
    }
}
