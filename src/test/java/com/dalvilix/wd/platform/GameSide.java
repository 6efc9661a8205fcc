/*
 * Collects everything a bridge prints to System.out during a test and treats the lines that start
 * with the subclass's prefix as calls the game received. JUnit runs launch before each subclass's
 * own @Before, so the manifest meta-data and the reset SDK flags are in place before the activity
 * is built, and restoreOut puts the console back afterwards. printed() reads the buffer without
 * clearing it, while received() parses it into calls and clears it. ad and coded build expected
 * call strings through the subclass's call(), so one expectation fits every bridge.
 */
package com.dalvilix.wd.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalvilix.cloudconfig.oppo.AbstractAdManager;
import com.dalvilix.cloudconfig.oppo.PermissionCallback;
import com.dalvilix.cloudconfig.oppo.WdSDKWrapper;
import com.dalvilix.wd.BaseWdSDKWrapper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The game's side of a bridge test: what the engine stand-in prints is what the game receives. */
abstract class GameSide {
    /** The role data a game sends. */
    static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":3,\"realmId\":\"s1\",\"realmName\":\"one\",\"chapter\":\"c\",\"combatValue\":-1,\"pointValue\":-1}";
    /**
     * Kept so restoreOut can put it back. The buffer below is fresh for each test, since JUnit
     * makes a new instance per test.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /** What the game received while the host started it. */
    List<String> atStart;

    /** The stand-in's prefix before each call the game receives. */
    abstract String prefix();

    /** How the game receives a call of name with the JSON json. */
    abstract String call(String name, String json);

    @Before
    public void launch() throws Exception {
        // Autoflush puts each print into the buffer at once, and UTF-8 matches how printed()
        // decodes it.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // the game's own meta-data, beside what the SDK's manifest brings
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Key and value pairs, read two at a time below; channel 7 is what the getChannel tests
        // expect.
        String[] kv = {"app_secret", "s1", "oppo_ad_appId", "ad1", "oppo_push_appKey", "pk", "oppo_push_appSecret", "ps", "oppo_splash_posId", "sp1", "channel", "7"};
        for (int i = 0; i < kv.length; i += 2) {
            meta.putString(kv[i], kv[i + 1]);
        }
        newProcess();
    }

    /** As in a new process, the SDK has not initialised yet. */
    static void newProcess() throws Exception {
        // The flags sit on the WdSDKWrapper singleton, which keeps them from test to test.
        // Clearing them lets each new activity initialise the SDK again.
        field(BaseWdSDKWrapper.class, "mHasInitApplication").setBoolean(WdSDKWrapper.getInstance(), false);
        field(BaseWdSDKWrapper.class, "mHasInitActivity").setBoolean(WdSDKWrapper.getInstance(), false);
    }

    /** A pending permission request of the channel; the list hears its answer. */
    static List<String> permissionsAsked(Activity activity) {
        List<String> heard = new ArrayList<>();
        // Leaves a request pending; the test answers it through onRequestPermissionsResult, and
        // the callback appends granted or denied [perms].
        WdSDKWrapper.getInstance().getPermissions(activity, new PermissionCallback() {
            public void onGranted() {
                heard.add("granted");
            }

            public void onDenied(String[] permissions) {
                heard.add("denied " + Arrays.asList(permissions));
            }
        });
        return heard;
    }

    /** The one-to-many ads take their openId data in on a thread of their own: waits for it. */
    static void awaitOpenId(String map, String adId, int param) {
        try {
            // Looks the manager up by ad id, then by param. A missing entry throws, and the
            // exception is rethrown as IllegalStateException.
            Object manager = ((Map<?, Map<?, ?>>) field(BaseWdSDKWrapper.class, map).get(WdSDKWrapper.getInstance())).get(adId).get(param);
            Field ready = field(AbstractAdManager.class, "openIdReady");
            // Polls up to 500 times 10 ms, about five seconds, and returns without failing if
            // openIdReady is still false.
            for (int i = 0; i < 500 && !ready.getBoolean(manager); i++) {
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void restoreOut() {
        System.setOut(console);
    }

    /** Runs the work posted to the UI thread; gives all that was printed since received() last asked. */
    String printed() {
        // Idles the main looper first, so UI work posted by the bridge has printed.
        shadowOf(getMainLooper()).idle();
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the work posted to the UI thread; gives the calls the game received since last asked. */
    List<String> received() {
        List<String> calls = new ArrayList<>();
        // Lines without the prefix, such as [Analytics] output, are skipped, and the prefix is cut
        // from each kept line.
        for (String line : printed().split("\n")) {
            if (line.startsWith(prefix())) {
                calls.add(line.substring(prefix().length()));
            }
        }
        // Clearing means the next call returns only newer output.
        printed.reset();
        return calls;
    }

    /**
     * An ad that loads at init (param 1): hidden while it loads, offered once ready, then shown;
     * after names the events that follow the show.
     */
    void loadsThenShows(int type, Runnable init, BooleanSupplier isHide, Runnable show, String... after) {
        init.run();
        assertTrue(isHide.getAsBoolean());
        // Exactly one call, so init produced nothing but onAdReady.
        assertEquals(Arrays.asList(ad("onAdReady", type, 1)), received());
        assertFalse(isHide.getAsBoolean());
        show.run();
        // onAdShow first, then the after events in the given order; the list must match exactly.
        List<String> shown = new ArrayList<>(Arrays.asList(ad("onAdShow", type, 1)));
        for (String event : after) {
            shown.add(ad(event, type, 1));
        }
        assertEquals(shown, received());
    }

    String ad(String event, int type, int param) {
        // msg is always empty. Example: in Cocos, ad("onAdShow", 20, 3) gives
        // onAdShow('{"type":20,"param":3,"msg":""}').
        return call(event, "{\"type\":" + type + ",\"param\":" + param + ",\"msg\":\"\"}");
    }

    String coded(String name, String key, int code, String msg) {
        return call(name, "{\"" + key + "\":" + code + ",\"msg\":\"" + msg + "\"}");
    }
}
