/*
 * Host callbacks for ad actions. AdHandler.handleDefaultClick calls handleLaunchFailure after a
 * deep link fails to start. It passes the target package, the link and the position id, plus empty
 * strings for the request id and both callback fields.
 */
package com.ixtavio.mobad.cmn.handler;

import android.content.Context;

/**
 * The host app's side of the actions an ad asks for: downloads, package checks and launches.
 */
public interface AdEventListener {

    /** The result of opening an instant app. */
    interface InstantOpenCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    void download(Context context, String pkg, String aid, String url, Object ref, String key);

    boolean checkPackage(Context context, String pkg);

    boolean launchPackage(Context context, String pkg);

    boolean openPackage(Context context, String pkg);

    /** A deep link into pkg failed to launch; the app may handle it its own way. */
    void handleLaunchFailure(Context context, String pkg, String deeplink, String posId, String requestId, String callbackDeeplink, String callbackPkg);
}
