/*
 * A plain FrameLayout with nothing added; AdItem.bindViews takes this type as its container.
 */
package com.ixtavio.mobad.ad.item;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view an app puts a content ad's views into; AdItem.bindViews watches it.
 */
public class AdContainerView extends FrameLayout {

    public AdContainerView(Context context) {
        super(context);
    }
}
