/*
 * Robolectric tests for AppUpdater. Each test writes rows to releases.tsv, which the UpdateServer
 * answers from, and checks whether the update dialog appears. A row holds, tab-separated, the
 * package, channel, version code, version name, a forced flag, the dialog text and the apk file
 * name. AsyncTask work runs inline and its result is posted to the main looper, so each check ends
 * by idling it. The task holds the updater only weakly, so the tests keep the updater reachable
 * until the dialog is read.
 */
package com.dalvilix.cloudconfig.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.dalvilix.wd.platform.PlatformActivity;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.UpdateServer;

/** The update check from a bridge's start, and its branches, against the update server stand-in; the app is version 15. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private UpdateServer server;
    private File releases;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        releases = folder.newFile("releases.tsv");
        // The apk named in the rows is written beside releases.tsv in the temporary folder.
        Files.write(folder.getRoot().toPath().resolve("game-16.apk"), new byte[]{'P', 'K'});
        server = new UpdateServer(releases);
        // Points the updater at this test's server. tearDown clears the property again.
        System.setProperty("wd.update.url", server.checkUrl());
        // AsyncTask background work now runs inline on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as on a device, public directories lie under the external storage root
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("wd.update.url");
        server.stop();
    }

    private AlertDialog check(String... lines) throws Exception {
        // The rows are joined with newlines, one release per line.
        Files.write(releases.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        AppUpdater updater = new AppUpdater(activity); // held, as AdManager holds it: the task only keeps it weakly
        updater.checkUpdate();
        // Delivers the task's posted result, which shows the dialog when a release qualifies.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps updater strongly reachable until this point. Without it, GC could clear the task's
        // weak reference before the idle, and no dialog would appear.
        Reference.reachabilityFence(updater);
        // getLatestDialog is null when no dialog was shown, which the negative tests assert.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bridgeStartShowsTheNewerVersionAndItsButtonDownloadsAndInstalls() throws Exception {
        // Version 16 is newer than the app's 15, and the forced flag is 0.
        Files.write(releases.toPath(), "com.dalvilix.wd\toppo\t16\t1.16\t0\tBug fixes\tgame-16.apk"
                .getBytes(StandardCharsets.UTF_8));
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the game's own ids, beside the channel meta-data
        android.os.Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putString("app_secret", "s1");
        meta.putString("oppo_ad_appId", "ad1");
        // Launching the activity starts the update check by itself; the test makes no checkUpdate
        // call.
        PlatformActivity game = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Bug fixes", shadowOf(dialog).getMessage().toString());
        // A release that is not forced keeps the negative button visible.
        assertEquals(android.view.View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The positive button enqueues the apk download with DownloadManager.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor download = manager.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));
        // The request URL is the server's base URL, then /apk/, then the apk name from the row.
        assertEquals(server.baseUrl() + "/apk/game-16.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());

        // Reporting that download id as complete leads to the install intent.
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is offered through a FileProvider content URI under the update path, not as a
        // file URI.
        assertEquals("content://com.dalvilix.wd.FileProvider/update/game-16.apk", install.getData().toString());
    }

    @Test
    public void forcedUpdateHasNoCancelButton() throws Exception {
        AlertDialog dialog = check("com.dalvilix.wd\toppo\t16\t1.16\t1\tMust update\tgame-16.apk");
        assertNotNull(dialog);
        // Forced flag 1 leaves the negative button GONE.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void sameOrOlderVersionOrOtherChannelShowsNothing() throws Exception {
        // Version 15 equals the app's own version, so no dialog appears.
        assertNull(check("com.dalvilix.wd\toppo\t15\t1.15\t0\tSame\tgame-16.apk"));
        // The version 3 row is older, and the version 99 row belongs to another channel. Neither
        // shows a dialog, so only newer rows on the app's own channel count.
        assertNull(check("com.dalvilix.wd\toppo\t3\t1.3\t0\tOld\tgame-16.apk",
                "com.dalvilix.wd\thuawei\t99\t9.9\t0\tOther channel\tgame-16.apk"));
    }

    @Test
    public void updaterDroppedBeforeTheAnswerShowsNothing() throws Exception {
        Files.write(releases.toPath(), "com.dalvilix.wd\toppo\t16\t1.16\t0\tBug fixes\tgame-16.apk"
                .getBytes(StandardCharsets.UTF_8));
        // Only a weak reference holds the updater, so it can be collected while its result is
        // still queued.
        WeakReference<AppUpdater> dropped = new WeakReference<>(new AppUpdater(activity));
        dropped.get().checkUpdate();
        // Up to 100 rounds of gc with 10 ms sleeps, about 1 s, run until the updater is gone.
        for (int i = 0; i < 100 && dropped.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(dropped.get());
        // The posted result now runs with the updater collected, and it shows nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void stateZeroErrorCodeEmptyAnswerAndNullDataShowNothing() {
        AppUpdater updater = new AppUpdater(activity);
        // Calling handleResponse directly skips the network. Any dialog appears at once, without
        // idling.
        AppUpdater.CheckUpdateTask task = new AppUpdater.CheckUpdateTask(updater);
        String release = "{\"id\":1,\"app_id\":1,\"app_name\":\"g\",\"channel_name\":\"oppo\","
                + "\"package_name\":\"com.dalvilix.wd\",\"version_name\":\"2\",\"version_code\":99,"
                + "\"state\":%d,\"way_update\":0,\"content\":\"c\",\"update_date\":\"\",\"url_update\":\"u\"}";
        // state 0 shows nothing, even with code 200 and version 99.
        task.handleResponse("{\"code\":200,\"error\":\"\",\"data\":" + String.format(release, 0) + "}");
        // Code 500 is refused, even with state 1.
        task.handleResponse("{\"code\":500,\"error\":\"down\",\"data\":" + String.format(release, 1) + "}");
        // An empty answer and a null data field are both ignored without throwing.
        task.handleResponse("");
        task.handleResponse("{\"code\":200,\"error\":\"\",\"data\":null}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Only code 200 with state 1 and a newer version shows the dialog.
        task.handleResponse("{\"code\":200,\"error\":\"\",\"data\":" + String.format(release, 1) + "}");
        assertNotNull(ShadowDialog.getLatestDialog());
        // The task holds the updater weakly, so this keeps the updater alive through the last
        // handleResponse.
        Reference.reachabilityFence(updater);
    }
}
