/*
 * Forces its height to nine sixteenths of the width it is offered, whatever height the parent asks
 * for.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The video area of the web dialog: as wide as it may be, 16:9.
 */
class VideoContainer extends FrameLayout {

    VideoContainer(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 1080 gives 1080 * 9 / 16 = 607 after integer division.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
