/*
 * Describes one loaded content ad: text, images, logo and button caption for the app's own layout,
 * plus the calls that tie it to those views. bindViews attaches the app's container and click
 * views, and video items also take bindMediaView.
 */
package com.ixtavio.mobad.ad.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.mobad.ad.image.AdImage;

import java.util.List;

/**
 * One loaded content ad that the app shows in its own views.
 */
public interface AdItem {

    String getTitle();

    String getSubTitle();

    List<AdImage> getMaterials();

    int getStyleType();

    AdImage getLogo();

    boolean isValid();

    String getButtonText();

    void setListener(AdItemListener listener);

    /**
     * The container must hold the click views; it is watched for exposure.
     */
    void bindViews(Context context, AdContainerView containerView, List<View> clickViews);

    /**
     * Video ads only: the video, its cover and a play icon go into the frame.
     */
    void bindMediaView(FrameLayout frameLayout, MediaListener listener);

    void resumeVideo();
}
