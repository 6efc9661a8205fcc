/*
 * Drives each adapter in this package through a whole life cycle under Robolectric against a local
 * AdService, and checks the exact order of listener callbacks. Every listener is a dynamic proxy
 * from recorder. It appends the called method's name to log and keeps its arguments in lastArgs,
 * so a test can pull loaded items out of a callback and compare one list of events. Loading and
 * showing finish on the main looper, so tests call idle after load and after attaching views, and
 * only then assert. The ad objects are then driven as a user would be, through showing, userClick,
 * userClose and userWatchToEnd.
 */
package com.ixtavio.mobad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtavio.mobad.api.banner.BannerAdListener;
import com.ixtavio.mobad.api.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.api.nativead.NativeAdData;
import com.ixtavio.mobad.api.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.api.nativead.NativeAdListener;
import com.ixtavio.mobad.api.nativead.NativeMediaListener;
import com.ixtavio.mobad.api.reward.AdConfig;
import com.ixtavio.mobad.api.reward.RewardAdListener;
import com.ixtavio.mobad.api.splash.SplashConfig;
import com.ixtavio.mobad.api.splash.SplashListener;
import com.ixtavio.mobad.api.template.TemplateAd;
import com.ixtavio.mobad.api.template.TemplateAdListener;
import com.ixtavio.mobad.api.template.TemplateAdSize;
import com.ixtavio.mobad.service.net.HttpHelper;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adservice.AdService;

@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest {

    /**
     * Holds the name of every listener call from all recorders in one test, in order, with ":code"
     * appended when the first argument is an Integer. Tests compare the whole list, so an extra or
     * a missing callback fails.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Keeps the arguments of the latest call to each method name; a later call with the same name
     * overwrites the earlier one.
     */
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    private Activity activity;
    private AdService service;

    @Before
    public void setUp() throws Exception {
        // setup takes the activity through create, start and resume, so views set on it get
        // attached.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the system puts the activity's window on screen
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // By the argument order used in StateManagerTest, this allows 100 shows with no blocking
        // time, so no position is refused in these tests.
        service = new AdService(100, 0, 30000);
        // Points HttpHelper.HOST_PROPERTY at the local service; tearDown clears it before stopping
        // the service so later test classes don't see a stopped host.
        System.setProperty(HttpHelper.HOST_PROPERTY, service.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpHelper.HOST_PROPERTY);
        service.stop();
    }

    /** A listener of any type that logs each call, with its code when the first argument is one. */
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered by identity and are not logged, so the code under test
            // can compare a listener or use it as a hash key without adding entries to log.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            // Only an Integer first argument counts as a code. For example, onAdFailed(30001, msg)
            // logs "onAdFailed:30001", while a call with no arguments gets null args and logs the
            // bare name.
            boolean coded = args != null && args.length > 0 && args[0] instanceof Integer;
            log.add(method.getName() + (coded ? ":" + args[0] : ""));
            lastArgs.put(method.getName(), args);
            return null;
        });
    }

    /**
     * Runs every task already due on the main looper without moving the clock, so delayed work
     * such as the splash countdown stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsShowsClicksClosesAndDestroys() {
        // onAdReady is only logged after idle; onAdShow needs the ad view on the visible window,
        // which is why setContentView comes after load.
        GDTBannerAd ad = new GDTBannerAd(activity, "pos-b", "banner-1", false, recorder(BannerAdListener.class));
        assertTrue(ad.load());
        idle();
        activity.setContentView(ad.getAdView());
        idle();
        // The ad view is a container whose first child is the banner view; the click and the close
        // are driven on that child.
        UnifiedBannerView banner = (UnifiedBannerView) ((ViewGroup) ad.getAdView()).getChildAt(0);
        banner.performClick();
        banner.userClose();
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClick", "onAdClose"), log);
        // A second load is refused once the ad has been shown and closed.
        assertFalse(ad.load());
        ad.destroyAd();
        assertEquals(5, ad.getState());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        GDTInterstitialAd ad = new GDTInterstitialAd(activity, "app", "pos-i", "inter-1", 1, recorder(InterstitialAdListener.class));
        // A show before any load fails without reaching the listener, because log is later
        // compared as a whole.
        assertFalse(ad.show(activity));
        assertTrue(ad.load());
        idle();
        assertTrue(ad.show(activity));
        // showing returns the interstitial now on screen, so the test can click and close it as
        // the user.
        UnifiedInterstitialAD.showing().userClick();
        UnifiedInterstitialAD.showing().userClose();
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClick", "onAdClose"), log);
        // After destroyAd, both load and show are refused and nothing more is logged.
        ad.destroyAd();
        assertFalse(ad.load());
        assertFalse(ad.show(activity));
    }

    @Test
    public void nativeItemsCarryTheirDataAndBindViewsAndVideo() {
        // The last string is the logo URL, which every item reports through getLogo, as checked
        // below.
        GDTNativeAd ad = new GDTNativeAd(activity, "app", "pos-n", "app-video", 0, 0, "standin://logo.png", recorder(NativeAdListener.class));
        assertTrue(ad.load());
        idle();
        // The first argument of onAdSuccess is the list of loaded items; the test inspects the
        // first one.
        NativeAdData item = ((List<NativeAdData>) lastArgs.get("onAdSuccess")[0]).get(0);
        assertEquals("Ad 1 of app-video", item.getTitle());
        assertEquals(13, item.getCreativeType());
        assertEquals("点击下载", item.getClickButtonText());
        assertEquals("standin://app-video/1/icon.png", item.getIcons().get(0).getUrl());
        assertEquals("standin://logo.png", item.getLogo().getUrl());

        // The button and the media frame are children of the container passed to bindToView.
        NativeAdContainer container = new NativeAdContainer(activity);
        View button = new View(activity);
        FrameLayout media = new FrameLayout(activity);
        container.addView(button);
        container.addView(media);
        item.setInteractionListener(recorder(NativeAdInteractionListener.class));
        item.bindToView(activity, container, List.of(button));
        item.bindMediaView(activity, media, recorder(NativeMediaListener.class));
        // onAdExpose and onVideoStart come only once the container is on the visible window and
        // the looper runs, so both are logged before the click.
        activity.setContentView(container);
        idle();
        button.performClick();
        ((GDTNativeAdvanceData) item).nativeData.userWatchToEnd();
        assertEquals(List.of("onAdSuccess", "onAdExpose", "onVideoStart", "onAdClick", "onVideoComplete"), log);
        // bindMediaView puts a MediaContainer in as the first child of the given frame.
        assertTrue(media.getChildAt(0) instanceof MediaContainer);
    }

    @Test
    public void templateOfAskedWidthLoadsRendersAndCloses() {
        // The size asks for width 320 and gives 0 as the height.
        GdtNativeTemplateAd ad = new GdtNativeTemplateAd(activity, new TemplateAdSize(320, 0), "app", "tpl-1", "pos-t", recorder(TemplateAdListener.class));
        assertTrue(ad.load());
        idle();
        TemplateAd template = ((List<TemplateAd>) lastArgs.get("onAdSuccess")[0]).get(0);
        // render is called before the view is attached, so onRenderSuccess is logged ahead of
        // onAdShow.
        template.render();
        activity.setContentView(template.getView());
        idle();
        template.getView().performClick();
        ((NativeExpressADView) template.getView()).userClose();
        assertEquals(List.of("onAdSuccess", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), log);
        // onAdClose receives the same TemplateAd that onAdSuccess delivered, so the app can tell
        // which item closed.
        assertEquals(template, lastArgs.get("onAdClose")[0]);
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsCompletesAndCloses() {
        // Unlike the other adapters, the reward video takes its listener through setListener, not
        // through its constructor.
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, "slot", "app-r", "rv-1", 1, new AdConfig());
        ad.setListener(recorder(RewardAdListener.class));
        assertTrue(ad.load());
        idle();
        assertTrue(ad.show());
        RewardVideoAD video = RewardVideoAD.showing();
        video.userClick();
        // Watching to the end logs onReward before onVideoComplete.
        video.userWatchToEnd();
        video.userClose();
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClick", "onReward", "onVideoComplete", "onAdClose"), log);
        // After the ad closes, it is no longer showable.
        assertFalse(ad.isShowable());
    }

    @Test
    public void splashShowsOnceVisibleTicksAndIsSkipped() {
        GdtSplashAd ad = new GdtSplashAd(activity, "slot", "app-s", "splash-1", new SplashConfig(), recorder(SplashListener.class));
        // already on a visible window: nothing shows before onAdReady
        activity.setContentView(ad.getAdView());
        assertTrue(ad.load());
        idle();
        assertEquals(List.of("onAdReady"), log);
        // Setting the view again after onAdReady is what shows the ad and logs onAdShow.
        activity.setContentView(ad.getAdView());
        idle();
        // Child 1 of the ad view is the skip label, and its text ends in a countdown that starts
        // at 5.
        TextView skip = (TextView) ((ViewGroup) ad.getAdView()).getChildAt(1);
        assertEquals("跳过 5", skip.getText().toString());
        assertNotNull(skip.getBackground());
        // Moving the looper clock on by one second runs one countdown tick, so the number drops
        // from 5 to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 4", skip.getText().toString());
        // Clicking skip dismisses the ad at once, before the countdown ends.
        skip.performClick();
        assertEquals(List.of("onAdReady", "onAdShow", "onAdDismissed"), log);
    }

    @Test
    public void loadFailuresReachTheAppConvertedAndTheServiceRaw() throws Exception {
        // An empty position id makes loading fail; both adapters give the app the same converted
        // code, 30001.
        new GdtNativeTemplateAd(activity, null, "app", "tpl-2", "", recorder(TemplateAdListener.class)).load();
        GdtRewardVideoAd video = new GdtRewardVideoAd(activity, "slot", "app-r", "", 1, new AdConfig());
        video.setListener(recorder(RewardAdListener.class));
        video.load();
        idle();
        assertEquals(List.of("onAdFailed:30001", "onAdFailed:30001"), log);
        // Each failure also sends the service one report with the unconverted code "1"; poll waits
        // up to 5 s because the reports arrive asynchronously.
        for (int i = 0; i < 2; i++) {
            assertEquals("1", service.reports.poll(5, TimeUnit.SECONDS).get("code"));
        }
    }

    @Test
    public void destroyedAdsTellTheirListenerNothing() {
        GDTInterstitialAd shown = new GDTInterstitialAd(activity, "app", "pos-i", "inter-2", 1, recorder(InterstitialAdListener.class));
        shown.load();
        idle();
        shown.show(activity);
        shown.destroyAd();
        GDTBannerAd banner = new GDTBannerAd(activity, "pos-b", "banner-2", false, recorder(BannerAdListener.class));
        banner.load();
        // destroyAd comes before idle, so the banner's pending onAdReady is dropped.
        banner.destroyAd();
        idle();
        // Only the interstitial's ready and show events appear, because both happened before its
        // destroyAd.
        assertEquals(List.of("onAdReady", "onAdShow"), log);
    }
}
