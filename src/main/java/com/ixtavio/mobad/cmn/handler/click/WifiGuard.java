/*
 * Holds one process-wide flag that any thread may read or write.
 */
package com.ixtavio.mobad.cmn.handler.click;

/**
 * Whether a download off Wi-Fi asks the user first; once the user has agreed, it no longer asks.
 */
public final class WifiGuard {

    /**
     * volatile, so a write on one thread is seen by the next read on another; starts true.
     */
    private static volatile boolean enabled = true;

    private WifiGuard() {
    }

    public static void setEnabled(boolean enabled) {
        WifiGuard.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
