/*
 * Receives the ad SDK's load results for one NativeInterstitialManager and writes them straight
 * into the manager's package-visible state: the loaded ad data and the adReady flag that showAd
 * checks. Each outcome also reaches the manager's listener, if one is set. A valid first ad
 * produces onAdReady. Every other outcome produces onAdFailed with a "code,message" string.
 */
package com.dalvilix.cloudconfig.oppo;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * @Title: 原生插屏广告监听
 */
class NativeAdListenerImpl implements INativeAdListener {

    final NativeInterstitialManager owner;

    NativeAdListenerImpl(NativeInterstitialManager manager) {
        this.owner = manager;
    }


    /**
     * 广告请求出错
     *
     * @param code             错误信息
     * @param INativeAdDataRef 广告数据
     */
    @Override
    public void onAdError(NativeAdError code, INativeAdData INativeAdDataRef) {
        int errorCode = code.getCode();
        String msg = code.getMsg();
        LogUtil.e("NativeInterstitialManager", "onAdError, code:" + errorCode + ", msg:" + msg);
        // With adReady cleared, a later showAd takes its not-ready branch, reports onAdFailed and
        // starts a reload.
        owner.adReady = false;

        //回调 onAdFailed
        if (owner.listener != null) {
            // The failure text joins code and message with a comma, e.g. code 3 and message "x"
            // give "3,x".
            owner.listener.onAdFailed(owner.position, errorCode + "," + msg);
        }
    }

    /**
     * 广告请求失败
     *
     * @param code 错误信息
     */
    @Override
    public void onAdFailed(NativeAdError code) {
        int errorCode = code.getCode();
        String msg = code.getMsg();
        LogUtil.e("NativeInterstitialManager", "onAdFailed, code:" + errorCode + ", msg:" + msg);
        owner.adReady = false;

        //回调 onAdFailed
        if (owner.listener != null) {
            owner.listener.onAdFailed(owner.position, errorCode + "," + msg);
        }
    }

    /**
     * 广告数据加载成功回调
     *
     * @param list
     */
    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        if (list != null && list.size() > 0) {
            // Only the first entry is used, and it is stored even when invalid. In that case
            // showAd's null check passes, but the cleared adReady still blocks showing.
            owner.nativeAdData = list.get(0);

            if (owner.nativeAdData != null && owner.nativeAdData.isAdValid()) {
                LogUtil.e("NativeInterstitialManager", "onAdSuccess---onAdReady");
                owner.adReady = true;

                //回调 onAdReady
                if (owner.listener != null) {
                    owner.listener.onAdReady(owner.position);
                }
            } else {
                LogUtil.e("NativeInterstitialManager", "onAdSuccess---onAdFailed");
                owner.adReady = false;

                //回调 onAdFailed
                if (owner.listener != null) {
                    owner.listener.onAdFailed(owner.position, "9999992,INativeAdData为空 或 广告无效");
                }
            }
        } else {
            // On a null or empty list, nativeAdData keeps whatever ad an earlier load stored.
            LogUtil.e("NativeInterstitialManager", "onAdSuccess---'原生插屏广告'广告列表为空");
            owner.adReady = false;

            //回调 onAdFailed
            if (owner.listener != null) {
                owner.listener.onAdFailed(owner.position, "9999992,'原生插屏广告'广告列表为空");
            }
        }
    }
}
