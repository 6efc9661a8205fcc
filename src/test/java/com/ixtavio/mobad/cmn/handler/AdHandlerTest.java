/*
 * Tests how AdHandler acts on a click on a loaded ad: launching an installed app, downloading and
 * installing an APK, opening an instant link or falling back to a web page, and asking before a
 * download off Wi-Fi. Each test loads its ad from AdService, fed the rows of ads.tsv and reached
 * through the HttpHelper host property, then clicks it. The checks read the intents started, the
 * DownloadManager requests, the install listener events and the usage reports and tracker hits the
 * service collects. Which apps Robolectric's package manager says can handle an intent decides the
 * path a click takes, so tests register handlers to choose one.
 */
package com.ixtavio.mobad.cmn.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ixtavio.mobad.cmn.handler.click.WifiGuard;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.entity.ad.AdItem;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adservice.AdService;

@RunWith(RobolectricTestRunner.class)
public class AdHandlerTest {

    /**
     * The network mask of a download allowed on mobile data; a Wi-Fi-only download has
     * NETWORK_WIFI alone.
     */
    private static final int WIFI_OR_MOBILE = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdService service;
    private Application app;
    private Activity activity;
    private ShadowPackageManager packages;
    private DownloadManager downloads;
    /**
     * Click results as "MODE success" and install callbacks, in arrival order; several tests
     * compare the whole list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Reports already taken from the service but not yet asked for; report() removes each one it
     * returns, so each is matched once.
     */
    private final List<Map<String, String>> reports = new ArrayList<>();

    /**
     * Records the three install callbacks in events, tagged with the package.
     */
    private final PkgInstallManager.InstallListener installs = new PkgInstallManager.InstallListener() {
        public void onInstallStarted(AdItemData item, String pkg) {
            events.add("installStarted " + pkg);
        }

        public void onInstallCompleted(AdItemData item, String pkg) {
            events.add("installed " + pkg);
        }

        public void onInstallFailed(AdItemData item, String pkg) {
            events.add("installFailed " + pkg);
        }
    };

    @Before
    public void setUp() throws Exception {
        File ads = folder.newFile("ads.tsv");
        Files.writeString(ads.toPath(), ""
                + "dl\t5\t1\t0\tad-dl\tGame\tcom.game.dl\t1\thttps://apps.example/dl.apk\thttps://www.example/dl\t\t\n"
                + "in\t5\t1\t0\tad-in\tGame\tcom.game.in\t2\thttps://instant.example/in\thttps://www.example/in\t\t\n"
                + "web\t5\t1\t0\tad-web\tGame\tcom.game.web\t0\thttps://www.example/page\thttps://www.example/web\t\t\n"
                + "app\t5\t1\t0\tad-app\tGame\tcom.game.app\t1\thttps://apps.example/app.apk\thttps://www.example/app\t\t\n");
        service = new AdService(100, 0, 30000, ads);
        // HttpHelper reads this property, so ad loads and reports go to the local service;
        // tearDown clears it before stopping the service.
        System.setProperty(HttpHelper.HOST_PROPERTY, service.url());
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.setupActivity(Activity.class);
        // With checkActivities on, starting an intent no registered activity handles throws
        // ActivityNotFoundException instead of being recorded, which is how the instant test
        // reaches its web fallback.
        shadowOf(app).checkActivities(true);
        packages = shadowOf(app.getPackageManager());
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        handles("com.browser", filter(Intent.ACTION_VIEW, "https", "www.example"));
        // Tests start on Wi-Fi with WifiGuard on; the off-Wi-Fi test switches the network itself.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        WifiGuard.setEnabled(true);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpHelper.HOST_PROPERTY);
        service.stop();
    }

    /**
     * A filter like a browser's: VIEW, the DEFAULT and BROWSABLE categories, one scheme and one
     * host with any port, since the port is null.
     */
    private static IntentFilter filter(String action, String scheme, String host) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        filter.addDataAuthority(host, null);
        return filter;
    }

    /**
     * Registers a Main activity for pkg with filter, so the package manager resolves matching
     * intents to it.
     */
    private void handles(String pkg, IntentFilter filter) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    private void setNetwork(int type) {
        // Makes the active network a connected one of type, which is what AdHandler's network
        // check sees.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
    }

    private static void idle() {
        // Runs every main-looper task that is due; posted click, dialog and broadcast work happens
        // only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the ad of posId, loaded from the service, shown in a view of context. */
    private void click(String posId, int clickType, Context context) throws Exception {
        // One-element array so the listener can hand the item back to this method.
        AdItem[] loaded = new AdItem[1];
        AdManager.getInstance().load(app, posId, 5, "req", 1, null, new AdManager.AdLoadListener() {
            public void onSuccess(int amount, AdItem item) {
                loaded[0] = item;
            }

            public void onFail(int code, String msg, AdData data) {
                throw new AssertionError(msg);
            }
        });
        // The answer comes back through the main looper, so the loop sleeps and idles for up to
        // 500 × 10 ms, about 5 s; if nothing came, loaded[0] stays null and the click below throws
        // a NullPointerException.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            Thread.sleep(10);
            idle();
        }
        View view = new View(context);
        // Only an activity gets the view as its content and so into a window; with the application
        // context the view stays detached.
        if (context == activity) {
            activity.setContentView(view);
        }
        // A new AdHandler per click. clickType picks the action: with 2 each ad follows its own
        // path (download, instant, page or app), 4 downloads, and 1, 3, 5 and 6 open the ad's
        // page.
        new AdHandler(context, "slot", null).onClick(view, loaded[0].info, clickType, installs, new AdCallback() {
            public void onClickResult(com.ixtavio.mobad.service.report.AdReporter.OpenMode mode, boolean success) {
                events.add(mode + " " + success);
            }
        });
        // Lets the click's posted work and the result callback run before the test checks.
        idle();
    }

    /** The next usage report of event, waiting for it. */
    private Map<String, String> report(String event) throws InterruptedException {
        // Two passes: the first searches the buffered reports, then polls the service up to the
        // matching one; the second searches the buffer again, now holding it. Asking for open
        // while the service holds click then open: pass one finds nothing buffered, polls click
        // and open and stops; pass two returns open and keeps click for a later call.
        for (int i = 0; i < 2; i++) {
            for (Map<String, String> report : reports) {
                if (event.equals(report.get("event"))) {
                    // Removing during the for-each is only sound because the method returns at
                    // once.
                    reports.remove(report);
                    return report;
                }
            }
            Map<String, String> next;
            // Each poll waits up to 5 s; the loop ends at the matching report or at the first
            // empty wait, keeping non-matching reports for later calls.
            while ((next = service.reports.poll(5, TimeUnit.SECONDS)) != null) {
                reports.add(next);
                if (event.equals(next.get("event"))) {
                    break;
                }
            }
        }
        // Reached when no matching report came in either pass; the message lists what did arrive.
        throw new AssertionError("no " + event + " report in " + reports);
    }

    private String startedUrl() {
        // Takes the next started intent off the application's queue, so each call consumes one;
        // null when none was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private DownloadManager.Request request(long id) {
        // The request the shadow holds for id, or null once the download is gone.
        return ((ShadowDownloadManager) shadowOf(downloads)).getRequest(id);
    }

    /** The id of the newest download, 0 when none. */
    private long lastId() {
        // Download ids are compared, so the newest is the largest; starting at 0 makes 0 mean no
        // download yet.
        long id = 0;
        try (Cursor cursor = downloads.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                id = Math.max(id, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        return id;
    }

    private void finishDownload(long id, int status) {
        // Sets the status the handler will read, then sends the completion broadcast
        // DownloadManager would send, and idles so the receiver runs.
        shadowOf(request(id)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    @Test
    public void buttonOnInstalledAppOpensIt() throws Exception {
        // Installs com.game.app with a launcher activity, so the click finds it installed and can
        // launch it.
        packages.addPackage("com.game.app");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        handles("com.game.app", launcher);
        click("app", 2, activity);
        assertEquals("com.game.app", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(List.of("APP true"), events);
        assertEquals("1", report("open").get("result"));
        // An installed app means no download request at all.
        assertEquals(0, ((ShadowDownloadManager) shadowOf(downloads)).getRequestCount());
    }

    @Test
    public void downloadStartCompleteAndInstallAreReportedAndTracked() throws Exception {
        // An activity accepting the APK type, so the install intent started after the download
        // resolves; without it checkActivities would make that start throw.
        IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        installer.addCategory(Intent.CATEGORY_DEFAULT);
        handles("com.installer", installer);
        click("dl", 2, activity);
        long id = lastId();
        assertEquals(List.of("DOWNLOAD true"), events);
        // On Wi-Fi, with no dialog, the download may use mobile data too.
        assertEquals(WIFI_OR_MOBILE, shadowOf(request(id)).getAllowedNetworkTypes());
        assertEquals("ad-dl", report("downloadStart").get("adId"));
        // Tracker hits reach the service's tracks queue as query strings, one per stage, in order.
        assertEquals("ad=ad-dl&ev=downloadStart", service.tracks.poll(5, TimeUnit.SECONDS));

        finishDownload(id, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("ad-dl", report("downloadComplete").get("adId"));
        assertEquals("ad=ad-dl&ev=downloadComplete", service.tracks.poll(5, TimeUnit.SECONDS));
        // A successful download starts the install, shown by the listener event and the VIEW
        // intent that follows.
        assertEquals(List.of("DOWNLOAD true", "installStarted com.game.dl"), events);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // The package-added broadcast for the ad's package completes the install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.dl")));
        idle();
        assertEquals("installed com.game.dl", events.get(2));
        assertEquals("ad=ad-dl&ev=installComplete", service.tracks.poll(5, TimeUnit.SECONDS));
        // Once the app is installed the download entry is gone from DownloadManager.
        assertNull(request(id));
    }

    @Test
    public void failedDownloadIsReportedWithoutTracker() throws Exception {
        click("dl", 2, activity);
        // Drains the downloadStart tracker hit, so the later poll looks only at what the failure
        // sends.
        service.tracks.poll(5, TimeUnit.SECONDS);
        finishDownload(lastId(), DownloadManager.STATUS_FAILED);
        // err must begin with status= and the numeric status.
        assertTrue(report("downloadFail").get("err").startsWith("status=" + DownloadManager.STATUS_FAILED));
        // A failure sends a report but no tracker hit; 300 ms is how long one is given to show up.
        assertNull(service.tracks.poll(300, TimeUnit.MILLISECONDS));
        // No install is started after a failed download.
        assertEquals(List.of("DOWNLOAD true"), events);
    }

    @Test
    public void instantOpenSucceedsOrFallsBackToWebPage() throws Exception {
        click("in", 2, activity);
        assertEquals("https://www.example/in", startedUrl());
        assertEquals("-1", report("click").get("jumpRet"));
        assertEquals("WEB", report("open").get("openMode"));
        assertEquals(List.of("WEB true"), events);

        // With a handler for instant.example the same click opens the instant link: jumpRet 1,
        // open INSTANT with result 1.
        handles("com.instant", filter(Intent.ACTION_VIEW, "https", "instant.example"));
        click("in", 2, activity);
        assertEquals("https://instant.example/in", startedUrl());
        assertEquals("1", report("click").get("jumpRet"));
        Map<String, String> open = report("open");
        assertEquals("INSTANT", open.get("openMode"));
        assertEquals("1", open.get("result"));
    }

    @Test
    public void otherClicksOpenPageWithoutDownloading() throws Exception {
        click("web", 2, activity);
        assertEquals("https://www.example/page", startedUrl());
        // Types 1, 3, 5 and 6 open the page even on the download ad; only type 4, below, queues a
        // download.
        for (int type : new int[] {1, 3, 5, 6}) {
            click("dl", type, activity);
            assertEquals("https://www.example/dl", startedUrl());
        }
        assertEquals(0, ((ShadowDownloadManager) shadowOf(downloads)).getRequestCount());
        click("dl", 4, activity);
        // Exactly one request after type 4, none from the clicks before.
        assertEquals(1, ((ShadowDownloadManager) shadowOf(downloads)).getRequestCount());
    }

    @Test
    public void offWifiDownloadAsksFirstUnlessNoActivity() throws Exception {
        // From here the active network is mobile, not Wi-Fi.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // With the application context there is no activity to host a dialog, so the download
        // starts at once and may use mobile data.
        click("dl", 2, app);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        long id = lastId();
        assertEquals(WIFI_OR_MOBILE, shadowOf(request(id)).getAllowedNetworkTypes());

        // From an activity the same click asks first, and nothing is queued until a button is
        // pressed, so lastId is unchanged.
        click("dl", 2, activity);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        assertEquals(id, lastId());
        // The negative answer queues the download Wi-Fi only and closes the dialog; each new
        // request's id is one above the last.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request(++id)).getAllowedNetworkTypes());
        assertFalse(ask.isShowing());

        click("dl", 2, activity);
        // The positive answer allows mobile data too.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(WIFI_OR_MOBILE, shadowOf(request(++id)).getAllowedNetworkTypes());
        // reset clears the shadow's latest dialog so a new one would be seen; once the user has
        // said yes, the next click downloads without asking.
        ShadowAlertDialog.reset();
        click("dl", 2, activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(id + 1, lastId());
    }
}
