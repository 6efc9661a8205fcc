/*
 * Builds and shows a plain dialog for a loaded reward ad: a vertical layout with the ad title and
 * one button, whose clicks go to an AdHandler made for the position. show first checks that an ad
 * exists and that the context is a running Activity, reporting each failure to the DisplayListener
 * with its own code. It then dismisses any earlier dialog before building the new one, so at most
 * one dialog is held, and release dismisses it.
 */
package com.ixtavio.mobad.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.mobad.ad.config.AdConfig;
import com.ixtavio.mobad.cmn.handler.AdEventListener;
import com.ixtavio.mobad.cmn.handler.AdHandler;
import com.ixtavio.mobad.cmn.handler.DisplayListener;
import com.ixtavio.mobad.model.entity.ad.AdItem;
import com.ixtavio.mobad.view.strategy.AdStrategy;

/**
 * Shows a loaded reward ad in a dialog over the Activity it was created with: its title and a
 * button; clicks go to the position's AdHandler (the button as click type 2, the rest as 3).
 */
class RewardAdLoader {

    /**
     * These codes are passed to DisplayListener.onError, and show returns false with each.
     */
    static final int ERROR_NOT_LOADED = 1001;
    static final int ERROR_NO_ACTIVITY = 1002;

    private final Context context;
    private final AdHandler handler;
    private Dialog dialog;

    RewardAdLoader(Context context, String posId, AdConfig config, AdEventListener listener, AdStrategy strategy) {
        this.context = context;
        this.handler = new AdHandler(context, posId, listener);
    }

    boolean show(final AdItem adItem, DisplayListener listener) {
        if (adItem == null) {
            listener.onError(ERROR_NOT_LOADED, "no ad loaded");
            return false;
        }
        // A Dialog needs an Activity's window, so an application context or a finishing Activity
        // is refused before any view is built.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            listener.onError(ERROR_NO_ACTIVITY, "showing needs a running Activity");
            return false;
        }
        // Dismissing the previous dialog first keeps repeated shows from stacking dialogs or
        // leaving one without a reference.
        release();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(adItem.info.getTitle());
        Button button = new Button(context);
        button.setText("查看");
        root.addView(title);
        root.addView(button);
        // Clicks anywhere else in the layout report click type 3.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClick(v, adItem.info, 3, null, null);
            }
        });
        // The button's own listener takes its clicks, so they report type 2 instead of the
        // layout's 3.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClick(v, adItem.info, 2, null, null);
            }
        });
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.show();
        // onShow fires right after dialog.show returns, not after the dialog is drawn.
        listener.onShow();
        return true;
    }

    void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
