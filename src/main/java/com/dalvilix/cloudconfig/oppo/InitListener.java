/*
 * A single callback that receives a numeric result code and a message text.
 */
package com.dalvilix.cloudconfig.oppo;

/** Result of the SDK's activity init. */
public interface InitListener {
    void onInit(int code, String msg);
}
