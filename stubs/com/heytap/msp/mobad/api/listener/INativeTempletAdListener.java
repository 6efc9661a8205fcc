/*
 * Stand-in for the channel ad SDK's template-ad listener (not served by any registry).
 */
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeTempletAdListener {
    void onAdSuccess(List<INativeTempletAdView> ads);

    void onAdFailed(NativeAdError error);

    void onAdClick(INativeTempletAdView view);

    void onAdClose(INativeTempletAdView view);

    void onAdShow(INativeTempletAdView view);

    void onRenderFailed(NativeAdError error, INativeTempletAdView view);

    void onRenderSuccess(INativeTempletAdView view);
}
