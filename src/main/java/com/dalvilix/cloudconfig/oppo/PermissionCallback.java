/*
 * Receives either a grant of everything asked for or the list of permissions that were refused.
 */
package com.dalvilix.cloudconfig.oppo;

/**
 * Result of PermissionHelper.requestPermissions.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(String[] permissions);
}
