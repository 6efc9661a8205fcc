/*
 * Looks up the app's id and layout resources by name at run time, so code can find views and
 * layouts without R fields.
 */
package com.dalvilix.cloudconfig.oppo;

import android.content.Context;

/**
 * The app's resource ids looked up by name (0 when there is none).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getId(Context context, String name) {
        // name is the bare entry name, e.g. "close" for a view with id close, looked up in the
        // context's own package.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
