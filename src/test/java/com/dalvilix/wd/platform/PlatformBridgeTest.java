/*
 * Drives PlatformBridge's static entry points the way the game script does and checks what comes
 * back: callbacks to the script, toasts, started activities and state kept by the channel SDK
 * classes. Before each test, startHost makes a started Robolectric activity the bridge's host and
 * starts the SDK, keeping the start-up callbacks in atStart. The tests rely on received() giving
 * only what was sent since its last call, so a bare received() is used to drain callbacks before
 * checking something else. Expected callbacks are spelled through call as name('json'), and the ad
 * tests compare ad(...) entries carrying an ad type number and index.
 */
package com.dalvilix.wd.platform;

import static com.dalvilix.wd.platform.PlatformBridge.*;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.analytics.td.TdAgent;
import com.dalvilix.cloudconfig.oppo.PermissionHelper;
import com.dalvilix.cloudconfig.oppo.SplashAdActivity;
import com.dalvilix.wd.AdManager;
import com.heytap.msp.mobad.api.ad.Player;
import com.heytap.msp.push.HeytapPushManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Laya game's calls: PlatformBridge's static methods. */
@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest extends GameSide {
    /**
     * The activity the bridge works against; startHost stores it in the static
     * PlatformBridge.activity, so each test replaces the previous test's host.
     */
    private Activity host;

    /**
     * The leading text GameSide is given for this bridge's script calls; call below gives their
     * shape.
     */
    @Override
    String prefix() {
        return "[Laya] RunJS ";
    }

    /**
     * Shapes a callback as the script receives it, a function call whose single argument is the
     * JSON in single quotes: call("onLogin", "{...}") gives onLogin('{...}'). This quoting is why
     * sendCallBack must escape ' and \ inside the JSON, as the last test checks.
     */
    @Override
    String call(String name, String json) {
        return name + "('" + json + "')";
    }

    /** The Laya host activity's part. */
    @Before
    public void startHost() {
        // setup() takes the activity through create, start and resume, so the bridge sees a fully
        // started host.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be set before startSdk, which sends nothing when there is no activity.
        PlatformBridge.activity = host;
        startSdk();
        // Keeps the start-up callbacks for initSendsOnInit and leaves the other tests' first
        // received() without them.
        atStart = received();
    }

    @Test
    public void initSendsOnInit() {
        // Start-up sends exactly one callback, onInit with code 101.
        assertEquals(asList(coded("onInit", "code", 101, "OPPO 广告SDK已初始化")), atStart);
    }

    @Test
    public void startSdkWithoutActivityDoesNothing() throws Exception {
        // The activity startHost set is cleared after this, so startSdk below runs with none.
        newProcess();
        PlatformBridge.activity = null;
        startSdk();
        assertEquals(emptyList(), received());
        // Beyond sending nothing to the script, AdManager must be left without an activity too.
        assertFalse(AdManager.getInstance().hasInitActivity());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        // Pausing the bridge pauses push, and resuming undoes it.
        onPause2();
        assertTrue(HeytapPushManager.isPushPaused());
        onResume2();
        assertFalse(HeytapPushManager.isPushPaused());
    }

    @Test
    public void permissionResultsAnswerTheRequest() {
        // The list collects the permission answers given for host; the denied result below must
        // appear in it as one entry naming the permission.
        List<String> heard = permissionsAsked(host);
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // The request code must be PermissionHelper's, and the result array lines up index for
        // index with asked.
        onRequestPermissionsResult2(PermissionHelper.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(asList("denied [" + asked[0] + "]"), heard);
    }

    @Test
    public void networkCheckOnlyWhenAsked() {
        // With no active network, only checkNetwork2's flag decides whether a toast appears.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With false no check runs, so no toast at all.
        checkNetwork2(false);
        assertNull(ShadowToast.getTextOfLatestToast());
        checkNetwork2(true);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsOnLogin() {
        login();
        assertEquals(asList(coded("onLogin", "code", 301, "login ok")), received());
    }

    @Test
    public void logoutSendsOnLogout() {
        logout();
        assertEquals(asList(coded("onLogout", "code", 3001, "已退出登录")), received());
    }

    /**
     * isLogin2 follows the session: true after login, false after logout, with callbacks drained
     * between steps.
     */
    @Test
    public void isLogin2FromLoginUntilLogout() {
        login();
        received();
        assertTrue(isLogin2());
        logout();
        received();
        assertFalse(isLogin2());
    }

    @Test
    public void verifiedAfterLogin() {
        login();
        received();
        // Verification runs after a login; only the start of its JSON, code 401, is compared.
        verified();
        assertTrue(received().get(0).startsWith("onVerified('{\"code\":401,"));
    }

    @Test
    public void sendInfoReportsTheRole() {
        // The message must name ROLE's id r1 and level 3.
        sendInfo(ROLE);
        assertEquals(asList(coded("onSendInfo", "code", 401, "reported role r1 level 3")), received());
    }

    @Test
    public void quitGameClosesTheActivity() {
        // Quitting must finish the host activity; the callbacks are drained and not checked.
        onQuitGame();
        received();
        assertTrue(host.isFinishing());
    }

    @Test
    public void channelFromTheManifest() {
        assertEquals("7", getChannel2());
    }

    @Test
    public void trackEventReachesAnalytics() {
        trackEvent("level", "3");
        // Only the newest event TdAgent holds is compared, as its name and value.
        assertEquals(asList("level", "3"), asList(TdAgent.getEvents().get(TdAgent.getEvents().size() - 1)));
    }

    @Test
    public void jumpToMarketOpensTheStorePage() {
        jumpToMarket();
        received();
        // The store intent is started through the application, so the application's shadow is the
        // one read.
        assertEquals("market://details?id=" + host.getPackageName(), shadowOf(host.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void jumpOpensTheGameCentrePage() {
        jump("2");
        received();
        // jump("2") opens this fixed game centre page, started from the host activity.
        assertEquals("https://app.cdo.oppomobile.com/home/game/simple", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void toast() {
        showToast("hello");
        received();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceTellsThePlayer() {
        showCustomerService();
        received();
        assertEquals("当前渠道暂无客服功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersThroughTheInitPayListener() {
        initPay();
        // Order matters: initPay supplies the listener that pay answers through. With the paid
        // flag off, order 2 is cancelled; with it on, order 3 succeeds; the flag is reset so it
        // does not stay set for later tests.
        pay("gem", "10 gems", "6", "2");
        GameCenterSDK.setPaid(true);
        pay("gem", "10 gems", "6", "3");
        GameCenterSDK.setPaid(false);
        List<String> calls = received();
        assertEquals(coded("payCancel", "param", 2, "not paid"), calls.get(0));
        // The success message holds a generated order id, so only its start is compared.
        assertTrue(calls.get(1).startsWith("paySuccess('{\"param\":3,\"msg\":\"paid 6 for order "));
    }

    @Test
    public void splashOpensTheSplashActivity() {
        showSplashAd();
        received();
        // The splash ad is started from the host as SplashAdActivity.
        assertEquals(SplashAdActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void banner() {
        // The banner is created under index "1", and showBanner and closeBanner name the same
        // index, which ad(...) expects with type 20.
        initBanner("b1", "open", "1", "-1");
        showBanner("1");
        // Showing sends onAdReady then onAdShow, in that order; closing sends only onAdClose.
        assertEquals(asList(ad("onAdReady", 20, 1), ad("onAdShow", 20, 1)), received());
        closeBanner("1");
        assertEquals(asList(ad("onAdClose", 20, 1)), received());
    }

    @Test
    public void interstitial() {
        // loadsThenShows is given the ad type expected in each callback, the setup step, the
        // hidden-state query and the show step.
        loadsThenShows(30, () -> initInterstitialAd("i1", "open", "1", "-1"), () -> isInterstitialAdHide3("1"), () -> showInterstitialAd("1"));
    }

    @Test
    public void interstitial2() {
        loadsThenShows(31, () -> {
            initInterstitialAd2("o1", "open", "1", "-1");
            // The *2 variant needs the Over call after init, under the same id o1.
            initInterstitialAd2Over("o1");
        }, () -> isInterstitialAdHide22("o1", "1"), () -> {
            // The show runs only after awaitOpenId has found o1 at 1 in mInterstitial2Map.
            awaitOpenId("mInterstitial2Map", "o1", 1);
            showInterstitialAd2("o1", "1");
        });
    }

    @Test
    public void nativeInterstitial() {
        loadsThenShows(61, () -> initNativeInterstitialAd("n1", "open", "1", "-1"), () -> isNativeInterstitialAdHide3("1"), () -> showNativeInterstitialAd("1"));
    }

    @Test
    public void nativeInterstitial2() {
        loadsThenShows(62, () -> {
            initNativeInterstitialAd2("n2", "open", "1", "-1");
            initNativeInterstitialAd2Over("n2");
        }, () -> isNativeInterstitialAdHide22("n2", "1"), () -> {
            // As above: n2 must be at 1 in mNativeInterstitial2Map before the show.
            awaitOpenId("mNativeInterstitial2Map", "n2", 1);
            showNativeInterstitialAd2("n2", "1");
        });
    }

    @Test
    public void nativeBanner() {
        initNativeBanner("nb1", "open", "1", "-1");
        showNativeBanner("1");
        // Native banners, type 60, follow the same ready, show and close sequence as banners.
        assertEquals(asList(ad("onAdReady", 60, 1), ad("onAdShow", 60, 1)), received());
        closeNativeBanner("1");
        assertEquals(asList(ad("onAdClose", 60, 1)), received());
    }

    @Test
    public void specAdClosesAndReloads() {
        // Spec ads take int indexes; after show and close the expected tail is onAdClose followed
        // by a new onAdReady.
        loadsThenShows(70, () -> initSpecAd("s1", "open", 1, -1), () -> isSpecAdHide2(1), () -> {
            showSpecAd(1);
            closeSpecAd(1);
        }, "onAdClose", "onAdReady");
    }

    @Test
    public void fullVideo() {
        loadsThenShows(50, () -> initFullVideo("v1", "open", "1", "-1"), () -> isFullVideoHide2("1"), () -> {
            showFullVideo("1");
            // Player.finishVideo ends the playing video, which must produce onAdComplete.
            Player.finishVideo();
        }, "onAdComplete");
    }

    @Test
    public void rewardVideoLoadsWhenShown() {
        initRewardVideo("r1", "open", "1", "-1");
        // The reward video is not reported ready after init; onAdReady comes only when show is
        // called, just before onAdShow.
        assertFalse(isRewardVideoHide2("1"));
        showRewardVideo("1");
        assertEquals(asList(ad("onAdReady", 40, 1), ad("onAdShow", 40, 1)), received());
        Player.finishVideo();
        assertEquals(asList(ad("onAdComplete", 40, 1)), received());
    }

    /** The JS string literal gives back the JSON, and the JSON gives back msg, quotes and all. */
    @Test
    public void sendCallBackEscapesForJsonAndTheJsLiteral() throws Exception {
        // Holds each character the encoding must protect: ' which would end the JS literal, " and
        // \ which JSON escapes, and a newline.
        String msg = "it's a\"b\\c\nd";
        sendCallBack(30, "onAdFailed", 2, msg);
        String js = received().get(0);
        assertTrue(js.startsWith("onAdFailed('") && js.endsWith("')"));
        StringBuilder literal = new StringBuilder();
        // Strips the leading onAdFailed(' and the closing ') to leave the literal's body.
        String quoted = js.substring("onAdFailed('".length(), js.length() - 2);
        for (int i = 0; i < quoted.length(); i++) {
            char c = quoted.charAt(i);
            assertTrue("unescaped quote at " + i, c != '\'');
            // Undoes one level of JS escaping: a backslash is dropped and the next character kept,
            // so \\ gives \ and \' gives ' without reaching the quote check. This treats every
            // escape as a plain next character, so the JSON's own \n must arrive as \\n to
            // survive.
            literal.append(c == '\\' ? quoted.charAt(++i) : c);
        }
        // Parsing must succeed and give back type 30 and msg unchanged.
        JSONObject json = new JSONObject(literal.toString());
        assertEquals(30, json.getInt("type"));
        assertEquals(msg, json.getString("msg"));
    }
}
