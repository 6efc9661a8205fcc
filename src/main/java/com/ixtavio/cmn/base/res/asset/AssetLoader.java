/*
 * Loads an image from the app's assets into a Drawable, closing the stream in every case and
 * turning a read failure into a logged warning and null.
 */
package com.ixtavio.cmn.base.res.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixtavio.cmn.base.log.LogTool;

import java.io.IOException;
import java.io.InputStream;

public final class AssetLoader {

    private AssetLoader() {
    }

    /**
     * The image in assets/ under that name, or null when it cannot be read.
     */
    public static Drawable loadDrawable(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return Drawable.createFromResourceStream(context.getResources(), null, in, assetName);
        } catch (IOException e) {
            LogTool.warn("AssetLoader", "no asset " + assetName, e);
            return null;
        }
    }
}
