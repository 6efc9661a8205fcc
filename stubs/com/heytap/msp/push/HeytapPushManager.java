/*
 * Stand-in for the channel's push SDK (not served by any registry). There is no push server here:
 * register gives this install a local register id, pause and resume keep whether pushes would be
 * delivered, the notification-permission request reports whether the app may post notifications,
 * and unregister drops the id.
 */
package com.heytap.msp.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    public static final int CODE_OK = 0;
    public static final int CODE_NOT_INIT = -1;
    public static final int CODE_BAD_KEY = -2;

    private static Context sContext;
    private static ICallBackResultService sCallback;
    private static String sRegisterId;
    private static boolean sPaused;

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext();
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        sCallback = callback;
        if (sContext == null) {
            callback.onRegister(CODE_NOT_INIT, null);
        } else if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(CODE_BAD_KEY, null);
        } else {
            sRegisterId = appKey + "_" + UUID.randomUUID();
            sPaused = false;
            callback.onRegister(CODE_OK, sRegisterId);
        }
    }

    public static void requestNotificationPermission() {
        if (sContext == null || sCallback == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        sCallback.onGetNotificationStatus(CODE_OK, manager != null && manager.areNotificationsEnabled() ? 0 : 1);
    }

    public static void pausePush() {
        sPaused = true;
    }

    public static void resumePush() {
        sPaused = false;
    }

    public static void unRegister() {
        sRegisterId = null;
        if (sCallback != null) {
            sCallback.onUnRegister(CODE_OK);
        }
    }

    public static String getRegisterID() {
        return sRegisterId;
    }

    public static boolean isPushPaused() {
        return sPaused;
    }
}
