/*
 * Checks how AdManager keeps ad managers keyed by an int param, tracks login state and reports ad
 * events to listeners. Ad events arrive through the main looper, so the tests idle it before
 * asserting. setUp builds a live activity, sets meta-data through WdSDKWrapperTest.meta and
 * initialises the manager. It then clears the init event so each test sees only its own events.
 */
package com.dalvilix.wd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvilix.cloudconfig.oppo.FullVideoAdListener;
import com.dalvilix.cloudconfig.oppo.SpecAdCallback;
import com.heytap.msp.mobad.api.ad.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager am = AdManager.getInstance();
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    /** Records each event as "name event param". */
    private class Heard implements FullVideoAdListener, SpecAdCallback {
        final String name;

        Heard(String name) {
            this.name = name;
        }

        public void onAdReady(int p) {
            heard.add(name + " ready " + p);
        }

        public void onAdFailed(int p, String msg) {
            heard.add(name + " failed " + p);
        }

        public void onAdShow(int p) {
            heard.add(name + " show " + p);
        }

        public void onAdClick(int p) {
            heard.add(name + " click " + p);
        }

        public void onAdClose(int p) {
            heard.add(name + " close " + p);
        }

        public void onAdComplete(int p) {
            heard.add(name + " complete " + p);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WdSDKWrapperTest.meta("app_secret", "s1", "oppo_ad_appId", "ad1");
        am.initActivity(activity, true, (code, msg) -> heard.add("init " + code));
        heard.clear();
    }

    @Test
    public void managersAreKeptPerParamUntilDestroy() {
        am.initInterstitialAd(activity, "i1", "open", 1, -1, new Heard("a"));
        am.initInterstitialAd(activity, "i2", "open", 2, -1, new Heard("b"));
        ShadowLooper.idleMainLooper();
        // Param 1 has a ready ad, so it is not hidden. Param 3 was never initialised and counts as
        // hidden.
        assertFalse(am.isInterstitialAdHide(1));
        assertTrue(am.isInterstitialAdHide(3));
        // Only b shows, so showing looks up the manager by its param and leaves param 1's ad
        // alone.
        am.showInterstitialAd(2);
        assertEquals(Arrays.asList("a ready 1", "b ready 2", "b show 2"), heard);
        // After onDestroy, param 1 reads as hidden again.
        am.onDestroy(activity);
        assertTrue(am.isInterstitialAdHide(1));
    }

    @Test
    public void isLoginFromSuccessfulLoginUntilLogout() {
        // A logout before any login still calls back, with 3001, and isLogin stays false.
        am.logout(activity, (code, msg) -> heard.add("logout " + code));
        assertFalse(am.isLogin());
        am.login(activity, (code, msg) -> heard.add("login " + code));
        assertTrue(am.isLogin());
        // A null callback is accepted and adds nothing, so heard ends with the login event.
        am.logout(activity, null);
        assertFalse(am.isLogin());
        assertEquals(Arrays.asList("logout 3001", "login 301"), heard);
    }

    @Test
    public void fullVideoIsTheChannelsVideoInterstitial() {
        am.initFullVideo(activity, "v1", "open", 4, -1, new Heard("full"));
        ShadowLooper.idleMainLooper();
        assertFalse(am.isFullVideoHide(4));
        am.showFullVideo(4);
        // finishVideo ends the playing video, which produces the complete event. After release,
        // param 4 reads as hidden.
        Player.finishVideo();
        am.release();
        assertTrue(am.isFullVideoHide(4));
        assertEquals(Arrays.asList("full ready 4", "full show 4", "full complete 4"), heard);
    }

    @Test
    public void specAdIsKeptApartFromNativeInterstitialAndClosesItsPopup() {
        // Both ads use param 4 but are kept apart: showing and closing the spec ad reaches only
        // the spec listener.
        am.initNativeInterstitialAd(activity, "NativeStyle1_n1", "open", 4, -1, new Heard("native"));
        am.initSpecAd(activity, "NativeStyle1_s1", "open", 4, -1, new Heard("spec"));
        ShadowLooper.idleMainLooper();
        am.showSpecAd(4);
        am.closeSpecAd(4);
        ShadowLooper.idleMainLooper();
        // Once the looper idles after closing, the spec ad reports ready again.
        assertEquals(Arrays.asList("native ready 4", "spec ready 4", "spec show 4", "spec close 4", "spec ready 4"), heard);
    }
}
