/*
 * Maps a network's positive error codes into a band of SDK codes by adding a fixed base.
 */
package com.ixtavio.mobad.gdt;

/**
 * Turns this network's error codes into the SDK's own: its codes keep their number in the
 * network's own range, so the app can tell which network failed and why.
 */
public final class ErrorCodeConverter {

    /** Where this network's codes start among the SDK's own codes. */
    static final int NETWORK_BASE = 30000;

    private ErrorCodeConverter() {
    }

    /**
     * A code the network does not give (0 or below) becomes -1, the SDK's unknown error.
     */
    public static int convert(int sdkCode) {
        // For example, 102 becomes 30102, while 0 and -5 both become -1.
        return sdkCode > 0 ? NETWORK_BASE + sdkCode : -1;
    }
}
