/*
 * Stand-in for the ad network SDK (com.qq.e.*, not served by any registry) that the
 * com.ixtavio.mobad.gdt adapters drive. Its own rules: an ad is built from the id it is given
 * (a blank id has no ad: code NO_AD), loads and callbacks arrive later on the main thread, and a
 * test acts as the player through the views (performClick) and the user* methods.
 */
package com.qq.e.comm.util;

public class AdError {
    /** No ad for a blank id. */
    public static final int NO_AD = 1;
    /** A video call on an ad without video. */
    public static final int NOT_VIDEO = 2;
    /** Shown before it was loaded. */
    public static final int NOT_LOADED = 3;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
