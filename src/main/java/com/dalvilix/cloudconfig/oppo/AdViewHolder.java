/*
 * A chainable binder over an ad's inflated layout. id moves the current view to a child of the
 * root, and each setter acts on the current view only when it is present and of the right kind.
 * image loads the picture off the calling thread and posts the bitmap back to the view. This lets
 * callers bind a whole layout in one chain without waiting.
 */
package com.dalvilix.cloudconfig.oppo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Binds an ad's views: id(...) picks a view under the root, and the other calls act on that view
 * (a call that does not fit the view, such as text on a layout, is skipped) and chain.
 */
public class AdViewHolder {

    private static final String TAG = "AdViewHolder";

    private final View root;
    private View view;

    public AdViewHolder(View root) {
        this.root = root;
        // The current view starts as the root, so setters called before any id call act on the
        // root itself.
        this.view = root;
    }

    public AdViewHolder id(int id) {
        // findViewById returns null for an id not under root. The setters after it then do nothing
        // until the next id call.
        view = root.findViewById(id);
        return this;
    }

    public AdViewHolder visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public AdViewHolder text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public AdViewHolder clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /** Fetches the image on a background thread and sets it on the ImageView; the cache flags let the URL connection use its caches. */
    public AdViewHolder image(final String url, final boolean memCache, final boolean fileCache) {
        // Returns at once, without starting a thread, for a view that is not an ImageView or for a
        // null url.
        if (!(view instanceof ImageView) || url == null) {
            return this;
        }
        // The view is captured now, so a later id call on this holder does not redirect the image.
        final ImageView imageView = (ImageView) view;
        new Thread(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setUseCaches(memCache || fileCache);
                Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap != null) {
                    // post runs setImageBitmap on the view's UI thread. A stream that does not
                    // decode gives a null bitmap, and the view is left as it was.
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // Network and decode errors are logged and swallowed, since the chain has long
                // since returned to the caller.
                LogUtil.logException(TAG, "image---url:" + url, e);
            }
        }).start();
        return this;
    }

    public View getView() {
        return view;
    }
}
