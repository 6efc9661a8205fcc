/*
 * Result of a native ad load: the list of ad items, or an error code and message.
 */
package com.ixtavio.mobad.api.nativead;

import java.util.List;

public interface NativeAdListener {
    /** The loaded items, or null when the network sent no list. */
    void onAdSuccess(List<NativeAdData> ads);

    void onAdFailed(int code, String msg);
}
