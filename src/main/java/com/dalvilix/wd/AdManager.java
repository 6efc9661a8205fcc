package com.dalvilix.wd;

import android.app.Activity;
import android.content.Intent;

import com.dalvilix.cloudconfig.oppo.AccountCallbacks;
import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.FullVideoAdListener;
import com.dalvilix.cloudconfig.oppo.InitListener;
import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.PayListener;
import com.dalvilix.cloudconfig.oppo.RewardVideoAdListener;
import com.dalvilix.cloudconfig.oppo.SpecAdCallback;

/**
 * TEMPORARY SIGNATURE SKELETON for the platform-bridge branches only: the real AdManager
 * (issue 5) replaces this file. Never merged to main as it is.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean hasInitActivity() {
        throw new UnsupportedOperationException("hasInitActivity");
    }

    public void initActivity(Activity a0, boolean a1, InitListener a2) {
        throw new UnsupportedOperationException("initActivity");
    }

    public void onCreate(Activity a0) {
        throw new UnsupportedOperationException("onCreate");
    }

    public void onStart(Activity a0) {
        throw new UnsupportedOperationException("onStart");
    }

    public void onRestart(Activity a0) {
        throw new UnsupportedOperationException("onRestart");
    }

    public void onResume(Activity a0) {
        throw new UnsupportedOperationException("onResume");
    }

    public void onPause(Activity a0) {
        throw new UnsupportedOperationException("onPause");
    }

    public void onStop(Activity a0) {
        throw new UnsupportedOperationException("onStop");
    }

    public void onDestroy(Activity a0) {
        throw new UnsupportedOperationException("onDestroy");
    }

    public void release() {
        throw new UnsupportedOperationException("release");
    }

    public void onNewIntent(Activity a0, Intent a1) {
        throw new UnsupportedOperationException("onNewIntent");
    }

    public void onActivityResult(Activity a0, int a1, int a2, Intent a3) {
        throw new UnsupportedOperationException("onActivityResult");
    }

    public void onRequestPermissionsResult(int a0, String[] a1, int[] a2) {
        throw new UnsupportedOperationException("onRequestPermissionsResult");
    }

    public boolean onBackPressed(Activity a0) {
        throw new UnsupportedOperationException("onBackPressed");
    }

    public void checkNetwork(Activity a0) {
        throw new UnsupportedOperationException("checkNetwork");
    }

    public void initAppUpdate(Activity a0) {
        throw new UnsupportedOperationException("initAppUpdate");
    }

    public void checkAppUpdate() {
        throw new UnsupportedOperationException("checkAppUpdate");
    }

    public void login(Activity a0, AccountCallbacks.LoginCallback a1) {
        throw new UnsupportedOperationException("login");
    }

    public void logout(Activity a0, AccountCallbacks.LogoutListener a1) {
        throw new UnsupportedOperationException("logout");
    }

    public boolean isLogin() {
        throw new UnsupportedOperationException("isLogin");
    }

    public void verified(Activity a0, AccountCallbacks.VerifiedCallback a1) {
        throw new UnsupportedOperationException("verified");
    }

    public void sendInfo(Activity a0, String a1, AccountCallbacks.RoleInfoCallback a2) {
        throw new UnsupportedOperationException("sendInfo");
    }

    public void onQuitGame(Activity a0) {
        throw new UnsupportedOperationException("onQuitGame");
    }

    public String getChannel() {
        throw new UnsupportedOperationException("getChannel");
    }

    public void tdEvent(String a0, String a1) {
        throw new UnsupportedOperationException("tdEvent");
    }

    public void jump2Market(Activity a0) {
        throw new UnsupportedOperationException("jump2Market");
    }

    public void jump(Activity a0, int a1) {
        throw new UnsupportedOperationException("jump");
    }

    public void showCustomerService(Activity a0) {
        throw new UnsupportedOperationException("showCustomerService");
    }

    public void initPay(Activity a0, PayListener a1) {
        throw new UnsupportedOperationException("initPay");
    }

    public void pay(Activity a0, String a1, String a2, int a3, int a4) {
        throw new UnsupportedOperationException("pay");
    }

    public void showSplashAd(Activity a0) {
        throw new UnsupportedOperationException("showSplashAd");
    }

    public void initBanner(Activity a0, String a1, String a2, int a3, int a4, AdStateCallback a5) {
        throw new UnsupportedOperationException("initBanner");
    }

    public void showBanner(int a0) {
        throw new UnsupportedOperationException("showBanner");
    }

    public void closeBanner(int a0) {
        throw new UnsupportedOperationException("closeBanner");
    }

    public void initInterstitialAd(Activity a0, String a1, String a2, int a3, int a4, AdEventListener a5) {
        throw new UnsupportedOperationException("initInterstitialAd");
    }

    public boolean isInterstitialAdHide(int a0) {
        throw new UnsupportedOperationException("isInterstitialAdHide");
    }

    public void showInterstitialAd(int a0) {
        throw new UnsupportedOperationException("showInterstitialAd");
    }

    public void initInterstitialAd2(Activity a0, String a1, String a2, int a3, int a4) {
        throw new UnsupportedOperationException("initInterstitialAd2");
    }

    public void initInterstitialAd2_Over(String a0, InterstitialAdCallback a1) {
        throw new UnsupportedOperationException("initInterstitialAd2_Over");
    }

    public boolean isInterstitialAdHide2(String a0, int a1) {
        throw new UnsupportedOperationException("isInterstitialAdHide2");
    }

    public void showInterstitialAd2(String a0, int a1) {
        throw new UnsupportedOperationException("showInterstitialAd2");
    }

    public void initNativeInterstitialAd(Activity a0, String a1, String a2, int a3, int a4, AdEventListener a5) {
        throw new UnsupportedOperationException("initNativeInterstitialAd");
    }

    public boolean isNativeInterstitialAdHide(int a0) {
        throw new UnsupportedOperationException("isNativeInterstitialAdHide");
    }

    public void showNativeInterstitialAd(int a0) {
        throw new UnsupportedOperationException("showNativeInterstitialAd");
    }

    public void initNativeInterstitialAd2(Activity a0, String a1, String a2, int a3, int a4) {
        throw new UnsupportedOperationException("initNativeInterstitialAd2");
    }

    public void initNativeInterstitialAd2_Over(String a0, InterstitialAdCallback a1) {
        throw new UnsupportedOperationException("initNativeInterstitialAd2_Over");
    }

    public boolean isNativeInterstitialAdHide2(String a0, int a1) {
        throw new UnsupportedOperationException("isNativeInterstitialAdHide2");
    }

    public void showNativeInterstitialAd2(String a0, int a1) {
        throw new UnsupportedOperationException("showNativeInterstitialAd2");
    }

    public void initNativeBanner(Activity a0, String a1, String a2, int a3, int a4, AdStateCallback a5) {
        throw new UnsupportedOperationException("initNativeBanner");
    }

    public void showNativeBanner(int a0) {
        throw new UnsupportedOperationException("showNativeBanner");
    }

    public void closeNativeBanner(int a0) {
        throw new UnsupportedOperationException("closeNativeBanner");
    }

    public void initSpecAd(Activity a0, String a1, String a2, int a3, int a4, SpecAdCallback a5) {
        throw new UnsupportedOperationException("initSpecAd");
    }

    public boolean isSpecAdHide(int a0) {
        throw new UnsupportedOperationException("isSpecAdHide");
    }

    public void showSpecAd(int a0) {
        throw new UnsupportedOperationException("showSpecAd");
    }

    public void closeSpecAd(int a0) {
        throw new UnsupportedOperationException("closeSpecAd");
    }

    public void initFullVideo(Activity a0, String a1, String a2, int a3, int a4, FullVideoAdListener a5) {
        throw new UnsupportedOperationException("initFullVideo");
    }

    public boolean isFullVideoHide(int a0) {
        throw new UnsupportedOperationException("isFullVideoHide");
    }

    public void showFullVideo(int a0) {
        throw new UnsupportedOperationException("showFullVideo");
    }

    public void initRewardVideo(Activity a0, String a1, String a2, int a3, int a4, RewardVideoAdListener a5) {
        throw new UnsupportedOperationException("initRewardVideo");
    }

    public boolean isRewardVideoHide(int a0) {
        throw new UnsupportedOperationException("isRewardVideoHide");
    }


    public void showRewardVideo(int a0) {
        throw new UnsupportedOperationException("showRewardVideo");
    }
}
