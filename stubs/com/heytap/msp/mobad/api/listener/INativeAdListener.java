/*
 * Stand-in for the channel ad SDK's native-ad listener (not served by any registry).
 */
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeAdListener {
    void onAdSuccess(List<INativeAdData> ads);

    void onAdFailed(NativeAdError error);

    void onAdError(NativeAdError error, INativeAdData ad);
}
