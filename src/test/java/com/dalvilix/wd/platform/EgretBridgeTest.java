/*
 * Drives EWD through its JS bridge: each test passes a registered name and a string argument to
 * mNativeAndroid.call, as the game's JS would, and waits until the output holds each expected
 * [Egret] name(json) line. Arguments are dash-separated strings such as b1-open-3 or gem-d-6-8
 * rather than separate parameters. Answers to queries come back as calls such as isLogin(true) or
 * channel(7). GameSide's @Before prepares meta-data and SDK state before setUp starts EWD, and
 * js() clears the buffer before every call, so only that call's output is matched.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dalvilix.cloudconfig.oppo.SplashAdActivity;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.Player;
import com.heytap.msp.push.HeytapPushManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The game's side of the Egret bridge: each test calls EWD's registered JS names through the Egret
 * stand-in, as the game's JS would, and reads what callExternalInterface printed. Params differ
 * per test because AdManager keeps its ads for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class EgretBridgeTest extends GameSide {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<EWD> host;
    private EWD ewd;

    @Override
    String prefix() {
        return "[Egret] ";
    }

    @Override
    String call(String name, String json) {
        // Unlike Cocos, the JSON is passed bare with no quotes around it, so it is escaped only
        // once.
        return name + "(" + json + ")";
    }

    @Before
    public void setUp() {
        // EWD is never destroyed here: its onDestroy ends the process.
        host = Robolectric.buildActivity(EWD.class).setup();
        // Kept so tests can reach mNativeAndroid and the activity's shadow directly.
        ewd = host.get();
    }

    /** Calls the JS name, then waits until the game has received each of expected, in any order. */
    private void js(String name, String arg, String... expected) throws InterruptedException {
        received(); // forgets what the game received before
        // call returns false for a name EWD has not registered, so a misspelt name fails here with
        // the name as the message.
        assertTrue(name, ewd.mNativeAndroid.call(name, arg));
        // Runs UI work posted by the call before polling begins.
        ShadowLooper.idleMainLooper();
        for (String p : expected) {
            // Some answers come from other threads, so this polls up to 300 times 10 ms, about
            // three seconds, and printed() idles the main looper on every pass. Each expected
            // string is awaited in turn, so their order does not matter.
            for (int i = 0; i < 300 && !printed().contains(prefix() + p); i++) {
                Thread.sleep(10);
            }
            // Reached after a match or after the wait ran out; on failure the whole output is the
            // message.
            assertTrue(printed(), printed().contains(prefix() + p));
        }
    }

    @Test
    public void startInitialisesSdkAndGameHearsOnInit() {
        // onInit was printed while setup started EWD, before any js() call cleared the buffer.
        assertTrue(printed(), printed().contains("[Egret] onInit({\"code\":101,"));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        host.pause();
        assertTrue(HeytapPushManager.isPushPaused());
        host.resume();
        assertFalse(HeytapPushManager.isPushPaused());
    }

    @Test
    public void permissionResultsReachTheRequest() {
        List<String> heard = permissionsAsked(ewd);
        ShadowActivity.PermissionsRequest request = shadowOf(ewd).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission, so the callback hears granted.
        ewd.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(Arrays.asList("granted"), heard);
    }

    @Test
    public void noNetworkOnFocusTellsThePlayer() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.windowFocusChanged(true);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginIsLoginLogout() throws Exception {
        // isLogin answers by calling isLogin(true) or isLogin(false) back into the game.
        js("login", "", "onLogin({\"code\":301,");
        js("isLogin", "", "isLogin(true)");
        js("logout", "", "onLogout({\"code\":3001,");
        js("isLogin", "", "isLogin(false)");
    }

    @Test
    public void verifiedAnswersVerifiedNotSendInfo() throws Exception {
        // No expected string: this call only signs in before verified.
        js("login", "");
        js("verified", "", "onVerified({\"code\":401,");
    }

    @Test
    public void sendInfoReportsRole() throws Exception {
        // The role string uses unquoted keys and single quotes. The expected msg keeps
        // pointValue=5 but not combatValue -1.
        js("sendInfo", "{roleId:'r1',roleName:'n',roleLevel:3,realmId:'z1',realmName:'S',chapter:'c',combatValue:-1,pointValue:5}",
                "onSendInfo({\"code\":401,\"msg\":\"reported role r1 level 3 {pointValue=5}\"})");
    }

    @Test
    public void quitClosesTheGame() throws Exception {
        js("onQuitGame", "");
        assertTrue(ewd.isFinishing());
    }

    @Test
    public void channelAndTdEvent() throws Exception {
        js("getChannel", "", "channel(7)");
        // tdEvent splits level-start into the event level and the value start.
        js("tdEvent", "level-start");
        assertTrue(printed().contains("[Analytics] level / start"));
    }

    @Test
    public void jumpAndJump2Market() throws Exception {
        js("jump", "2");
        // The jump page is started from the activity and the store page from the application, so
        // each intent is read from its own shadow.
        assertEquals("https://app.cdo.oppomobile.com/home/game/simple", shadowOf(ewd).getNextStartedActivity().getDataString());
        js("jump2Market", "");
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void toastAndCustomerService() throws Exception {
        js("showToast", "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        js("showCustomerService", "");
        assertEquals("当前渠道暂无客服功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initPayThenPay() throws Exception {
        js("initPay", "");
        // gem-d-6-8 splits into gem, d, 6 and param 8. Unpaid, param 8 is cancelled with msg not
        // paid. setPaid is static, so the finally restores it.
        js("pay", "gem-d-6-8", "payCancel({\"param\":8,\"msg\":\"not paid\"})");
        GameCenterSDK.setPaid(true);
        try {
            js("pay", "gem-d-6-9", "paySuccess({\"param\":9,");
        } finally {
            GameCenterSDK.setPaid(false);
        }
    }

    @Test
    public void splashAd() throws Exception {
        js("showSplashAd", "");
        assertEquals(SplashAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void banner() throws Exception {
        js("initBanner", "b1-open-3");
        // initBanner prints no answer; onAdReady and onAdShow both come with the show.
        js("showBanner", "3", ad("onAdReady", 20, 3), ad("onAdShow", 20, 3));
        js("closeBanner", "3", ad("onAdClose", 20, 3));
    }

    @Test
    public void nativeBanner() throws Exception {
        js("initNativeBanner", "nb1-open-4");
        js("showNativeBanner", "4", ad("onAdReady", 60, 4), ad("onAdShow", 60, 4));
        js("closeNativeBanner", "4", ad("onAdClose", 60, 4));
    }

    @Test
    public void interstitial() throws Exception {
        js("initInterstitialAd", "i1-open-6", ad("onAdReady", 30, 6));
        js("isInterstitialAdHide", "6", "hideInterstitialAdBtn(false)");
        js("showInterstitialAd", "6", ad("onAdShow", 30, 6));
    }

    @Test
    public void interstitial2() throws Exception {
        js("initInterstitialAd2", "eo1-open-8");
        // The _Over call names only the id. onAdReady then comes for param 8 from the init above.
        js("initInterstitialAd2_Over", "eo1", ad("onAdReady", 31, 8));
        // The query and show wait until the openId data has arrived on its own thread.
        awaitOpenId("mInterstitial2Map", "eo1", 8);
        js("isInterstitialAdHide2", "eo1-8", "hideInterstitialAdBtn2(false)");
        js("showInterstitialAd2", "eo1-8", ad("onAdShow", 31, 8));
    }

    @Test
    public void nativeInterstitial() throws Exception {
        js("initNativeInterstitialAd", "NativeStyle1_n1-open-9", ad("onAdReady", 61, 9));
        js("isNativeInterstitialAdHide", "9", "hideNativeInterstitialAdBtn(false)");
        js("showNativeInterstitialAd", "9", ad("onAdShow", 61, 9));
    }

    @Test
    public void nativeInterstitial2() throws Exception {
        js("initNativeInterstitialAd2", "eon1-open-10");
        js("initNativeInterstitialAd2_Over", "eon1", ad("onAdReady", 62, 10));
        awaitOpenId("mNativeInterstitial2Map", "eon1", 10);
        js("isNativeInterstitialAdHide2", "eon1-10", "hideNativeInterstitialAdBtn2(false)");
        js("showNativeInterstitialAd2", "eon1-10", ad("onAdShow", 62, 10));
    }

    @Test
    public void specAd() throws Exception {
        js("initSpecAd", "NativeStyle1_s1-open-5", ad("onAdReady", 70, 5));
        js("isSpecAdHide", "5", "hideSpecAdBtn(false)");
        js("showSpecAd", "5", ad("onAdShow", 70, 5));
        js("closeSpecAd", "5", ad("onAdClose", 70, 5));
    }

    @Test
    public void fullVideo() throws Exception {
        js("initFullVideo", "v1-open-7", ad("onAdReady", 50, 7));
        // hideFullVideoAdBtn(false) means the ready video may be offered.
        js("isFullVideoHide", "7", "hideFullVideoAdBtn(false)");
        js("showFullVideo", "7", ad("onAdShow", 50, 7));
        // Ends the playing video. printed() runs any work this posts before the check.
        Player.finishVideo();
        assertTrue(printed().contains(ad("onAdComplete", 50, 7)));
    }

    @Test
    public void rewardVideo() throws Exception {
        js("initRewardVideo", "r1-open-11");
        js("isRewardVideoHide", "11", "hideRewardVideoAdBtn(false)");
        // A reward video loads only when shown, so onAdReady is expected with the show, not with
        // init.
        js("showRewardVideo", "11", ad("onAdReady", 40, 11), ad("onAdShow", 40, 11));
        Player.finishVideo();
        assertTrue(printed().contains(ad("onAdComplete", 40, 11)));
    }

    @Test
    public void failureMessageIsEscapedInTheJson() throws Exception {
        // Makes the next load fail with this code and with a message holding quotes and a newline.
        MobAdManager.getInstance().setLoadError(40001, "no \"fill\"\n");
        try {
            js("initInterstitialAd", "i2-open-13", "onAdFailed({\"type\":30,\"param\":13,\"msg\":\"");
        } finally {
            // Restored in finally, so later tests load normally even if the wait fails.
            MobAdManager.getInstance().setLoadError(0, null);
        }
        // The message is escaped once, with a backslash before each quote around fill and
        // backslash-n at the end.
        assertTrue(printed(), printed().contains("no \\\"fill\\\"\\n"));
    }

    @Test
    public void malformedInitIsDroppedAndTheButtonStaysHidden() throws Exception {
        // r1-open has no param part, so the init is dropped. Param 12 was never set up, so it
        // reads as hidden and no onAdReady is printed.
        js("initRewardVideo", "r1-open");
        js("isRewardVideoHide", "12", "hideRewardVideoAdBtn(true)");
        assertFalse(printed().contains("onAdReady"));
    }
}
