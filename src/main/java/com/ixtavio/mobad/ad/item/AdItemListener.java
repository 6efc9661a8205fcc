/*
 * Callbacks for one ad item: exposure, click, and an error with code and message.
 */
package com.ixtavio.mobad.ad.item;

public interface AdItemListener {

    void onAdExpose();

    void onAdClick();

    void onError(int code, String msg);
}
