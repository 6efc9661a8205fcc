/*
 * Builds a light gray horizontal bar holding one text label, which calls TitleBarListener.onClose
 * when tapped.
 */
package com.ixtavio.mobad.activity.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.mobad.activity.webview.listener.TitleBarListener;

/**
 * A 48 dp bar over a web page with a close button at its right end.
 */
public class TitleBarView {

    private final LinearLayout bar;

    public TitleBarView(Context context, final TitleBarListener listener) {
        bar = new LinearLayout(context);
        // END gravity pushes the single label to the right edge, centered vertically.
        bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        bar.setBackgroundColor(Color.LTGRAY);
        // Converts 48 dp to pixels: at density 3 the bar is at least 144 px tall.
        bar.setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.BLACK);
        // setTextSize takes sp, while the padding below is in raw pixels and does not scale with
        // density.
        close.setTextSize(16);
        close.setPadding(32, 0, 32, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        bar.addView(close);
    }

    public View getView() {
        return bar;
    }
}
