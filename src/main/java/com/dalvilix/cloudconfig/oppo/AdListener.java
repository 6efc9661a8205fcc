/*
 * Receives load results from the native ad SDK and writes them back into the NativeBannerManager
 * it was built with. Both error callbacks clear adReady and report "code,msg" to the manager's
 * listener. A non-empty result stores the first ad, marks it ready, notifies onAdReady and then
 * renders it.
 */
package com.dalvilix.cloudconfig.oppo;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

class AdListener implements INativeAdListener {

    final NativeBannerManager manager;

    AdListener(NativeBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError(NativeAdError adError, INativeAdData iNativeAdData) {
        int code = adError.getCode();
        String msg = adError.getMsg();
        LogUtil.e("NativeBannerManager", "onAdError, code:" + code + ", msg:" + msg);

        // onAdError and onAdFailed report the same way: code 40 with msg "x" reaches the listener
        // as "40,x".
        manager.adReady = false;
        if (manager.listener != null) {
            manager.listener.onAdFailed(manager.index, code + "," + msg);
        }
    }

    @Override
    public void onAdFailed(NativeAdError adError) {
        int code = adError.getCode();
        String msg = adError.getMsg();
        LogUtil.e("NativeBannerManager", "onAdFailed, code:" + code + ", msg:" + msg);

        manager.adReady = false;
        if (manager.listener != null) {
            manager.listener.onAdFailed(manager.index, code + "," + msg);
        }
    }

    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        // A null or empty list is reported as a failure, and adReady is left unchanged.
        if (list != null && list.size() > 0) {
            LogUtil.e("NativeBannerManager", "onAdSuccess---onAdReady");
            // Only the first ad of the list is kept, and it replaces any ad stored by an earlier
            // load.
            manager.adData = list.get(0);
            manager.adReady = true;
            if (manager.listener != null) {
                manager.listener.onAdReady(manager.index);
            }
            // onAdReady fires before rendering, so the listener hears of readiness even if
            // renderAndShow() then reports a failure.
            manager.renderAndShow();
        } else {
            LogUtil.e("NativeBannerManager", "onAdSuccess---'原生Banner广告'广告列表为空");
            if (manager.listener != null) {
                manager.listener.onAdFailed(manager.index, "9999992,'原生Banner广告'广告列表为空");
            }
        }
    }
}
