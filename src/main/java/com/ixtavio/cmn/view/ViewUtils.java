/*
 * Screen and view helpers that read the default display through DisplayManager; with no
 * DisplayManager or no default display, both checks answer false.
 */
package com.ixtavio.cmn.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Whether the screen has a cutout (known from Android 10 on).
     */
    public static boolean isNotchScreen(Context context) {
        // Display.getCutout exists only from Android 10 on, so older versions always answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        Display display = defaultDisplay(context);
        return display != null && display.getCutout() != null;
    }

    /**
     * Whether the screen is taller than 16:9 with bars, long side over short side at least 1.86.
     */
    public static boolean isFullScreenDevice(Context context) {
        Display display = defaultDisplay(context);
        if (display == null) {
            return false;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so the ratio is taken over the whole panel.
        display.getRealMetrics(metrics);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Taking the long and short sides makes orientation irrelevant. For 1080x2340, 2340 >=
        // 2008.8 gives true; for 1080x1920, 1920 < 2008.8 gives false; a zero side gives false.
        return shortSide > 0 && longSide >= 1.86f * shortSide;
    }

    private static Display defaultDisplay(Context context) {
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return manager == null ? null : manager.getDisplay(Display.DEFAULT_DISPLAY);
    }
}
