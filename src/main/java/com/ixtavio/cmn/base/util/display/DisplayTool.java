/*
 * Reads the current display metrics from the context's resources on every call; nothing is cached.
 */
package com.ixtavio.cmn.base.util.display;

import android.content.Context;

/**
 * Screen size and dp to px (callers once also named it DisplayUtils).
 */
public final class DisplayTool {

    private DisplayTool() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // For example, 3 dp at density 1.5 is 4.5, which Math.round makes 5.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
