/*
 * Stand-in for the channel ad SDK's native ad (not served by any registry): each load gives one
 * ad for the app to draw, with its texts and images (PNG files in the app's cache) made from the
 * placement id. Its ads stay valid until the NativeAd is destroyed.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

public class NativeAd extends AdBase {
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    @Override
    void loaded() {
        listener.onAdSuccess(Collections.singletonList(new Data()));
    }

    @Override
    void failed(NativeAdError error) {
        listener.onAdFailed(error);
    }

    /** A file URL of a one-colour PNG in the cache, written on first use. */
    private INativeAdFile image(String name, int color) {
        File file = new File(context.getCacheDir(), "mobad_" + name + ".png");
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                Log.w("NativeAd", "image " + name, e);
            }
        }
        String url = Uri.fromFile(file).toString();
        return () -> url;
    }

    private class Data implements INativeAdData {
        @Override
        public boolean isAdValid() {
            return !destroyed;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.singletonList(image("icon", Color.rgb(220, 60, 60)));
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(image("img", Color.rgb(60, 160, 220)));
        }

        @Override
        public INativeAdFile getLogoFile() {
            return image("logo", Color.GRAY);
        }

        @Override
        public String getTitle() {
            return "Native ad " + posId;
        }

        @Override
        public String getDesc() {
            return "An ad of placement " + posId;
        }

        @Override
        public String getClickBnText() {
            return "View";
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void onAdShow(View view) {
            Log.i("NativeAd", "exposure " + posId);
        }

        @Override
        public void onAdClick(View view) {
            Log.i("NativeAd", "click " + posId);
        }
    }
}
