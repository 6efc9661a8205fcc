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
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : context;
    }
}
