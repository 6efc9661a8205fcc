/*
 * Tests the content ad path end to end: ContentAdLoader reading the service's ads into AdItems, a
 * bound item auto-playing its video and being exposed once, clicks running page or store actions,
 * WebDialogManager showing one dialog at a time, and the shared ContentVideoPlayer. Time only
 * moves when idle advances the paused main looper, and the registered media info makes VIDEO last
 * 4 s after 1.5 s of preparing, so video positions can be computed exactly. WebDialogManager's
 * showing flag and ContentVideoPlayer's instance are static and outlive a test, so tearDown resets
 * both. One Rec instance records every listener call in order.
 */
package com.ixtavio.mobad.contentad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixtavio.mobad.ad.image.AdImage;
import com.ixtavio.mobad.ad.item.AdContainerView;
import com.ixtavio.mobad.ad.item.AdItem;
import com.ixtavio.mobad.ad.item.AdItemListener;
import com.ixtavio.mobad.ad.item.MediaListener;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.service.net.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adservice.AdService;

@RunWith(RobolectricTestRunner.class)
public class ContentAdTest {

    /**
     * ShadowMediaPlayer answers for VIDEO from the info registered in setUp; PAGE is only compared
     * as the URL the WebView was given.
     */
    private static final String VIDEO = "http://127.0.0.1:1/v.mp4";
    private static final String PAGE = "http://127.0.0.1:1/page";

    private AdService service;
    /**
     * Every report taken from the service so far; reports() filters it by event and never removes
     * from it.
     */
    private final List<Map<String, String>> reports = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private ShadowMediaPlayer media;
    /**
     * Receives the callbacks of player, item and media listeners alike, so its log interleaves all
     * three.
     */
    private final Rec rec = new Rec();

    @Before
    public void setUp() throws Exception {
        service = new AdService(100, 60000, 30000);
        System.setProperty(HttpHelper.HOST_PROPERTY, service.url());
        // a 4 s video that takes 1.5 s to prepare
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(4000, 1500));
        // Each new MediaPlayer's shadow is kept in media, so volume checks read the most recently
        // created player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = shadow);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Every test starts with the activity window on screen.
        shown(activity.getWindow());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpHelper.HOST_PROPERTY);
        service.stop();
        // showing left true would hold back the next test's dialogs, and the player singleton
        // would keep this test's player and listener; the private instance field is cleared by
        // reflection so getInstance builds a new player.
        WebDialogManager.showing = false;
        Field player = ContentVideoPlayer.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
    }

    /**
     * An ad builder with the three string codes set; tests fill in the other fields directly.
     */
    private static Ad.Builder ad(String title, String style, String type) {
        Ad.Builder b = new Ad.Builder();
        b.title = title;
        b.styleCode = style;
        b.typeCode = type;
        return b;
    }

    private static Mat mat(String url) {
        Mat.Builder b = new Mat.Builder();
        b.url = url;
        return b.build();
    }

    /** The system puts the window on screen. */
    private static void shown(Window window) {
        // Idles before and after, so tasks posted before the visibility change and in response to
        // it have both run.
        idle(0);
        window.getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle(0);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every task due in that span; this is how
        // video time passes here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Loads posId; the answer's ads as items, or null with rec holding the error code. */
    private List<AdItem> load(String posId, int count) throws InterruptedException {
        // Empty until a callback arrives, then one entry, null for an error.
        final List<List<AdItem>> got = new ArrayList<>();
        new ContentAdLoader(activity, "app1", posId).load(count, new ContentAdLoader.Listener() {
            @Override
            public void onLoaded(List<AdItem> items) {
                got.add(items);
            }

            @Override
            public void onError(int code, String msg) {
                rec.log.add("error " + code);
                got.add(null);
            }
        });
        // Polls up to 500 × 10 ms for the answer; got.get(0) throws if none came.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(0);
    }

    /** The usage reports of one event so far, once at least n have come or waitMs have passed. */
    private List<Map<String, String>> reports(String event, int n, int waitMs) throws InterruptedException {
        List<Map<String, String>> found = new ArrayList<>();
        // Each round waits up to 100 ms for one report, so waitMs/100 rounds bound the wait: 5000
        // gives 50 rounds. found is rebuilt each round from all reports seen, earlier calls'
        // included.
        for (int i = 0; i < waitMs / 100 && found.size() < n; i++) {
            Map<String, String> r = service.reports.poll(100, TimeUnit.MILLISECONDS);
            if (r != null) {
                reports.add(r);
            }
            found.clear();
            for (Map<String, String> each : reports) {
                if (event.equals(each.get("event"))) {
                    found.add(each);
                }
            }
        }
        return found;
    }

    /** The first view of a type in a dialog, or the button with the text given. */
    private static <T extends View> T find(Dialog dialog, Class<T> type, String text) {
        return find(dialog.getWindow().getDecorView(), type, text);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // With text given the view is cast to Button, so text must only be passed with type Button
        // or a subclass.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return type.cast(view);
        }
        // Depth first, children in order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> urls(List<AdImage> images) {
        List<String> urls = new ArrayList<>();
        for (AdImage image : images) {
            urls.add(image.getUrl());
        }
        return urls;
    }

    @Test
    public void loadedItemsReadAsServed() throws Exception {
        // A video ad: style 4, type 2, a package, two materials and a logo but no button text.
        Ad.Builder video = ad("Video", "4", "2");
        video.pkg = "com.example.game";
        video.videoUrl = VIDEO;
        video.mats.add(mat("http://m/1.png"));
        video.mats.add(mat("http://m/2.png"));
        video.logoFile = mat("http://m/logo.png");
        // An icon ad: style 5, type 1, its own button text, an icon file and one other material.
        Ad.Builder icon = ad("Icon", "5", "1");
        icon.btnText = "去看看";
        icon.iconFile = mat("http://m/icon.png");
        icon.mats.add(mat("http://m/x.png"));
        service.contentAds.put("c1", Arrays.asList(video.build(), icon.build()));

        List<AdItem> items = load("c1", 5);
        assertEquals(2, items.size());
        AdItem v = items.get(0);
        AdItem i = items.get(1);
        assertEquals("Video", v.getTitle());
        // The video item keeps style 4, takes its mats as materials in order, and without button
        // text gets the default 立即下载.
        assertEquals(4, v.getStyleType());
        assertEquals(Arrays.asList("http://m/1.png", "http://m/2.png"), urls(v.getMaterials()));
        assertEquals("http://m/logo.png", v.getLogo().getUrl());
        assertEquals("立即下载", v.getButtonText());
        assertEquals("Icon", i.getTitle());
        // Style code 5 comes back as style type 2, and its materials are only the icon, not the
        // other mat; with no logo file getLogo is null.
        assertEquals(2, i.getStyleType());
        assertEquals(Arrays.asList("http://m/icon.png"), urls(i.getMaterials()));
        assertNull(i.getLogo());
        assertEquals("去看看", i.getButtonText());

        // valid for the 30 s the service gives
        assertTrue(v.isValid());
        // 31 s is past the 30 s window, so the same item is now invalid.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertFalse(v.isValid());

        // A position with no ads gives onError 1001, which rec records, and load returns null.
        assertNull(load("empty", 5));
        assertEquals("error 1001", rec.log.get(0));
    }

    @Test
    public void boundVideoItemAutoPlaysAndIsExposedOnce() throws Exception {
        Ad.Builder b = ad("Video", "4", "1");
        b.videoUrl = VIDEO;
        b.autoPlay = true;
        service.contentAds.put("c2", Arrays.asList(b.build()));
        AdItem item = load("c2", 1).get(0);
        AdContainerView container = new AdContainerView(activity);
        FrameLayout frame = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(frame);
        container.addView(button);
        activity.setContentView(container);

        item.setListener(rec);
        // The button is the click view; the list may hold null entries.
        item.bindViews(activity, container, Arrays.asList(button, null));
        item.bindMediaView(frame, rec);
        // The media view adds its own container as frame's first child; that container's second
        // child is the overlay, hidden while playing and shown when paused.
        View overlay = ((ViewGroup) frame.getChildAt(0)).getChildAt(1);
        // a progress tick comes before the video is prepared, then it starts
        idle(1600);
        // Exposure first, then play once the 1.5 s preparation ends within the 1.6 s.
        assertEquals(Arrays.asList("expose", "play"), rec.log);
        assertEquals(View.GONE, overlay.getVisibility());

        View decor = activity.getWindow().getDecorView();
        // Hiding the window pauses the video and shows the overlay; making it visible again plays
        // it.
        decor.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals("pause", rec.last());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        decor.dispatchWindowVisibilityChanged(View.VISIBLE);
        idle(0);
        assertEquals("play", rec.last());
        // 5 s more runs past the video's 4 s end.
        idle(5000);
        assertEquals("complete", rec.last());
        // After completion resumeVideo plays it again once prepared, within another 1.6 s.
        item.resumeVideo();
        idle(1600);
        assertEquals("play", rec.last());
        // Pausing and resuming the activity must not add a second exposure.
        controller.pause().resume();
        idle(0);

        // Asks for two so that a duplicate has time to arrive, then expects exactly one.
        List<Map<String, String>> exposures = reports("expose", 2, 1000);
        assertEquals(1, exposures.size());
        assertEquals("c2", exposures.get(0).get("posId"));
        // paused and resumed early in the first quarter: the ticks 1 s apart from then on fall in
        // quarters 1 to 3, then the completion
        List<Long> quarters = new ArrayList<>();
        for (Map<String, String> r : reports("progress", 4, 5000)) {
            // The quarter a tick falls in, position × 4 / duration with integer division: 2100 × 4
            // / 4000 = 2, and completion at 4000 gives 4.
            quarters.add(Long.parseLong(r.get("position")) * 4 / Long.parseLong(r.get("duration")));
        }
        // Reports may arrive in any order, so they are sorted first.
        quarters.sort(null);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), quarters);
    }

    @Test
    public void clickRunsTheActionAndTellsTheListenerOnce() throws Exception {
        Ad.Builder page = ad("Page", "2", "1");
        page.targetUrl = PAGE;
        Ad.Builder download = ad("Download", "2", "2");
        download.pkg = "com.example.shop";
        service.contentAds.put("c3", Arrays.asList(page.build(), download.build()));
        List<AdItem> items = load("c3", 2);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        List<Button> buttons = new ArrayList<>();
        for (AdItem item : items) {
            AdContainerView container = new AdContainerView(activity);
            Button button = new Button(activity);
            container.addView(button);
            root.addView(container);
            item.setListener(rec);
            // Each item is bound to its own container with one button; the two bound items account
            // for the two expose entries.
            item.bindViews(activity, container, Arrays.<View>asList(button));
            buttons.add(button);
        }

        // The second click on the page ad is still reported to the service, with first false, but
        // the listener hears one click and only one dialog opens.
        buttons.get(0).performClick();
        buttons.get(0).performClick();
        assertEquals(Arrays.asList("expose", "expose", "click"), rec.log);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The download ad opens the store page for its package.
        buttons.get(1).performClick();
        assertEquals("market://details?id=com.example.shop",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("click", rec.last());
        List<String> interactions = new ArrayList<>();
        for (Map<String, String> r : reports("interact", 3, 5000)) {
            interactions.add(r.get("type") + " " + r.get("first"));
        }
        interactions.sort(null);
        // Sorted because report order is not fixed: the shop click, then the page ad's two clicks,
        // first true and first false.
        assertEquals(Arrays.asList("APP_SHOP true", "WEB_URL false", "WEB_URL true"), interactions);
    }

    @Test
    public void webDialogShowsOneAtATimeWithOrWithoutVideo() throws Exception {
        WebDialogManager manager = WebDialogManager.getInstance();
        // First dialog: no video, not muted, with a dismiss callback.
        manager.show(activity, null, PAGE, "tok", false, d -> rec.log.add("dismissed"), null);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        WebView web = find(first, WebView.class, null);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("tok", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // A show while a dialog is up is ignored, so the latest dialog is still the first.
        manager.show(activity, VIDEO, PAGE, "tok", true, null, null);
        assertSame(first, ShadowDialog.getLatestDialog());
        first.dismiss();
        idle(0);
        // The dismiss callback runs once the looper idles.
        assertEquals(Arrays.asList("dismissed"), rec.log);

        // with sound on a mobile network the user is asked first, then it plays with sound
        manager.show(activity, VIDEO, PAGE, "tok", false, null, rec);
        Dialog second = ShadowDialog.getLatestDialog();
        // Once on screen, the player is not yet current for VIDEO because it waits for the user's
        // answer.
        shown(second.getWindow());
        assertFalse(ContentVideoPlayer.getInstance().isCurrent(VIDEO));
        find(second, Button.class, "继续播放").performClick();
        idle(1600);
        assertEquals("start", rec.last());
        // The video view sits in the dialog's VideoContainer, playing at volume 1.
        assertEquals(1, find(second, VideoContainer.class, null).getChildCount());
        assertEquals(1f, media.getLeftVolume(), 0f);
        second.dismiss();
        idle(0);
        // Dismissing the dialog leaves the shared player no longer current for VIDEO.
        assertFalse(ContentVideoPlayer.getInstance().isCurrent(VIDEO));

        // muted it plays at once, silent
        manager.show(activity, VIDEO, PAGE, "tok", true, null, rec);
        shown(ShadowDialog.getLatestDialog().getWindow());
        idle(1600);
        // Muted, no question is asked: the player is current at volume 0.
        assertTrue(ContentVideoPlayer.getInstance().isCurrent(VIDEO));
        assertEquals(0f, media.getLeftVolume(), 0f);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);

        // a dialog that could not be built does not hold back the next one
        try {
            // A null activity throws; the catch lets the test go on.
            manager.show(null, null, PAGE, "tok", false, null, null);
        } catch (NullPointerException expected) {
            // no context
        }
        manager.show(activity, null, PAGE, "tok", false, null, null);
        // Four dialogs in all: the first, the asked one, the muted one and this last; the one that
        // failed to build is not among them.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharedPlayerPlaysPausesResumesMutesAndStops() {
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        ContentVideoPlayer player = ContentVideoPlayer.getInstance();
        // play returns an id that later calls must pass back; only the newest id controls the
        // player.
        long id = player.play(activity, VIDEO, box, rec);
        // After 2.6 s the log holds the early tick without a duration, prepared and started at 1.5
        // s, and a tick at 500 ms into the video; the player starts muted, at volume 0.
        idle(2600);
        // the tick before the video is prepared knows no duration yet
        assertEquals(Arrays.asList("progress 0/0", "prepared", "start", "progress 500/4000"), rec.log);
        assertEquals(0f, media.getLeftVolume(), 0f);

        // Pausing removes the video view from box and stops the ticks: 2 s later the last entry is
        // still pause.
        player.pause(id, VIDEO);
        assertEquals("pause", rec.last());
        assertEquals(0, box.getChildCount());
        assertFalse(player.isPlaying());
        idle(2000);
        assertEquals("pause", rec.last());

        // Playing the same URL again resumes instead of restarting, returns a new id and puts the
        // view back in box.
        long id2 = player.play(activity, VIDEO, box, rec);
        assertEquals("resume", rec.last());
        assertEquals(1, box.getChildCount());
        idle(1000);
        // Paused at 1100 ms of video (2.6 s − 1.5 s), so 1 s later the tick reads 2100.
        assertEquals("progress 2100/4000", rec.last());
        // Seven entries: nothing was logged while paused.
        assertEquals(7, rec.log.size());

        // The old id no longer counts: muting with it changes nothing, and only id2 unmutes.
        player.setMutedIfCurrent(id, VIDEO, false);
        assertEquals(0f, media.getLeftVolume(), 0f);
        player.setMutedIfCurrent(id2, VIDEO, false);
        assertEquals(1f, media.getLeftVolume(), 0f);
        // The same holds for stop: the old id leaves the player current, id2 stops it and removes
        // the view.
        player.stop(id, VIDEO);
        assertTrue(player.isCurrent(VIDEO));
        player.stop(id2, VIDEO);
        assertFalse(player.isCurrent(VIDEO));
        assertEquals(0, box.getChildCount());
    }

    /** Records the calls it gets, in order. */
    private static class Rec implements ContentVideoPlayer.PlayListener, AdItemListener, MediaListener {
        final List<String> log = new ArrayList<>();

        /**
         * Throws on an empty log.
         */
        String last() {
            return log.get(log.size() - 1);
        }

        @Override public void onPrepared() { log.add("prepared"); }
        @Override public void onStart() { log.add("start"); }
        @Override public void onPause() { log.add("pause"); }
        @Override public void onResume() { log.add("resume"); }
        @Override public void onComplete() { log.add("complete"); }
        @Override public void onError(int code, String message) { log.add("error " + code); }
        @Override public void onBufferingStart() { }
        @Override public void onBufferingEnd() { }
        @Override public void onProgress(long position, long duration) { log.add("progress " + position + "/" + duration); }
        @Override public void onAdExpose() { log.add("expose"); }
        @Override public void onAdClick() { log.add("click"); }
        @Override public void onVideoPlay() { log.add("play"); }
        @Override public void onVideoPause() { log.add("pause"); }
        @Override public void onVideoComplete() { log.add("complete"); }
        @Override public void onVideoError(String msg) { log.add("video error"); }
    }
}
