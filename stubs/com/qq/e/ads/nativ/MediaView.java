/* Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): the view a native video plays in. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
