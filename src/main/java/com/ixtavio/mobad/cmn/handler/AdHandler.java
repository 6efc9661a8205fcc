/*
 * Every branch here that reaches an outcome calls done() once, which logs, sends the AdReporter's
 * mode and result, then tells the AdCallback. Two branches defer this: the instant-app branch
 * hands its result to InstantOpenListener, and the off-Wi-Fi download hands it to the posted
 * WifiCheckTask. The static helpers take the handler as h, which is also what ClickActionTask,
 * InstantOpenListener and WifiCheckTask receive. The only state kept across calls is the view last
 * passed to onClick. handleDownloadClick needs that view to ask the user, so a handler that was
 * never given a view downloads without asking.
 */
package com.ixtavio.mobad.cmn.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.util.net.NetworkTool;
import com.ixtavio.mobad.cmn.handler.click.ClickReporter;
import com.ixtavio.mobad.cmn.handler.click.WifiGuard;
import com.ixtavio.mobad.cmn.service.download.InstallTracker;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.ContextProvider;
import com.ixtavio.mobad.service.report.AdReporter;
import com.ixtavio.mobad.service.report.AdReporter.OpenMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The click engine of the own ads of one position (slotId): a click runs a ClickActionTask, whose
 * branches end here in one outcome, each done with Android's own intents or DownloadManager:
 * open the installed app (deep link, else its launcher), download it (asking first off Wi-Fi),
 * open it as an instant app, open a deep link, or open the web page. Each outcome is reported
 * (ClickReporter's click, the AdReporter's open) and told to the AdCallback.
 * In every call, wifiOnly says whether the click came while on Wi-Fi.
 */
public class AdHandler {

    /**
     * Main-thread handler shared by all instances; the Wi-Fi question is posted here so it runs on
     * the UI thread, whatever thread the click came from.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Context context;
    final String slotId;
    private final AdEventListener eventListener;
    /**
     * Set by each onClick and never cleared, so later float-layer or download paths use the view
     * of the most recent click.
     */
    private View view;

    /**
     * eventListener (may be null) hears of deep links that failed to launch.
     */
    public AdHandler(Context context, String slotId, AdEventListener eventListener) {
        this.context = context;
        this.slotId = slotId;
        this.eventListener = eventListener;
    }

    /**
     * A click of clickType (1 video, 2 button, 3 elsewhere on the ad, 4 and 5 the same on the
     * float layer, 6 pendant) on view, which shows adItemData.
     */
    public void onClick(View view, AdItemData adItemData, int clickType, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        this.view = view;
        // getLocationOnScreen fills [x, y] with the view's top-left corner in screen pixels; this
        // pair goes to every click report.
        int[] coordinate = new int[2];
        view.getLocationOnScreen(coordinate);
        // Requires a non-empty material list, since get(0) throws on an empty one; only the first
        // material drives the click.
        MaterialData material = adItemData.getMaterialDataList().get(0);
        // Each click gets its own AdReporter and an empty extras map, which the task's branches
        // share all the way to done().
        new ClickActionTask(this, adItemData, clickType, material, NetworkTool.isWifiConnected(context), coordinate,
                new HashMap<String, String>(), new AdReporter(slotId, material.getAdId()), callback, installListener, true).run();
    }

    /**
     * Video taps take the same route as taps off the button: no download, only the deep link or
     * the web page.
     */
    static void handleVideoClick(AdHandler h, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        handleNonClickBt(h, adItemData, material, wifiOnly, coordinate, extras, reporter, installListener, callback);
    }

    static void handlePendant(AdHandler h, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        handleNonClickBt(h, adItemData, material, wifiOnly, coordinate, extras, reporter, installListener, callback);
    }

    /**
     * Off the button, an app not installed is never downloaded: its deep link or web page opens.
     */
    static void handleNonClickBt(AdHandler h, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        h.handleDefaultClick(adItemData, material, material.getWebUrl(), wifiOnly, coordinate, extras, reporter, installListener, material.getActionParam(), material.getActionExtra(), callback);
    }

    /**
     * Re-runs the click as clickType 2 (button), on the same reporter and extras and without an
     * install listener.
     */
    static void handleFloatLayerClickBt(AdHandler h, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, AdCallback callback) {
        new ClickActionTask(h, adItemData, 2, material, wifiOnly, coordinate, extras, reporter, callback, null, true).run();
    }

    void handleFloatLayerNonClickBt(AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, AdCallback callback) {
        new ClickActionTask(this, adItemData, 3, material, wifiOnly, coordinate, extras, reporter, callback, null, true).run();
    }

    /**
     * The deep link (actionParam, into the package actionExtra when given), else the page url.
     */
    void handleDefaultClick(AdItemData adItemData, MaterialData material, String url, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, String actionParam, String actionExtra, AdCallback callback) {
        if (!TextUtils.isEmpty(actionParam)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionParam));
            // setPackage limits resolution to that app, so a deep link into an app that is not
            // installed fails instead of opening elsewhere.
            if (!TextUtils.isEmpty(actionExtra)) {
                intent.setPackage(actionExtra);
            }
            // On success the click is reported before the open result. On the fallback below, the
            // open result and the callback come first, and the click report follows.
            if (start(intent)) {
                ClickReporter.reportClick(context, slotId, adItemData, material, wifiOnly, coordinate, extras);
                done(this, reporter, OpenMode.DEEPLINK, true, callback);
                return;
            }
            if (eventListener != null) {
                eventListener.handleLaunchFailure(context, actionExtra, actionParam, slotId, "", "", "");
            }
        }
        openWebFallback(this, url, adItemData, wifiOnly, coordinate, reporter, installListener, callback);
        ClickReporter.reportClick(context, slotId, adItemData, material, wifiOnly, coordinate, extras);
    }

    /**
     * The app's deep link when it has one, else its launcher; the web page when neither opens.
     */
    static void openInstalledApp(AdHandler h, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        // The mode ends as DEEPLINK only if the deep link opened, or APP if the launcher opened;
        // the web fallback reports WEB itself.
        OpenMode mode = OpenMode.DEEPLINK;
        boolean opened = !TextUtils.isEmpty(material.getActionParam())
                && h.start(new Intent(Intent.ACTION_VIEW, Uri.parse(material.getActionParam())).setPackage(material.getPkgName()));
        if (!opened) {
            mode = OpenMode.APP;
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, which counts as not opened.
            Intent launch = h.context.getPackageManager().getLaunchIntentForPackage(material.getPkgName());
            opened = launch != null && h.start(launch);
        }
        if (opened) {
            done(h, reporter, mode, true, callback);
        } else {
            openWebFallback(h, material.getWebUrl(), adItemData, wifiOnly, coordinate, reporter, installListener, callback);
        }
        ClickReporter.reportClick(h.context, h.slotId, adItemData, material, wifiOnly, coordinate, extras);
    }

    /**
     * Opens the instant app at the target URL; with instantFlag a browser does not count. The
     * InstantOpenListener reports the result and falls back to the web page.
     */
    static void handleInstantClick(AdHandler h, AdItemData adItemData, MaterialData material, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, boolean instantFlag, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        InstantOpenListener listener = new InstantOpenListener(h, extras, adItemData, material, wifiOnly, coordinate, reporter, installListener, callback);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(material.getTargetUrl())).addCategory(Intent.CATEGORY_BROWSABLE);
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists from API 30. With it, startActivity throws
        // ActivityNotFoundException when only a browser would handle the URL; below 30 a browser
        // can still take it.
        if (instantFlag && Build.VERSION.SDK_INT >= 30) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        }
        if (!TextUtils.isEmpty(material.getTargetUrl()) && h.start(intent)) {
            listener.onSuccess();
        } else {
            listener.onFail(-1, "no app opens " + material.getTargetUrl());
        }
    }

    /**
     * Always ends in done() with mode WEB. opened is false for an empty URL or when no activity
     * takes it, and the callback then hears a failure.
     */
    static void openWebFallback(AdHandler h, String webUrl, AdItemData adItemData, boolean wifiOnly, int[] coordinate, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        boolean opened = !TextUtils.isEmpty(webUrl) && h.start(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        done(h, reporter, OpenMode.WEB, opened, callback);
    }

    /**
     * Downloads the app from url; off Wi-Fi the user is asked first (WifiCheckTask) until agreed.
     */
    static void handleDownloadClick(AdHandler h, AdItemData adItemData, MaterialData material, String url, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        // The question is asked only when off Wi-Fi, the guard is on and a view is known;
        // otherwise the download starts at once, without waiting for Wi-Fi.
        if (!wifiOnly && WifiGuard.isEnabled() && h.view != null) {
            // Returns before done(): the outcome and the click report are left to the posted task,
            // which gets the handler but not url.
            MAIN.post(new WifiCheckTask(h, h.view, adItemData, wifiOnly, coordinate, extras, reporter, installListener, callback));
            return;
        }
        download(h, adItemData, material, url, false, wifiOnly, coordinate, extras, reporter, installListener, callback);
    }

    /**
     * The download after the off-Wi-Fi question; waitForWifi holds it back until Wi-Fi.
     */
    static void continueClick(AdHandler h, AdItemData adItemData, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, boolean waitForWifi, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        // Uses the first material's target URL, so the url that handleDownloadClick received is
        // not what downloads after the question.
        MaterialData material = adItemData.getMaterialDataList().get(0);
        download(h, adItemData, material, material.getTargetUrl(), waitForWifi, wifiOnly, coordinate, extras, reporter, installListener, callback);
    }

    /**
     * started only means InstallTracker took the request without a RuntimeException, not that the
     * file arrived. A failure still reports the click and calls done(DOWNLOAD, false).
     */
    private static void download(AdHandler h, AdItemData adItemData, MaterialData material, String url, boolean waitForWifi, boolean wifiOnly, int[] coordinate, Map extras, AdReporter reporter, PkgInstallManager.InstallListener installListener, AdCallback callback) {
        boolean started = false;
        try {
            InstallTracker.getInstance(h.context).download(url, material.getPkgName(), waitForWifi, adItemData,
                    new DownloadCallbackImpl(h, adItemData, material), new InstallListenerWrapper(h, installListener, material));
            started = true;
        } catch (RuntimeException e) {
            LogTool.warn("AdHandler", "download " + url, e);
        }
        ClickReporter.reportClick(h.context, h.slotId, adItemData, material, wifiOnly, coordinate, extras);
        done(h, reporter, OpenMode.DOWNLOAD, started, callback);
    }

    /**
     * Starts from the view's context, or the handler's own when view is null, and leaves the
     * lookup to ContextProvider.
     */
    static Activity findActivity(AdHandler h, View view) {
        return ContextProvider.findActivity(view == null ? h.context : view.getContext());
    }

    private static void done(AdHandler h, AdReporter reporter, OpenMode mode, boolean success, AdCallback callback) {
        LogTool.info("AdHandler", "click " + mode + " success=" + success);
        // The result goes out as the string "1" or "0". The report always happens; the callback
        // only when it is non-null.
        reporter.setOpenMode(mode).setResult(success ? "1" : "0").report(h.context);
        if (callback != null) {
            callback.onClickResult(mode, success);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the caller's intent, which starting from a context that is
     * not an Activity requires. Only ActivityNotFoundException counts as not opened; other
     * exceptions propagate.
     */
    private boolean start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
