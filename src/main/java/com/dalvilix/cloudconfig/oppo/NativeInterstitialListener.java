/*
 * Receives the result of a native ad request and writes it into the manager's shared fields:
 * adReady, and adData on success. Every failure path sets adReady to false before passing the
 * manager's index and a "code,message" string to the manager's listener. A later showAd then
 * refuses to show until a new load succeeds.
 */
package com.dalvilix.cloudconfig.oppo;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * Title: NativeInterstitialListener
 * Description: 原生插屏广告监听器
 */
class NativeInterstitialListener implements INativeAdListener {
    final OnlyNativeInterstitialManager m;

    NativeInterstitialListener(OnlyNativeInterstitialManager m) {
        this.m = m;
    }

    @Override
    public void onAdError(NativeAdError nativeAdError,
                          INativeAdData INativeAdData) {
        int errCode = nativeAdError.getCode();
        String errMsg = nativeAdError.getMsg();
        LogUtil.e("OnlyNativeInterstitialManager", "onAdError, code:" + errCode + ", msg:" + errMsg);
        // Cleared before the listener is told, so a listener that calls showAd from inside
        // onAdFailed already sees the ad as not ready.
        m.adReady = false;

        if (m.listener != null) {
            m.listener.onAdFailed(m.index, errCode + "," + errMsg);
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        int failedCode = nativeAdError.getCode();
        String failedMsg = nativeAdError.getMsg();
        LogUtil.e("OnlyNativeInterstitialManager", "onAdFailed, code:" + failedCode + ", msg:" + failedMsg);
        m.adReady = false;

        if (m.listener != null) {
            m.listener.onAdFailed(m.index, failedCode + "," + failedMsg);
        }
    }

    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        //广告请求成功，取第一个广告
        if (list != null && list.size() > 0) {
            // Only the first ad is kept. It is stored even when invalid, and adReady then stays
            // false, so showAd passes its adData null check but stops at the readiness check and
            // starts a new load.
            m.adData = list.get(0);
            if (m.adData != null && m.adData.isAdValid()) {
                LogUtil.e("OnlyNativeInterstitialManager", "onAdSuccess---onAdReady");

                m.adReady = true;
                if (m.listener != null) {
                    m.listener.onAdReady(m.index);
                }
            } else {
                LogUtil.e("OnlyNativeInterstitialManager", "onAdSuccess---onAdFailed");
                m.adReady = false;
                if (m.listener != null) {
                    m.listener
                            .onAdFailed(m.index, "9999992,INativeAdData为空 或 广告无效");
                }
            }
        } else {
            LogUtil.e("OnlyNativeInterstitialManager", "onAdSuccess---'原生插屏广告(1对多)'广告列表为空");
            m.adReady = false;
            if (m.listener != null) {
                m.listener.onAdFailed(m.index, "9999992,'原生插屏广告(1对多)'广告列表为空");
            }
        }
    }
}
