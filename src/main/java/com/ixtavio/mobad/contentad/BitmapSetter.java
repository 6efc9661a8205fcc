/*
 * Applies a loaded cover bitmap to the item's cover image on the main thread, after
 * ImageLoadListener posts it.
 */
package com.ixtavio.mobad.contentad;

import android.graphics.Bitmap;

class BitmapSetter implements Runnable {
    final Bitmap bitmap;
    final String url;
    final ImageLoadListener owner;

    BitmapSetter(ImageLoadListener imageLoadListener, String url, Bitmap bitmap) {
        this.owner = imageLoadListener;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // On failure the posted url is the mat's own, so this matches and the null bitmap clears
        // the cover.
        if (this.owner.mat.url.equals(this.url)) {
            this.owner.item.coverImage.setImageBitmap(this.bitmap);
        }
    }
}
