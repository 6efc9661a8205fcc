package com.dalvilix.wd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.PayListener;
import com.dalvilix.cloudconfig.oppo.PermissionCallback;
import com.dalvilix.cloudconfig.oppo.SplashAdActivity;
import com.dalvilix.cloudconfig.oppo.WdSDKWrapper;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.push.HeytapPushManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WdSDKWrapperTest {
    private final WdSDKWrapper w = WdSDKWrapper.getInstance();
    private final List<String> heard = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    static void meta(String... keyValues) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = bundle;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        meta("app_secret", "s1", "oppo_ad_appId", "ad1", "oppo_push_appKey", "pk", "oppo_push_appSecret", "ps", "oppo_splash_posId", "sp1");
        w.mContext = app;
        w.mInitListener = (code, msg) -> heard.add("init " + code);
        w.initSDKApplication(app, true);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void initWithBothMetaDataAndWithoutAdAppId() {
        w.initSDKActivity();
        meta("app_secret", "s1");
        w.initSDKActivity();
        assertEquals(Arrays.asList("init 101", "init 110"), heard);
        assertTrue(w.mHasInitApplication && w.mHasInitActivity);
        assertNotNull(GameCenterSDK.getInstance());
        assertEquals("3.19.1.15", w.getSdkVersion());
    }

    @Test
    public void pushSetUpOnCreateFollowsPauseResumeDestroy() {
        w.onCreate(activity);
        assertNotNull(HeytapPushManager.getRegisterID());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("pld_game_msg"));
        w.onPause(activity);
        assertTrue(HeytapPushManager.isPushPaused());
        w.onResume(activity);
        assertFalse(HeytapPushManager.isPushPaused());
        w.onDestroy(activity);
        assertNull(HeytapPushManager.getRegisterID());
    }

    @Test
    public void permissionsRequestedAndResultAnswered() {
        String[] perms = w.getPermissionsArrays();
        w.getPermissions(activity, new PermissionCallback() {
            public void onGranted() {
                heard.add("granted");
            }

            public void onDenied(String[] denied) {
                heard.add("denied " + Arrays.toString(denied));
            }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(perms, request.requestedPermissions);
        int[] results = new int[perms.length];
        results[1] = PackageManager.PERMISSION_DENIED;
        w.onRequestPermissionsResult(request.requestCode, perms, results);
        assertEquals(Arrays.asList("denied [" + perms[1] + "]"), heard);
    }

    @Test
    public void loginFetchesTokenThenUserInfoAndTellsGame() {
        w.login(activity, (code, msg) -> heard.add("login " + code));
        assertEquals(Arrays.asList("login 301"), heard);
        assertTrue(ShadowLog.getLogsForTag("UserInfoCallback").get(0).msg.contains("userName"));
    }

    @Test
    public void sendInfoReportsRoleFromJson() {
        String role = "{roleId:'r1',roleName:'n',roleLevel:3,realmId:'%s',realmName:'S',chapter:'c',combatValue:-1,pointValue:5}";
        w.sendInfo(activity, String.format(role, "z1"), (code, msg) -> heard.add(code + " " + msg));
        w.sendInfo(activity, String.format(role, ""), (code, msg) -> heard.add(code + ""));
        assertEquals(Arrays.asList("401 reported role r1 level 3 {pointValue=5}", "410"), heard);
    }

    @Test
    public void verifiedOnlyForSignedInPlayer() {
        w.verified(activity, (code, msg) -> heard.add("verified " + code));
        w.login(activity, null);
        w.verified(activity, (code, msg) -> heard.add("verified " + code));
        assertEquals(Arrays.asList("verified 410", "verified 401"), heard);
    }

    @Test
    public void quitClosesTheGame() {
        w.onQuitGame(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jumpTypesOneToThreeAndOther() {
        w.jump(activity, 1);
        assertTrue(nextStarted().getDataString().startsWith("gamecenter://recommend"));
        w.jump(activity, 2);
        assertEquals("https://app.cdo.oppomobile.com/home/game/simple", nextStarted().getDataString());
        w.jump(activity, 3);
        assertEquals("gamecenter://leisure", nextStarted().getDataString());
        assertThrows(IllegalArgumentException.class, () -> w.jump(activity, 4));
    }

    @Test
    public void jump2MarketOpensStorePage() {
        w.jump2Market(activity);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void payIsUnpaidUnlessTestPays() {
        w.mPayListener = new PayListener() {
            public void onPaySuccess(int param, String msg) {
                heard.add("success " + param);
            }

            public void onPayCancel(int param, String msg) {
                heard.add("cancel " + param);
            }

            public void onPayFailed(int param, String msg) {
                heard.add("failed " + param);
            }
        };
        w.pay(activity, "gem", "d", 6, 7);
        GameCenterSDK.setPaid(true);
        w.pay(activity, "gem", "d", 6, 8);
        w.pay(activity, "gem", "d", 0, 9);
        GameCenterSDK.setPaid(false);
        assertEquals(Arrays.asList("cancel 7", "success 8", "failed 9"), heard);
        w.mPayListener = null;
        assertThrows(NullPointerException.class, () -> w.pay(activity, "gem", "d", 6, 7));
    }

    @Test
    public void splashShowsAdAndClosesWhenItEnds() {
        w.initSDKActivity();
        w.showSplashAd(activity);
        Intent intent = nextStarted();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(SplashAd.SHOW_TIME_MS, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        meta();
        splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void multipleNativeInterstitialInitShowIsHideDestroy() {
        w.initSDKActivity();
        AdEventListener listener = new AdEventListener() {
            public void onAdReady(int param) {
                heard.add("ready " + param);
            }

            public void onAdFailed(int param, String msg) {
                heard.add("failed " + param + " " + msg);
            }

            public void onAdShow(int param) {
                heard.add("show " + param);
            }

            public void onAdClick(int param) {
            }

            public void onAdClose(int param) {
            }
        };
        w.initMultipleNativeInterstitialAd(activity, new String[]{"NativeStyle1_a", "NativeStyle1_b"}, "open", 5, -1, listener);
        ShadowLooper.idleMainLooper();
        assertFalse(w.isMultipleNativeInterstitialAdHide(5));
        w.showMultipleNativeInterstitialAd(5);
        assertTrue(w.isMultipleNativeInterstitialAdHide(5));
        w.onMultipleNativeInterstitialAdDestroy(activity);
        assertFalse(w.isMultipleNativeInterstitialAdHide(5));
        assertEquals(Arrays.asList("init 101", "ready 5", "ready 5", "show 5"), heard);
    }
}
