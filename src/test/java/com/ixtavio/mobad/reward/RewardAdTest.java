/*
 * Tests RewardAd against a local AdService that answers from a temporary ads file, covering
 * loading, reward values, showing and destroy. Each ad gets a BaseAd.Listener that appends short
 * strings to events. The service answers over HTTP, so awaitEvent polls until the first event
 * arrives. The ads file decides, per position, whether an ad exists and which reward amount and
 * scene come back.
 */
package com.ixtavio.mobad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ixtavio.mobad.core.BaseAd;
import com.ixtavio.mobad.service.net.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import adservice.AdService;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /**
     * TemporaryFolder deletes ads.tsv after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdService service;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File ads = folder.newFile("ads.tsv");
        // By the header's columns, r1 gives amount 10 and scene 3, and r2 gives amount 7 and scene
        // 0; as the second test shows, r2 loads no ad.
        Files.writeString(ads.toPath(), "# posId type amount scene adId title pkg interaction target web deeplink pkg\n"
                + "r1\t5\t10\t3\tad1\tPlay it\tcom.game.one\t1\thttps://apps.example/one.apk\thttps://www.example/one\t\t\n"
                + "r2\t1\t7\t0\tad2\tBanner\tcom.game.two\t0\t\thttps://www.example/two\t\t\n");
        // The extra last argument is the ads file the service answers from; the first three match
        // the service built in the other tests.
        service = new AdService(100, 0, 30000, ads);
        System.setProperty(HttpHelper.HOST_PROPERTY, service.url());
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpHelper.HOST_PROPERTY);
        service.stop();
    }

    private RewardAd ad(String posId, android.content.Context context) {
        // Only the context and the position id change between tests; the other four arguments are
        // always null here.
        RewardAd ad = new RewardAd(context, posId, null, null, null, null);
        ad.setListener(new BaseAd.Listener() {
            public void onLoaded() {
                events.add("loaded");
            }

            public void onLoadFailed(int code, String msg) {
                events.add("loadFailed " + code + " " + msg);
            }

            public void onShowSuccess() {
                events.add("shown");
            }

            public void onShowFailed(int code, String msg) {
                // Show failures record only the code, so assertions can compare it with
                // RewardAdLoader's constants while ignoring the message.
                events.add("showFailed " + code);
            }
        });
        return ad;
    }

    private void awaitEvent() throws InterruptedException {
        // Sleeps and drains the main looper up to 500 times, about 5 s, and stops at the first
        // event. On timeout it returns quietly and leaves the assertions to fail.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadTakesAdAndRewardFromService() throws Exception {
        RewardAd ad = ad("r1", activity);
        assertTrue(ad.load());
        awaitEvent();
        assertEquals(List.of("loaded"), events);
        assertEquals(BaseAd.STATE_LOADED, ad.getState());
        // The amount and the scene come from r1's row: 10 and 3.
        assertEquals(10, ad.getRewardAmount());
        assertEquals(3, ad.getRewardScene());
    }

    @Test
    public void loadWithoutAdFailsWithServiceCodeAndKeepsItsAmount() throws Exception {
        RewardAd ad = ad("r2", activity);
        ad.load();
        awaitEvent();
        // The failure carries the service's code 1001 and its message, unconverted.
        assertEquals(List.of("loadFailed 1001 no ad"), events);
        // The amount and scene from r2's row are kept even though no ad loaded.
        assertEquals(7, ad.getRewardAmount());
        assertEquals(0, ad.getRewardScene());
    }

    @Test
    public void showPresentsLoadedAdAndFailsWithoutAdOrActivity() throws Exception {
        RewardAd ad = ad("r1", activity);
        // A show before load fails with ERROR_NOT_LOADED and still notifies the listener.
        assertFalse(ad.show());
        assertEquals(List.of("showFailed " + RewardAdLoader.ERROR_NOT_LOADED), events);
        events.clear();
        ad.load();
        awaitEvent();
        assertTrue(ad.show());
        assertEquals(List.of("loaded", "shown"), events);
        // getLatestDialog returns the dialog that the ad opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        events.clear();
        // With the application context in place of an Activity, load still succeeds, but show
        // fails with ERROR_NO_ACTIVITY.
        RewardAd noActivity = ad("r1", RuntimeEnvironment.getApplication());
        noActivity.load();
        awaitEvent();
        assertFalse(noActivity.show());
        assertEquals(List.of("loaded", "showFailed " + RewardAdLoader.ERROR_NO_ACTIVITY), events);
    }

    @Test
    public void destroyClosesAdAndEndsIt() throws Exception {
        RewardAd ad = ad("r1", activity);
        ad.load();
        awaitEvent();
        ad.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // destroy dismisses the open dialog and resets the scene to 0; after it, both load and
        // show are refused.
        ad.destroy();
        assertFalse(dialog.isShowing());
        assertEquals(BaseAd.STATE_DESTROYED, ad.getState());
        assertEquals(0, ad.getRewardScene());
        assertFalse(ad.load());
        assertFalse(ad.show());
    }
}
