/*
 * Drives PlatformActivity, the Unity host, by calling its instance methods as the game would and
 * comparing the exact list of [Unity] SDKManager. calls they produced. startPlayer builds the
 * activity after GameSide has set meta-data and reset the SDK, then keeps the start-up calls in
 * atStart and clears the buffer. Each later received() therefore holds only what the test itself
 * caused, in order. Most ad checks go through loadsThenShows with param 1, which also checks that
 * the ad reads as hidden until onAdReady.
 */
package com.dalvilix.wd.platform;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.analytics.td.TdAgent;
import com.dalvilix.cloudconfig.oppo.PermissionHelper;
import com.dalvilix.cloudconfig.oppo.SplashAdActivity;
import com.dalvilix.cloudconfig.oppo.WdSDKWrapper;
import com.heytap.msp.mobad.api.ad.Player;
import com.heytap.msp.push.HeytapPushManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest extends GameSide {
    private ActivityController<PlatformActivity> player;
    private PlatformActivity game;

    @Override
    String prefix() {
        return "[Unity] SDKManager.";
    }

    @Override
    String call(String name, String json) {
        // The JSON is passed bare, so it is escaped only once.
        return name + "(" + json + ")";
    }

    @Before
    public void startPlayer() {
        player = Robolectric.buildActivity(PlatformActivity.class).setup();
        game = player.get();
        // Clearing here means no test sees onInit in its own received().
        atStart = received();
    }

    @Test
    public void initSendsOnInit() {
        // Exactly one call was made during start-up.
        assertEquals(asList(coded("onInit", "code", 101, "OPPO 广告SDK已初始化")), atStart);
    }

    @Test
    public void lifecycleReachesTheChannel() {
        player.pause();
        assertTrue(HeytapPushManager.isPushPaused());
        player.resume();
        assertFalse(HeytapPushManager.isPushPaused());
    }

    @Test
    public void permissionResultsAnswerTheRequest() {
        List<String> heard = permissionsAsked(game);
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // Uses the fixed PermissionHelper request code. The callback hears denied
        // [android.permission.READ_PHONE_STATE].
        game.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(asList("denied [" + asked[0] + "]"), heard);
    }

    @Test
    public void interruptedPermissionRequestIsDenied() {
        List<String> heard = permissionsAsked(game);
        // Empty arrays, as when a request is interrupted, count as a denial of every permission in
        // getPermissionsArrays.
        game.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[0], new int[0]);
        assertEquals(asList("denied " + asList(WdSDKWrapper.getInstance().getPermissionsArrays())), heard);
    }

    @Test
    public void focusWithoutNetworkTellsThePlayer() {
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.onWindowFocusChanged(true);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void login() {
        game.login();
        assertEquals(asList(coded("onLogin", "code", 301, "login ok")), received());
    }

    @Test
    public void logout() {
        game.logout();
        assertEquals(asList(coded("onLogout", "code", 3001, "已退出登录")), received());
    }

    @Test
    public void isLoginFromLoginUntilLogout() {
        game.login();
        // Only clears the login call before the state check.
        received();
        assertTrue(game.isLogin());
        game.logout();
        received();
        assertFalse(game.isLogin());
    }

    @Test
    public void verified() {
        game.login();
        received();
        game.verified();
        // Only the start of the message is fixed.
        assertTrue(received().get(0).startsWith("onVerified({\"code\":401,"));
    }

    @Test
    public void sendInfo() {
        game.sendInfo(ROLE);
        // ROLE has combatValue and pointValue both -1, so the msg lists neither, unlike the
        // pointValue=5 case in the other bridges.
        assertEquals(asList(coded("onSendInfo", "code", 401, "reported role r1 level 3")), received());
    }

    @Test
    public void quitGameClosesTheActivity() {
        game.onQuitGame();
        received();
        assertTrue(game.isFinishing());
    }

    @Test
    public void channelFromTheManifest() {
        assertEquals("7", game.getChannel());
    }

    @Test
    public void tdEventReachesAnalytics() {
        game.tdEvent("level", "3");
        // The last recorded event holds its name and value in that order.
        assertEquals(asList("level", "3"), asList(TdAgent.getEvents().get(TdAgent.getEvents().size() - 1)));
    }

    @Test
    public void jump2MarketOpensTheStorePage() {
        game.jump2Market();
        received();
        assertEquals("market://details?id=" + game.getPackageName(), shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void jumpOpensTheGameCentrePage() {
        game.jump(2);
        received();
        // jump starts from the activity, so its intent is read from the activity's shadow.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals("https://app.cdo.oppomobile.com/home/game/simple", opened.getDataString());
    }

    @Test
    public void toast() {
        game.showToast("hello");
        received();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceTellsThePlayer() {
        game.showCustomerService();
        received();
        assertEquals("当前渠道暂无客服功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersThroughTheInitPayListener() {
        game.initPay();
        game.pay("gem", "10 gems", 6, 2);
        GameCenterSDK.setPaid(true);
        game.pay("gem", "10 gems", 6, 3);
        GameCenterSDK.setPaid(false);
        // Both answers are read together. Param 2, unpaid, is cancelled with not paid. Param 3,
        // paid, succeeds with a message that begins paid 6 for order and then varies.
        List<String> calls = received();
        assertEquals(coded("payCancel", "param", 2, "not paid"), calls.get(0));
        assertTrue(calls.get(1).startsWith("paySuccess({\"param\":3,\"msg\":\"paid 6 for order "));
    }

    @Test
    public void splashOpensTheSplashActivity() {
        game.showSplashAd();
        received();
        assertEquals(SplashAdActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void banner() {
        game.initBanner("b1", "open", 1, -1);
        game.showBanner(1);
        assertEquals(asList(ad("onAdReady", 20, 1), ad("onAdShow", 20, 1)), received());
        game.closeBanner(1);
        assertEquals(asList(ad("onAdClose", 20, 1)), received());
    }

    @Test
    public void interstitial() {
        // Type 30; the lambdas are the init, the hidden check and the show, run in that order.
        loadsThenShows(30, () -> game.initInterstitialAd("i1", "open", 1, -1), () -> game.isInterstitialAdHide(1), () -> game.showInterstitialAd(1));
    }

    @Test
    public void interstitial2() {
        loadsThenShows(31, () -> {
            game.initInterstitialAd2("o1", "open", 1, -1);
            // The _Over call takes only the id and completes the init for o1.
            game.initInterstitialAd2_Over("o1");
        }, () -> game.isInterstitialAdHide2("o1", 1), () -> {
            // Waits for the openId data, which arrives on a thread of its own, before the show.
            awaitOpenId("mInterstitial2Map", "o1", 1);
            game.showInterstitialAd2("o1", 1);
        });
    }

    @Test
    public void nativeInterstitial() {
        loadsThenShows(61, () -> game.initNativeInterstitialAd("n1", "open", 1, -1), () -> game.isNativeInterstitialAdHide(1), () -> game.showNativeInterstitialAd(1));
    }

    @Test
    public void nativeInterstitial2() {
        loadsThenShows(62, () -> {
            game.initNativeInterstitialAd2("n2", "open", 1, -1);
            game.initNativeInterstitialAd2_Over("n2");
        }, () -> game.isNativeInterstitialAdHide2("n2", 1), () -> {
            awaitOpenId("mNativeInterstitial2Map", "n2", 1);
            game.showNativeInterstitialAd2("n2", 1);
        });
    }

    @Test
    public void nativeBanner() {
        game.initNativeBanner("nb1", "open", 1, -1);
        game.showNativeBanner(1);
        assertEquals(asList(ad("onAdReady", 60, 1), ad("onAdShow", 60, 1)), received());
        game.closeNativeBanner(1);
        assertEquals(asList(ad("onAdClose", 60, 1)), received());
    }

    @Test
    public void templateNativeBannerClosesUntilShownAgain() {
        // An id with the templet_ prefix; its view text names t1 as a template.
        game.initNativeBanner("templet_t1", "open", 1, -1);
        game.showNativeBanner(1);
        assertEquals(asList(ad("onAdReady", 60, 1), ad("onAdShow", 60, 1)), received());
        game.closeNativeBanner(1);
        // Advances the main looper 11 seconds so delayed work posted by the close runs. Only one
        // onAdClose may result, and the view must stay gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(asList(ad("onAdClose", 60, 1)), received());
        assertFalse(shows("Native template t1"));
        // Showing again puts the view back on screen.
        game.showNativeBanner(1);
        received();
        assertTrue(shows("Native template t1"));
    }

    @Test
    public void nativeBannerLeavesTheScreenWithItsManager() {
        game.initNativeBanner("nb1", "open", 1, -1);
        game.showNativeBanner(1);
        received();
        assertTrue(shows("Native ad nb1"));
        // Initialising param 1 again with another id takes the old view off the screen.
        game.initNativeBanner("nb2", "open", 1, -1);
        assertFalse(shows("Native ad nb1"));
    }

    /** Whether a visible view on the game's screen shows the text. */
    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string.
        game.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void specAdClosesAndReloads() {
        loadsThenShows(70, () -> game.initSpecAd("s1", "open", 1, -1), () -> game.isSpecAdHide(1), () -> {
            game.showSpecAd(1);
            // After the close a fresh onAdReady follows, so the ad reloads.
            game.closeSpecAd(1);
        }, "onAdClose", "onAdReady");
    }

    @Test
    public void fullVideo() {
        loadsThenShows(50, () -> game.initFullVideo("v1", "open", 1, -1), () -> game.isFullVideoHide(1), () -> {
            game.showFullVideo(1);
            // Ends the playing video, which produces onAdComplete.
            Player.finishVideo();
        }, "onAdComplete");
    }

    @Test
    public void fullVideoWithoutIdIsRefusedByTheSdk() {
        // The empty id reaches the SDK, which answers with onAdFailed carrying its own code and
        // message.
        game.initFullVideo("", "open", 1, -1);
        assertEquals(asList(call("onAdFailed", "{\"type\":50,\"param\":1,\"msg\":\"10002,posId is empty\"}")), received());
    }

    @Test
    public void rewardVideoLoadsWhenShown() {
        game.initRewardVideo("r1", "open", 1, -1);
        // Offered at once although not yet loaded; onAdReady comes only with the show.
        assertFalse(game.isRewardVideoHide(1));
        game.showRewardVideo(1);
        assertEquals(asList(ad("onAdReady", 40, 1), ad("onAdShow", 40, 1)), received());
        Player.finishVideo();
        assertEquals(asList(ad("onAdComplete", 40, 1)), received());
    }

    @Test
    public void sendCallBackEscapesTheMessage() {
        // Type 30 gives the type and param shape with param 2, and the msg is JSON-escaped once,
        // into backslash-quote, two backslashes and backslash-n.
        game.sendCallBack(30, "onAdFailed", 2, "a\"b\\c\nd");
        // Type 300 gives the code shape instead, and a null msg is written as the text null.
        game.sendCallBack(300, "onLogin", 1, null);
        assertEquals(asList(call("onAdFailed", "{\"type\":30,\"param\":2,\"msg\":\"a\\\"b\\\\c\\nd\"}"),
                coded("onLogin", "code", 1, "null")), received());
    }
}
