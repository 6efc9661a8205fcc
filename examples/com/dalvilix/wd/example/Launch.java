/*
 * Runs the host side of one game engine inside a Robolectric test, so the SDK initialises as it
 * would in a game. It first writes the two meta-data values the SDK reads into the app's package
 * info. It then drives that engine's activity through create, start, resume, pause and stop. The
 * engine comes from the system property engine, and is unity when the property is absent. One case
 * drives a plain activity itself and forwards each lifecycle step to PlatformBridge right after
 * the host takes it.
 */
package com.dalvilix.wd.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalvilix.wd.platform.CWD;
import com.dalvilix.wd.platform.EWD;
import com.dalvilix.wd.platform.PlatformActivity;
import com.dalvilix.wd.platform.PlatformBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the host's part for one engine under Robolectric, so the SDK initialises and the
 * engine stand-in prints what the game receives (onInit first). The engine is picked by -Dengine:
 * <pre>mvn -B test -Dtest=Launch -Dengine=unity</pre>
 * (surefire's default name patterns skip this class, so only -Dtest=Launch runs it).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // Any value other than the four cases reaches the default branch and fails the test with
        // IllegalArgumentException.
        String engine = System.getProperty("engine", "unity");
        System.out.println("[host] engine " + engine);
        // The game's manifest meta-data: the channel's game-centre secret and ad app id.
        Application app = RuntimeEnvironment.getApplication();
        // This bundle is the live one inside Robolectric's package info, so the puts below are
        // seen by anything that later reads the application's meta-data. They happen before any
        // activity is built.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("app_secret", "demo_secret");
        meta.putString("oppo_ad_appId", "demo_app");
        switch (engine) {
            case "unity": {
                // The Unity player starts its activity: create, start, resume; later it stops it.
                ActivityController<PlatformActivity> player =
                        Robolectric.buildActivity(PlatformActivity.class).create().start().resume();
                // Runs the tasks queued on the main looper, so work posted during create, start
                // and resume is done while the activity is still resumed.
                shadowOf(getMainLooper()).idle();
                player.pause().stop();
                break;
            }
            case "cocos": {
                // The Cocos player starts its activity, CWD, and later stops it.
                ActivityController<CWD> player = Robolectric.buildActivity(CWD.class).create().start().resume();
                shadowOf(getMainLooper()).idle();
                player.pause().stop();
                break;
            }
            case "egret": {
                // The Egret host app starts EWD; not destroyed, as EWD.onDestroy ends the process.
                ActivityController<EWD> host = Robolectric.buildActivity(EWD.class).create().start().resume();
                shadowOf(getMainLooper()).idle();
                host.pause().stop();
                break;
            }
            case "laya": {
                // The Laya host activity hands itself to the bridge, starts the SDK and forwards
                // its own lifecycle through the bridge's ...2 methods.
                ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
                // The activity is handed to the bridge before startSdk. Each later bridge call
                // then follows the host's matching step, in the order start, resume, pause, stop.
                PlatformBridge.activity = host.get();
                PlatformBridge.startSdk();
                host.start();
                PlatformBridge.onStart2();
                host.resume();
                PlatformBridge.onResume2();
                shadowOf(getMainLooper()).idle();
                host.pause();
                PlatformBridge.onPause2();
                host.stop();
                PlatformBridge.onStop2();
                break;
            }
            default:
                throw new IllegalArgumentException("unknown -Dengine=" + engine);
        }
        // A last idle runs whatever pause and stop posted, so no queued task is left when the test
        // ends.
        shadowOf(getMainLooper()).idle();
    }
}
