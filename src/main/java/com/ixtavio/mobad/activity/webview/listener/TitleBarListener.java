/*
 * Single callback the title bar calls when its label is tapped.
 */
package com.ixtavio.mobad.activity.webview.listener;

public interface TitleBarListener {

    void onClose();
}
