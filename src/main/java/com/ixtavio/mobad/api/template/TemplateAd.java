/*
 * Contract for a network-rendered ad, which also carries one app-chosen object through setExtra
 * and getExtra.
 */
package com.ixtavio.mobad.api.template;

import android.view.View;

/**
 * One ad the network renders itself: the app puts getView() on screen after render().
 */
public interface TemplateAd {
    View getView();

    void render();

    void destroy();

    void setExtra(Object extra);

    Object getExtra();
}
