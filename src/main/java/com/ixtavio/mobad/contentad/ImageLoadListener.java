/*
 * Receives cover-image load results for one mat and hands them to the main thread as BitmapSetter
 * tasks, where the image view is updated.
 */
package com.ixtavio.mobad.contentad;

import android.graphics.Bitmap;

import com.ixtavio.mobad.contentad.proto.Mat;

class ImageLoadListener implements ImageLoader.Listener {
    final Mat mat;
    final ContentAdItem item;

    ImageLoadListener(ContentAdItem contentAdItem, Mat mat) {
        this.item = contentAdItem;
        this.mat = mat;
    }

    @Override
    public void onFail() {
        // A failure posts a null bitmap under the mat's own URL, which clears the cover.
        this.item.mainHandler.post(new BitmapSetter(this, this.mat.url, null));
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        this.item.mainHandler.post(new BitmapSetter(this, url, bitmap));
    }
}
