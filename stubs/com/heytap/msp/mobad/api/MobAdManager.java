/*
 * Stand-in for the channel ad SDK's entry point (not served by any registry). It keeps the app id
 * it is initialised with: ads load only after init and with a placement id. A test may make every
 * load fail with setLoadError.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.params.NativeAdError;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private String appId;
    private boolean debug;
    private NativeAdError loadError;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appId, InitParams params) {
        this.appId = appId;
        this.debug = params != null && params.isDebug();
        return !TextUtils.isEmpty(appId);
    }

    /** Every later load fails with this code and message; a null message makes loads work again. */
    public void setLoadError(int code, String msg) {
        loadError = msg == null ? null : new NativeAdError(code, msg);
    }

    /** Why a load of the placement fails, or null when it loads. */
    public NativeAdError loadError(String posId) {
        NativeAdError error = TextUtils.isEmpty(appId) ? new NativeAdError(10001, "MobAdManager not initialised")
                : TextUtils.isEmpty(posId) ? new NativeAdError(10002, "posId is empty") : loadError;
        if (debug) {
            Log.d("MobAdManager", "load " + posId + ": " + (error == null ? "ok" : error.getCode() + "," + error.getMsg()));
        }
        return error;
    }
}
