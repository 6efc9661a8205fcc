/*
 * Callbacks for a native ad's video: start, completion, and an error.
 */
package com.ixtavio.mobad.api.nativead;

public interface NativeMediaListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int code, String msg);
}
