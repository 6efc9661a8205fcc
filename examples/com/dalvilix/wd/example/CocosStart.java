package com.dalvilix.wd.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.dalvilix.wd.platform.CWD;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start's Cocos part, run inside the launcher's Robolectric sandbox (-Dengine=cocos): the
 * Cocos player starts its activity, CWD (create, start, resume), so the SDK initialises and the
 * evalString stand-in prints the game's onInit; later it stops it.
 */
public final class CocosStart {

    private CocosStart() {
    }

    public static void start() {
        ActivityController<CWD> player = Robolectric.buildActivity(CWD.class).create().start().resume();
        shadowOf(getMainLooper()).idle();
        player.pause().stop();
    }
}
