import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvilix.wd.platform.EWD;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The Egret part of the start example: inside a Robolectric sandbox it starts EWD as the Egret
 * host app would (create, start, resume), so that the SDK initialises and the game receives onInit
 * through callExternalInterface (the Egret stand-in prints it), then stops it.
 */
public final class EgretStart {

    private EgretStart() {
    }

    public static void start() {
        ActivityController<EWD> host = Robolectric.buildActivity(EWD.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Not destroyed: EWD.onDestroy ends the process with System.exit(0).
        host.pause().stop();
    }
}
