/*
 * Stand-in for the Cocos2d-x engine's helper (not served by any registry): it keeps the running
 * Cocos2dxActivity and runs GL-thread work at once, there being no GL thread here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
