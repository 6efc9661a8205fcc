/*
 * Drives CWD, the Cocos activity, the way the game's JS does: each test calls a static CWD method
 * and looks for the expected JS string among the console lines GameSide collects, each of the form
 * prefix plus name('json'). GameSide's @Before runs first and prepares manifest meta-data and SDK
 * state, then start builds and sets up a fresh CWD, which sends onInit. The buffer is never
 * cleared in this class, so a check sees everything printed since the test began, and the order of
 * events is not checked.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The Cocos game's calls into CWD's static methods, as its JS makes them once the Cocos player
 * has started CWD; read back from what evalString received or what the call returns.
 */
@RunWith(RobolectricTestRunner.class)
public class CWDTest extends GameSide {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CWD> player;

    @Override
    String prefix() {
        return "[Cocos] evalString ";
    }

    @Override
    String call(String name, String json) {
        // The JSON sits inside a single-quoted JS string, so its backslashes are escaped a second
        // time; callbackJsonEscapesTheMessage traces this.
        return name + "('" + json + "')";
    }

    @Before
    public void start() {
        // Clears any load error left on the shared MobAdManager instance, so ads in this class
        // load normally.
        MobAdManager.getInstance().setLoadError(0, null);
        player = Robolectric.buildActivity(CWD.class).setup();
    }

    private void received(String js) {
        String game = printed();
        // printed() first runs work posted to the main thread, so calls CWD posts there are
        // already in the output when this checks.
        assertTrue(js + " not in:\n" + game, game.contains(prefix() + js));
    }

    /**
     * Each event is checked for this ad type and param with an empty msg; order is not checked, so
     * onAdReady and onAdShow may arrive either way round.
     */
    private void received(int type, int param, String... events) {
        for (String event : events) {
            received(ad(event, type, param));
        }
    }

    @Test
    public void initTellsTheGameOnInit() {
        received("onInit('{\"code\":101,\"msg\":\"OPPO 广告SDK已初始化\"}')");
    }

    @Test
    public void lifecycleReachesThePushService() {
        assertTrue(HeytapPushManager.getRegisterID() != null);
        player.pause();
        assertTrue(HeytapPushManager.isPushPaused());
        player.resume();
        assertFalse(HeytapPushManager.isPushPaused());
        // The registration ID set during setup is cleared once the activity is destroyed.
        player.pause().stop().destroy();
        assertNull(HeytapPushManager.getRegisterID());
    }

    @Test
    public void permissionResultsReachTheSdksRequest() {
        List<String> heard = permissionsAsked(player.get());
        String[] perms = {"android.permission.READ_PHONE_STATE"};
        // Answers with the request code the activity really used, so the result reaches the SDK's
        // pending callback, which hears denied [android.permission.READ_PHONE_STATE].
        int code = shadowOf(player.get()).getLastRequestedPermission().requestCode;
        player.get().onRequestPermissionsResult(code, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied " + Arrays.toString(perms)), heard);
    }

    @Test
    public void networkCheckedWhenFocusReturns() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so regaining focus shows the no-network
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        player.windowFocusChanged(true);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginTellsTheGameAndIsLogin() {
        CWD.login();
        received("onLogin('{\"code\":301,");
        assertTrue(CWD.isLogin());
    }

    @Test
    public void logoutTellsTheGameAndEndsLogin() {
        CWD.login();
        CWD.logout();
        received("onLogout('{\"code\":3001,");
        assertFalse(CWD.isLogin());
    }

    @Test
    public void verifiedForTheSignedInPlayer() {
        CWD.login();
        CWD.verified();
        received("onVerified('{\"code\":401,");
    }

    @Test
    public void sendInfoReportsTheRole() {
        // Keys are unquoted and strings single-quoted. The expected msg keeps pointValue=5 but
        // leaves out combatValue -1.
        CWD.sendInfo("{roleId:'r1',roleName:'n',roleLevel:3,realmId:'z1',realmName:'S',chapter:'c',combatValue:-1,pointValue:5}");
        received("onSendInfo('{\"code\":401,\"msg\":\"reported role r1 level 3 {pointValue=5}\"}')");
    }

    @Test
    public void quitClosesTheGame() {
        CWD.onQuitGame();
        // Runs the posted finish before the check.
        printed();
        assertTrue(player.get().isFinishing());
    }

    @Test
    public void getChannelFromTheManifest() {
        // 7 is the channel value GameSide put in the manifest meta-data.
        assertEquals("7", CWD.getChannel());
    }

    @Test
    public void tdEventReachesAnalytics() {
        CWD.tdEvent("level", "3");
        assertTrue(printed().contains("[Analytics] level / 3"));
    }

    @Test
    public void jump2MarketOpensTheStorePage() {
        CWD.jump2Market();
        printed();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void jumpOpensTheGameCentrePage() {
        CWD.jump(3);
        printed();
        assertEquals("gamecenter://leisure", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void showToastShowsTheText() {
        CWD.showToast("hello");
        printed();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceTellsThePlayerThereIsNone() {
        CWD.showCustomerService();
        printed();
        assertEquals("当前渠道暂无客服功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersThroughInitPaysListener() {
        // initPay must come first, because it sets the listener that answers each pay. Unpaid by
        // default, the pay with param 7 is cancelled. setPaid is a static flag, so the finally
        // restores it for later tests.
        CWD.initPay();
        CWD.pay("gem", "d", 6, 7);
        received("payCancel('{\"param\":7,");
        GameCenterSDK.setPaid(true);
        try {
            CWD.pay("gem", "d", 6, 8);
            received("paySuccess('{\"param\":8,");
        } finally {
            GameCenterSDK.setPaid(false);
        }
    }

    @Test
    public void splashStartsTheSplashAd() {
        CWD.showSplashAd();
        printed();
        assertEquals(SplashAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerInitShowClose() {
        // Every init here passes -1 as its fourth argument. Banner events carry type 20 and the
        // param 3 given here.
        CWD.initBanner("b1", "open", 3, -1);
        CWD.showBanner(3);
        received(20, 3, "onAdReady", "onAdShow");
        CWD.closeBanner(3);
        received(20, 3, "onAdClose");
    }

    @Test
    public void interstitialInitShowIsHide() {
        CWD.initInterstitialAd("i1", "open", 4, -1);
        // Param 5 was never initialised, so it reads as hidden.
        assertTrue(CWD.isInterstitialAdHide(5));
        received(30, 4, "onAdReady");
        assertFalse(CWD.isInterstitialAdHide(4));
        CWD.showInterstitialAd(4);
        received(30, 4, "onAdShow");
    }

    @Test
    public void interstitial2InitOverShowIsHide() {
        CWD.initInterstitialAd2("i2", "open", 5, -1);
        // The _Over call takes only the id. onAdReady then arrives as type 31 for the param from
        // the init above.
        CWD.initInterstitialAd2_Over("i2");
        received(31, 5, "onAdReady");
        assertFalse(CWD.isInterstitialAdHide2("i2", 5));
        // The openId data arrives on a thread of its own; awaitOpenId waits up to about five
        // seconds for it before the show.
        awaitOpenId("mInterstitial2Map", "i2", 5);
        CWD.showInterstitialAd2("i2", 5);
        received(31, 5, "onAdShow");
    }

    @Test
    public void nativeInterstitialInitShowIsHide() {
        CWD.initNativeInterstitialAd("NativeStyle1_n1", "open", 6, -1);
        received(61, 6, "onAdReady");
        assertFalse(CWD.isNativeInterstitialAdHide(6));
        CWD.showNativeInterstitialAd(6);
        received(61, 6, "onAdShow");
    }

    @Test
    public void nativeInterstitial2InitOverShowIsHide() {
        CWD.initNativeInterstitialAd2("NativeStyle1_n2", "open", 7, -1);
        CWD.initNativeInterstitialAd2_Over("NativeStyle1_n2");
        received(62, 7, "onAdReady");
        assertFalse(CWD.isNativeInterstitialAdHide2("NativeStyle1_n2", 7));
        awaitOpenId("mNativeInterstitial2Map", "NativeStyle1_n2", 7);
        CWD.showNativeInterstitialAd2("NativeStyle1_n2", 7);
        received(62, 7, "onAdShow");
    }

    @Test
    public void nativeBannerInitShowClose() {
        CWD.initNativeBanner("nb1", "open", 8, -1);
        CWD.showNativeBanner(8);
        received(60, 8, "onAdReady", "onAdShow");
        CWD.closeNativeBanner(8);
        received(60, 8, "onAdClose");
    }

    @Test
    public void specAdInitShowCloseIsHide() {
        CWD.initSpecAd("NativeStyle1_s1", "open", 9, -1);
        received(70, 9, "onAdReady");
        assertFalse(CWD.isSpecAdHide(9));
        CWD.showSpecAd(9);
        CWD.closeSpecAd(9);
        received(70, 9, "onAdShow", "onAdClose");
    }

    @Test
    public void fullVideoInitShowIsHide() {
        CWD.initFullVideo("v1", "open", 10, -1);
        received(50, 10, "onAdReady");
        assertFalse(CWD.isFullVideoHide(10));
        CWD.showFullVideo(10);
        // Runs the posted show before the video ends, so onAdShow is printed ahead of
        // onAdComplete.
        printed();
        Player.finishVideo();
        received(50, 10, "onAdShow", "onAdComplete");
    }

    @Test
    public void rewardVideoInitShowIsHide() {
        CWD.initRewardVideo("r1", "open", 11, -1);
        // Unlike the other ads, a reward video is offered right after init. Its onAdReady comes
        // only with the show.
        assertFalse(CWD.isRewardVideoHide(11));
        CWD.showRewardVideo(11);
        printed();
        Player.finishVideo();
        received(40, 11, "onAdReady", "onAdShow", "onAdComplete");
    }

    @Test
    public void callbackJsonEscapesTheMessage() {
        // JSON escaping turns the quote into backslash-quote, the backslash into two backslashes
        // and the newline into backslash-n. The single-quoted JS wrapper then doubles every
        // backslash again, giving two backslashes before the quote, four for the backslash and two
        // before n.
        CWD.sendCallBack(400, "onVerified", 1, "a\"b\\c\nd");
        received("onVerified('{\"code\":1,\"msg\":\"a\\\\\"b\\\\\\\\c\\\\nd\"}')");
    }
}
