/*
 * Lets the caller of an own-ad display hear success, or failure with a code and message.
 */
package com.ixtavio.mobad.cmn.handler;

/**
 * The outcome of showing a loaded own ad.
 */
public interface DisplayListener {
    void onShow();

    void onError(int code, String msg);
}
