/*
 * Keeps one pending permission request in a process-wide singleton. requestPermissions answers at
 * once when nothing is missing; otherwise it stores the callback and the missing permissions and
 * asks the system. onRequestPermissionsResult, called by the activity, takes the stored callback
 * and reports either a full grant or the refused permissions. A second request made before the
 * result arrives replaces the first one's callback, so the first is never answered.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions; the activity forwards its result to
 * onRequestPermissionsResult, which answers the pending callback.
 */
public class PermissionHelper {

    /**
     * onRequestPermissionsResult takes no request code, so results forwarded for any other code
     * would be read as the answer to the pending request.
     */
    public static final int REQUEST_CODE = 0x5744;

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionCallback callback;
    /** The permissions of the pending request. */
    private String[] asked;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean checkPermissions(Activity activity, String[] permissions) {
        return missing(activity, permissions).isEmpty();
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // An empty permissions array leaves nothing missing, so the callback hears onGranted at
        // once.
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted();
            return;
        }
        this.callback = callback;
        // Only the missing permissions are asked for and remembered, so ones already held never
        // appear in onDenied.
        asked = missing.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionCallback cb = callback;
        // Cleared before answering, so a second forwarded result finds no callback and returns.
        callback = null;
        if (cb == null) return;
        List<String> denied = new ArrayList<>();
        if (permissions.length == 0) {
            // An interrupted request comes back with empty arrays: nothing asked for was granted.
            denied.addAll(Arrays.asList(asked));
        }
        for (int i = 0; i < permissions.length; i++) {
            // Example: asking CAMERA and RECORD_AUDIO with results GRANTED and DENIED gives
            // onDenied with RECORD_AUDIO alone; a missing result counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            cb.onGranted();
        } else {
            cb.onDenied(denied.toArray(new String[0]));
        }
    }

    /** The permissions the app does not hold yet. */
    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
