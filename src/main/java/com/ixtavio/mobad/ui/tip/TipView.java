/*
 * Builds the overlay once, in the constructor: a vertical, centred LinearLayout holding the
 * message TextView and the Button, whose texts the subclasses supply. Touch recorders on both
 * views write into one shared array. Each click handler passes that same array to the listener, so
 * the listener sees the latest recorded touch. getView returns the same layout on every call, for
 * the caller to place over the video.
 */
package com.ixtavio.mobad.ui.tip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.ui.touch.listener.TouchRecordListener;

/**
 * A dark overlay with a message and a button over a video.
 */
public abstract class TipView {

    private final LinearLayout layout;

    TipView(Context context, final TipClickListener listener, String message, String buttonText) {
        // One four-slot array is shared by both recorders and both click callbacks. It is reused
        // for every tap, so a listener that keeps it will see later taps overwrite it.
        final int[] coords = new int[4];
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The colour is ARGB: alpha 0xCC is 204 of 255, so this is black at about 80% opacity.
        layout.setBackgroundColor(0xCC000000);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        Button button = new Button(context);
        button.setText(buttonText);
        layout.addView(button);
        layout.setOnTouchListener(new TouchRecordListener(coords));
        button.setOnTouchListener(new TouchRecordListener(coords));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v, coords);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v, coords);
            }
        });
    }

    public View getView() {
        return layout;
    }
}
