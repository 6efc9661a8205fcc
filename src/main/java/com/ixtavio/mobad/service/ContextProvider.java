/*
 * Unwraps ContextWrapper layers to find an Activity, so views get the activity's theme and window
 * even when handed a wrapped context.
 */
package com.ixtavio.mobad.service;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextProvider {

    private ContextProvider() {
    }

    /**
     * The context to build views on: the activity the given context wraps, so the views take its
     * theme; the given context when it wraps none.
     */
    public static Context getContext(Context context) {
        Activity activity = findActivity(context);
        return activity != null ? activity : context;
    }

    /**
     * The activity the given context is or wraps, or null when it wraps none.
     */
    public static Activity findActivity(Context context) {
        Context c = context;
        // Stops at the first Activity or at a base that is not a wrapper. For example, a
        // ContextThemeWrapper around an Activity yields that Activity, while an application
        // context yields null.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }
}
