/*
 * Contract the app works against for one native ad. The app reads the title, description, images,
 * logo and button text to draw its own layout. It then binds its container and click views to the
 * ad, and may also bind a media view with playback callbacks.
 */
package com.ixtavio.mobad.api.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * One self-rendered ad: its texts and images for the app to lay out, and the binding of the app's
 * views to it.
 */
public interface NativeAdData {
    String getTitle();

    String getDesc();

    List<NativeAdImage> getIcons();

    List<NativeAdImage> getImages();

    NativeAdImage getLogo();

    int getCreativeType();

    boolean isAdValid();

    String getExtraInfo();

    String getClickButtonText();

    void bindToView(Context context, FrameLayout container, List<View> clickViews);

    void bindMediaView(Context context, FrameLayout container, NativeMediaListener listener);

    void setInteractionListener(NativeAdInteractionListener listener);

    void release();
}
