/*
 * Turns a banner's position meta-data into a gravity and four pixel margins, and then into
 * FrameLayout parameters for the banner container. parse starts from bottom centre with no
 * margins. Only a non-empty value replaces the gravity and fills the margins, in the order top,
 * bottom, left, right.
 */
package com.dalvilix.cloudconfig.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Where a banner sits over the game, from a meta-data value "gravity[,top,bottom,left,right]":
 * gravity words joined by '|' (top, bottom, left, right, center, center_horizontal,
 * center_vertical) and margins in dp, e.g. "top|center_horizontal,8,0,0,0". Bottom centre when
 * absent.
 */
final class AdPosition {

    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private final int[] margins = new int[4];

    static AdPosition parse(Context context, String value) {
        AdPosition position = new AdPosition();
        if (TextUtils.isEmpty(value)) {
            return position;
        }
        String[] parts = value.split(",");
        // The gravity is rebuilt from the words alone, so it fully replaces the default. For
        // example, "top|center_horizontal" gives TOP|CENTER_HORIZONTAL with no BOTTOM left over.
        position.gravity = 0;
        for (String word : parts[0].trim().split("\\|")) {
            position.gravity |= gravityOf(word.trim());
        }
        // At most four margins are read, and any extra fields are ignored; missing margins stay 0.
        // Each is converted from dp to px. A field that is not an integer throws
        // NumberFormatException out of parse.
        for (int i = 1; i < parts.length && i <= 4; i++) {
            position.margins[i - 1] = DisplayUtils.dpToPx(context, Integer.parseInt(parts[i].trim()));
        }
        return position;
    }

    private static int gravityOf(String word) {
        switch (word) {
            case "top": return Gravity.TOP;
            case "left": return Gravity.LEFT;
            case "right": return Gravity.RIGHT;
            case "center": return Gravity.CENTER;
            case "center_horizontal": return Gravity.CENTER_HORIZONTAL;
            case "center_vertical": return Gravity.CENTER_VERTICAL;
            // Any other word, whether bottom itself or a misspelt word, gives BOTTOM.
            default: return Gravity.BOTTOM;
        }
    }

    int getGravity() {
        return gravity;
    }

    int getTopMargin() {
        return margins[0];
    }

    int getBottomMargin() {
        return margins[1];
    }

    int getLeftMargin() {
        return margins[2];
    }

    int getRightMargin() {
        return margins[3];
    }

    FrameLayout.LayoutParams toLayoutParams(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        // setMargins takes left, top, right, bottom, while margins is stored as top, bottom, left,
        // right. That is why the getters are used here instead of the array order.
        params.setMargins(getLeftMargin(), getTopMargin(), getRightMargin(), getBottomMargin());
        return params;
    }

    @Override
    public String toString() {
        return "gravity:" + gravity + ", margins(top,bottom,left,right):" + margins[0] + "," + margins[1] + "," + margins[2] + "," + margins[3];
    }
}
