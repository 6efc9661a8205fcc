/*
 * Stand-in for the channel ad SDK's native ad, which the app draws itself (not served by any
 * registry). onAdShow and onAdClick report the exposure and the click back to the SDK.
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    boolean isAdValid();

    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    String getTitle();

    String getDesc();

    String getClickBnText();

    /** 1: opens an app, 2: installs one, else: shows a page. */
    int getInteractionType();

    void onAdShow(View view);

    void onAdClick(View view);
}
