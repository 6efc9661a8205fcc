/*
 * Maps one clicked content ad to an action and reports the result through Callback as a type
 * number, plus a failure code when the action could not run. Launching another app goes through
 * open(), which turns a missing intent or a missing handler activity into code 2. The web dialog
 * cases report success as soon as show is called.
 */
package com.ixtavio.mobad.contentad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.base.util.pkg.PackageUtil;
import com.ixtavio.mobad.contentad.proto.Ad;

/**
 * Carries out a click on a content ad. A download ad (typeCode "2") opens its installed app
 * (type 4) or its app-store page (type 1); an instant ad ("3") opens its link (type 5); any other
 * opens its landing page in the web dialog, with the ad's video above it (type 3) or without (type
 * 2). Fails with code 1 when the ad names nothing to open and code 2 when nothing can open it.
 */
class ActionHandler {

    /**
     * type names the action taken, 0 when none could be chosen; code is given only on failure.
     */
    interface Callback {
        void onSuccess(int type);

        void onFail(int type, int code);
    }

    private static final ActionHandler INSTANCE = new ActionHandler();

    static ActionHandler getInstance() {
        return INSTANCE;
    }

    void handle(Context context, Ad ad, String posId, DialogInterface.OnDismissListener dismissListener,
            ContentVideoPlayer.PlayListener playListener, Callback callback) {
        // A download ad with an empty pkg falls through to the targetUrl branches below, so it is
        // handled like a view ad.
        if ("2".equals(ad.typeCode) && !TextUtils.isEmpty(ad.pkg)) {
            if (PackageUtil.isInstalled(context, ad.pkg)) {
                // getLaunchIntentForPackage returns null for a package with no launcher activity;
                // open reports that as type 4, code 2.
                open(context, context.getPackageManager().getLaunchIntentForPackage(ad.pkg), 4, callback);
            } else {
                open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.pkg)), 1, callback);
            }
        } else if (TextUtils.isEmpty(ad.targetUrl)) {
            // Type 0 because no action could be chosen.
            callback.onFail(0, 1);
        } else if ("3".equals(ad.typeCode)) {
            open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ad.targetUrl)), 5, callback);
        } else if (TextUtils.isEmpty(ad.videoUrl)) {
            // With no video the dialog shows only the page, so no play listener is passed.
            WebDialogManager.getInstance().show(context, null, ad.targetUrl, "", false, dismissListener, null);
            callback.onSuccess(2);
        } else {
            WebDialogManager.getInstance().show(context, ad.videoUrl, ad.targetUrl, "", false, dismissListener, playListener);
            callback.onSuccess(3);
        }
    }

    private static void open(Context context, Intent intent, int type, Callback callback) {
        try {
            // A null intent is sent to the same catch as a missing activity, so both report code
            // 2.
            if (intent == null) {
                throw new ActivityNotFoundException();
            }
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform rejects the call.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            callback.onSuccess(type);
        } catch (ActivityNotFoundException e) {
            callback.onFail(type, 2);
        }
    }
}
