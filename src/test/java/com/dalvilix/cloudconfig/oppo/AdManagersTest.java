/*
 * Robolectric tests that take each ad manager kind through load, show, click, close and destroy,
 * then compare the whole callback history at once. Events turns every callback into its kind plus
 * the manager's slot number, so "ready3" is onAdReady from the manager built with position 3.
 * start attaches Events and loads. The SDK answers only when idle() drains the main looper, and
 * Player then drives the drawn ad. Show counts live in SharedPreferences "wd_share" under today's
 * key prefix plus "_interstitial_" and the slot.
 */
package com.dalvilix.cloudconfig.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each ad job through its manager as WdSDKWrapper builds it: its 4th int is the daily show cap,
 * its 5th the game's slot. The ad SDK stand-in answers loads on the main looper (idle()) and
 * Player acts on the ad it draws.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    private Activity activity;
    /**
     * JUnit creates a new test instance for each test, and each instance gets a new Events, so
     * every expect sees only its own test's callbacks.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobAdManager.getInstance().init(activity, "app", new InitParams.Builder().build());
        // The load error is reset to code 0 with no message before every test. The tests that
        // expect ready events rely on this reset, and loadFailureReachesGameAndHidesButton
        // replaces it with 40001.
        MobAdManager.getInstance().setLoadError(0, null);
    }

    @Test
    public void banner() {
        BaseBannerManager m = new BannerAdBuilder.BannerBuilder().setActivity(activity).setAdUnitId("b1")
                .setPosition(3).setLimit(2).setOpenId("open").build();
        start(m);
        // show is accepted before the load has answered. ready3 and show3 are only recorded once
        // idle runs the looper.
        assertTrue(m.show());
        idle();
        assertFalse(m.isHide());
        Player.click();
        Player.close();
        // The banner can show again after the close. This second show leads to the second ready3
        // and show3 once the looper runs.
        assertTrue(m.show());
        idle();
        // Limit 2 is now spent, so this show is refused. Unlike the interstitial refusals, it adds
        // no callback.
        assertFalse(m.show());
        m.destroy();
        assertTrue(m.isHide());
        events.expect("ready3", "show3", "click3", "close3", "ready3", "show3");
    }

    @Test
    public void nativeBanner() {
        NativeBannerManager.Builder builder = new NativeBannerManager.Builder().setActivity(activity)
                .setCodeId("nb1").setIndex(4).setLimit(1);
        builder.setOpenId("open");
        BaseBannerManager m = builder.build();
        start(m);
        assertTrue(m.show());
        idle();
        // The native banner is added to the activity's own view tree, so its views are found from
        // the decor view.
        View container = view("rl_native_ad_container");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Native ad nb1", ((TextView) view("tv_title")).getText().toString());
        container.performClick();
        view("iv_close").performClick();
        // The close button hides the container with INVISIBLE rather than removing it.
        assertEquals(View.INVISIBLE, container.getVisibility());
        // With limit 1 spent, the refusal adds nothing, and no new ready4 follows close4.
        assertFalse(m.show());
        m.destroy();
        assertTrue(m.isHide());
        events.expect("ready4", "show4", "click4", "close4");
    }

    @Test
    public void nativeTemplateBanner() {
        NativeTempletBannerManager.Builder builder = new NativeTempletBannerManager.Builder().setActivity(activity)
                .setPosId("templet_t1".split("_")[1]).setIndex(5).setLimit(1);
        builder.setOpenId("open");
        BaseBannerManager m = builder.build();
        start(m);
        assertTrue(m.show());
        idle();
        assertFalse(m.isHide());
        Player.click();
        Player.close();
        // After the close the template view is removed, so the container holds 0 children.
        assertEquals(0, ((NativeTempletBannerManager) m).container.getChildCount());
        assertFalse(m.show());
        events.expect("ready5", "show5", "click5", "close5");
    }

    @Test
    public void interstitial() {
        BaseInterstitialManager m = new InterstitialManager.Builder().setActivity(activity).setAdUnitId("i1")
                .setPosition(6).setLimit(1).setOpenId("open").build();
        start(m);
        // Unlike the banner and reward managers, the interstitial counts as hidden until its load
        // answers.
        assertTrue(m.isHide());
        idle();
        assertFalse(m.isHide());
        assertTrue(m.show());
        Player.click();
        Player.close();
        // This idle delivers the reload that follows the close, which is the second ready6.
        idle();
        // Limit 1 is spent, so the refusal reaches the game as failed6:9999993.
        assertFalse(m.show());
        m.destroy();
        assertTrue(m.isHide());
        events.expect("ready6", "show6", "click6", "close6", "ready6", "failed6:9999993");
    }

    @Test
    public void interstitialVideoAsFullVideo() {
        BaseInterstitialManager m = new InterstitialVideoManager.Builder().setActivity(activity)
                .setAdUnitId("video_v1".split("_")[1]).setPosition(7).setLimit(-1).setOpenId("open").build();
        start(m);
        idle();
        assertTrue(m.show());
        // finishVideo records complete7 before the close records close7.
        Player.finishVideo();
        Player.close();
        idle();
        m.destroy();
        // After destroy, show fails with failed7:9999992. lastMsg keeps the whole message, and its
        // text is checked below.
        assertFalse(m.show());
        events.expect("ready7", "show7", "complete7", "close7", "ready7", "failed7:9999992");
        assertTrue(events.lastMsg.contains("InterstitialVideoAd对象为空"));
    }

    @Test
    public void interstitial2() throws Exception {
        BaseOnlyInterstitialManager m = new OnlyInterstitialManager.Builder().setActivity(activity).setPosId("o1")
                .setIndex(8).setLimit(1).setOpenId("open").build();
        // Nothing is loaded and no listener is set yet, so show is false and no failed8 is
        // recorded.
        assertFalse(m.show());
        start(m);
        // openIdReady is set off the main thread, so the test waits for it before draining the
        // looper.
        awaitOpenId(m);
        idle();
        assertTrue(m.show());
        Player.click();
        Player.close();
        idle();
        assertFalse(m.show());
        events.expect("ready8", "show8", "click8", "close8", "ready8", "failed8:9999993");
    }

    @Test
    public void nativeInterstitial() {
        BaseInterstitialManager m = new NativeInterstitialManager.Builder().setActivity(activity)
                .setAdId("NativeStyle2_n1_10*20").setPosition(9).setLimit(2).setOpenId("open").build();
        start(m);
        idle();
        assertTrue(m.show());
        // popup() takes the latest popup window the application has shown.
        PopupWindow popup = popup();
        assertTrue(m.isShowing());
        assertEquals("Native ad n1", ((TextView) popup.getContentView().findViewById(id("tv_ad_title"))).getText().toString());
        popup.getContentView().findViewById(id("rl_ad_container")).performClick();
        ((NativeInterstitialManager) m).dismissPopup();
        idle();
        // Limit 2 allows this second show after the reload.
        assertTrue(m.show());
        popup().getContentView().findViewById(id("iv_close")).performClick();
        idle();
        // Both shows are used, so the refusal is failed9:9999993.
        assertFalse(m.show());
        events.expect("ready9", "show9", "click9", "close9", "ready9", "show9", "close9", "ready9", "failed9:9999993");
    }

    @Test
    public void nativeInterstitial2() throws Exception {
        BaseOnlyInterstitialManager m = new OnlyNativeInterstitialManager.Builder().setActivity(activity).setAdUnitId("on1")
                .setIndex(10).setLimit(2).setOpenId("open").build();
        start(m);
        awaitOpenId(m);
        idle();
        assertTrue(m.show());
        View content = popup().getContentView();
        // rl_ad_content holds the view the SDK draws, which here is a TextView reading "View".
        assertEquals("View", ((TextView) content.findViewById(id("rl_ad_content"))).getText().toString());
        content.findViewById(id("rl_ad_content")).performClick();
        content.findViewById(id("iv_close")).performClick();
        idle();
        assertTrue(m.show());
        // Dismissing the popup directly also counts as a close, which is the second close10.
        popup().dismiss();
        idle();
        assertFalse(m.show());
        m.destroy();
        assertTrue(m.isHide());
        events.expect("ready10", "show10", "click10", "close10", "ready10", "show10", "close10", "ready10", "failed10:9999993");
    }

    @Test
    public void rewardVideo() {
        BaseRewardVideoManager m = new RewardVideoAdManager.Builder().setActivity(activity).setAdUnitId("r1")
                .setIndex(11).setLimit(1).setOpenId("open").build();
        start(m);
        // The reward manager does not report hidden while it loads, unlike the interstitial.
        assertFalse(m.isHide());
        assertTrue(m.show());
        idle();
        Player.finishVideo();
        Player.click();
        Player.close();
        // No reload follows the close. The expected list has a single ready11 and ends with the
        // refused show, failed11:9999993.
        assertTrue(m.isHide());
        assertFalse(m.show());
        events.expect("ready11", "show11", "complete11", "click11", "close11", "failed11:9999993");
    }

    @Test
    public void missingOpenIdLoadsButNeverShows() {
        BaseInterstitialManager m = new InterstitialManager.Builder().setActivity(activity).setAdUnitId("i2")
                .setPosition(1).setLimit(-1).build();
        start(m);
        idle();
        assertFalse(m.show());
        BaseRewardVideoManager reward = new RewardVideoAdManager.Builder().setActivity(activity).setAdUnitId("r2")
                .setIndex(2).setLimit(-1).build();
        // load runs without setListener, so nothing is recorded for slot 2 and the manager stays
        // hidden.
        reward.load();
        assertTrue(reward.isHide());
        events.expect("ready1", "failed1:9999992");
    }

    @Test
    public void showLimitCountsTodayPerSlotAndMinusOneHasNoCap() {
        String today = AdUtil.getKeyPrefix();
        // Today's key for slot 1 starts at 5.
        SharedPrefUtil.put(activity, "wd_share", today + "_interstitial_1", 5);
        // Slot 2's count of 5 sits under another day's prefix, so it does not count against
        // today's limit.
        SharedPrefUtil.put(activity, "wd_share", "20000101_interstitial_2", 5);
        BaseInterstitialManager uncapped = new InterstitialManager.Builder().setActivity(activity).setAdUnitId("i1")
                .setPosition(1).setLimit(-1).setOpenId("open").build();
        BaseInterstitialManager otherDay = new InterstitialManager.Builder().setActivity(activity).setAdUnitId("i2")
                .setPosition(2).setLimit(1).setOpenId("open").build();
        BaseInterstitialManager shared = new InterstitialVideoManager.Builder().setActivity(activity).setAdUnitId("v1")
                .setPosition(1).setLimit(5).setOpenId("open").build();
        for (BaseInterstitialManager m : Arrays.asList(uncapped, otherDay, shared)) {
            start(m);
        }
        idle();
        assertTrue(uncapped.show());
        assertTrue(otherDay.show());
        // shared is a different manager kind on slot 1 with limit 5. The 5 shows already counted
        // for that slot use up its cap, so it is refused.
        assertFalse(shared.show());
        // The 5 stored shows plus the one by uncapped give 6. The refused show adds nothing.
        assertEquals(6, SharedPrefUtil.get(activity, "wd_share", today + "_interstitial_1", 0));
    }

    @Test
    public void loadFailureReachesGameAndHidesButton() {
        // Every load in this test fails with code 40001 and the message "no fill".
        MobAdManager.getInstance().setLoadError(40001, "no fill");
        BaseInterstitialManager m = new NativeInterstitialManager.Builder().setActivity(activity).setAdId("n2")
                .setPosition(12).setLimit(-1).setOpenId("open").build();
        start(m);
        idle();
        assertTrue(m.isHide());
        assertFalse(m.show());
        // The load failure arrives with the SDK's own code. The later show, with no ad loaded,
        // fails with 9999992.
        events.expect("failed12:40001", "failed12:9999992");
    }

    @Test
    public void layoutsInflateWithTheViewsTheManagersBind() {
        // The trailing space lets each layout append its own ids to this shared list before
        // split(" ").
        String interstitialIds = "rl_ad_container iv_ad_img iv_logo tv_ad_title tv_ad_desc iv_close ";
        String[][] layouts = {
                {"pld_oppo_native_banner", "rl_native_ad_container iv_icon iv_logo tv_title tv_desc tv_action iv_close"},
                {"pld_oppo_native_interstitial", interstitialIds + "rl_ad_content"},
                {"pld_oppo_native_interstitial_new1", interstitialIds + "tv_ad_button"},
                {"pld_oppo_native_interstitial_new2", interstitialIds + "tv_ad_button"},
                {"pld_oppo_native_interstitial_new3", interstitialIds + "tv_ad_button"},
                {"pld_oppo_native_interstitial_new4", interstitialIds + "tv_ad_button"}};
        for (String[] layout : layouts) {
            // Layouts and ids are looked up by name at run time, so a renamed resource fails here,
            // and the assertion message names the layout and the id.
            View root = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, layout[0]), null, false);
            for (String name : layout[1].split(" ")) {
                assertNotNull(layout[0] + " " + name, root.findViewById(id(name)));
            }
        }
    }

    /** What WdSDKWrapper (or the game's "_Over" call) does after building a manager. */
    private void start(AbstractAdManager<? super Events> m) {
        // The bound ? super Events accepts every manager whose listener type Events implements, so
        // one Events serves all kinds.
        m.setListener(events);
        m.load();
    }

    private int id(String name) {
        return ResourceUtils.getId(activity, name);
    }

    private PopupWindow popup() {
        // This returns the latest popup, so after a reshow it finds the new window.
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private View view(String name) {
        return activity.getWindow().getDecorView().findViewById(id(name));
    }

    private static void idle() {
        // Runs every task queued on the main looper; this is when loads are answered and callbacks
        // arrive.
        ShadowLooper.idleMainLooper();
    }

    private static void awaitOpenId(AbstractAdManager<?> m) throws InterruptedException {
        // Polls every 10 ms for at most 500 rounds, about 5 s, then asserts that the flag was set.
        for (int i = 0; i < 500 && !m.openIdReady; i++) {
            Thread.sleep(10);
        }
        assertTrue(m.openIdReady);
    }

    /** The game's listener of every kind; a failure is kept with its code only. */
    static class Events implements AdStateCallback, InterstitialAdCallback, FullVideoAdListener, RewardVideoAdListener {
        final List<String> list = new ArrayList<>();
        String lastMsg;

        void expect(String... expected) {
            assertEquals(Arrays.asList(expected), list);
        }

        @Override
        public void onAdReady(int param) {
            list.add("ready" + param);
        }

        @Override
        public void onAdFailed(int param, String msg) {
            // Only the part before the first comma goes into the list. lastMsg keeps the whole
            // message for tests that check its text.
            list.add("failed" + param + ":" + msg.split(",")[0]);
            lastMsg = msg;
        }

        @Override
        public void onAdShow(int param) {
            list.add("show" + param);
        }

        @Override
        public void onAdClick(int param) {
            list.add("click" + param);
        }

        @Override
        public void onAdClose(int param) {
            list.add("close" + param);
        }

        @Override
        public void onAdComplete(int param) {
            list.add("complete" + param);
        }
    }
}
