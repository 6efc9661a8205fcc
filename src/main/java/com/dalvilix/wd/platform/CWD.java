/*
 * Bridges a Cocos2d-x game to an ad, login, payment and update layer reached through the AdManager
 * singleton. Each static entry point first logs its call. It then either queries AdManager on the
 * caller's own thread and returns the answer, or wraps its arguments in a task object posted to
 * the UI thread of the activity from Cocos2dxHelper.getActivity(). Results go back to the game
 * through sendCallBack, which builds a JSON string and queues it on the GL thread. Every lifecycle
 * override forwards its event to AdManager, and onCreate initializes the SDK only when no earlier
 * activity has done so.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dalvilix.wd.AdManager;
import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.PermissionHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * [说明]
 * SDK主界面，实现所有交互
 */
public class CWD extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Log tag for every LogUtil.e call in this class, so all of these messages appear at error
     * level under one tag.
     */
    private static final String TAG = "CWD";

    /**
     * Called from onCreate after the SDK may have been initialized. It always prepares the update
     * component but starts a check only when both storage permissions pass.
     */
    private void checkAppUpdate() {
        AdManager.getInstance().initAppUpdate(CWD.this);
        // If either permission is missing, this method starts no update check. Any later check
        // depends on how AdManager handles the permission result forwarded in
        // onRequestPermissionsResult.
        if (PermissionHelper.getInstance().checkPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
            AdManager.getInstance().checkAppUpdate();
        }
    }

    // 关闭Banner广告
    public static void closeBanner(int pos) {
        LogUtil.e(TAG, "closeBanner---param:" + pos);
        // The close runs later on the UI thread, so this returns before the banner is gone. It
        // needs Cocos2dxHelper.getActivity() to return a live activity, and so does every other
        // posting method here.
        Cocos2dxHelper.getActivity().runOnUiThread(new CloseBannerTask2(pos));
    }

    // 关闭原生模板广告
    public static void closeNativeBanner(int pos) {
        LogUtil.e(TAG, "closeNativeBanner---param:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CloseNativeBannerTask2(pos));
    }

    // 关闭特殊广告位
    public static void closeSpecAd(int pos) {
        LogUtil.e(TAG, "closeSpecAd---param:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CloseSpecAdTask(pos));
    }

    // 获取渠道号
    public static String getChannel() {
        LogUtil.e(TAG, "getChannel");
        // Unlike the task-based methods, this reads the channel on the caller's thread and returns
        // it at once.
        return AdManager.getInstance().getChannel();
    }

    // 初始化Banner广告位
    public static void initBanner(String adrId, String iosId, int refreshTime, int pos) {
        // The log labels differ from the parameter names: iosId is printed as openId, refreshTime
        // as param and pos as limit. Search logs by those labels. The same labelling is used by
        // every init method below.
        LogUtil.e(TAG, "initBanner---adId:" + adrId + ", openId:" + iosId + ", param:" + refreshTime + ", limit:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitBannerTask(adrId, iosId, refreshTime, pos));
    }

    // 初始化全屏视频广告位
    public static void initFullVideo(String adrId, String iosId, int orientation, int pos) {
        LogUtil.e(TAG, "initFullVideo---adId:" + adrId + ", openId:" + iosId + ", param:" + orientation + ", limit:" + pos);
        // Here the third argument is an orientation rather than a refresh time, but it is logged
        // under the same "param" label.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitFullVideoTask(adrId, iosId, orientation, pos));
    }

    // 初始化插屏广告位
    public static void initInterstitialAd(String adrId, String iosId, int refreshTime, int pos) {
        LogUtil.e(TAG, "initInterstitialAd---adId:" + adrId + ", openId:" + iosId + ", param:" + refreshTime + ", limit:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitInterstitialTask(adrId, iosId, refreshTime, pos));
    }

    // 初始化插屏广告位2
    public static void initInterstitialAd2(String adrId, String iosId, int refreshTime, int pos) {
        LogUtil.e(TAG, "initInterstitialAd2---adId:" + adrId + ", openId:" + iosId + ", param:" + refreshTime + ", limit:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitInterstitial2Task(adrId, iosId, refreshTime, pos));
    }

    // 初始化插屏广告位2 结束
    public static void initInterstitialAd2_Over(String adrId) {
        LogUtil.e(TAG, "initInterstitialAd2_Over---adId:" + adrId);
        // The closing step for interstitial slot 2 takes only the Android ad id, unlike its init
        // call, which takes four values.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitInterstitial2OverTask(adrId));
    }

    // 初始化原生模板广告位
    public static void initNativeBanner(String adrId, String iosId, int refreshTime, int pos) {
        LogUtil.e(TAG, "initNativeBanner---adId:" + adrId + ", openId:" + iosId + ", param:" + refreshTime + ", limit:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitNativeBannerTask(adrId, iosId, refreshTime, pos));
    }

    // 初始化原生插屏广告位
    public static void initNativeInterstitialAd(String adrId, String iosId, int refreshTime, int pos) {
        LogUtil.e(TAG, "initNativeInterstitialAd---adId:" + adrId + ", openId:" + iosId + ", param:" + refreshTime + ", limit:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitNativeInterstitialTask(adrId, iosId, refreshTime, pos));
    }

    // 初始化原生插屏广告位2
    public static void initNativeInterstitialAd2(String adrId, String iosId, int refreshTime, int pos) {
        LogUtil.e(TAG, "initNativeInterstitialAd2---adId:" + adrId + ", openId:" + iosId + ", param:" + refreshTime + ", limit:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitNativeInterstitial2Task(adrId, iosId, refreshTime, pos));
    }

    // 初始化原生插屏广告位2 结束
    public static void initNativeInterstitialAd2_Over(String adrId) {
        LogUtil.e(TAG, "initNativeInterstitialAd2_Over---adId:" + adrId);
        // Like initInterstitialAd2_Over, this takes only the Android ad id and forwards it to its
        // own task.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitNativeInterstitial2OverTask(adrId));
    }

    // 初始化渠道支付
    public static void initPay() {
        LogUtil.e(TAG, "initPay");
        // Payment setup is posted to the UI thread with no arguments. Any order it needs relative
        // to pay() is not enforced here.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitPayTask());
    }

    // 初始化激励视频广告位
    public static void initRewardVideo(String adrId, String iosId, int orientation, int pos) {
        LogUtil.e(TAG, "initRewardVideo---adId:" + adrId + ", openId:" + iosId + ", param:" + orientation + ", limit:" + pos);
        // Builds InitRewardVideoTask3 from the same four values the other init methods take, with
        // orientation in the third place.
        Cocos2dxHelper.getActivity().runOnUiThread(new InitRewardVideoTask3(adrId, iosId, orientation, pos));
    }

    // 初始化特殊广告位
    public static void initSpecAd(String adrId, String iosId, int refreshTime, int pos) {
        LogUtil.e(TAG, "initSpecAd---adId:" + adrId + ", openId:" + iosId + ", param:" + refreshTime + ", limit:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdInitSpecAdTask(adrId, iosId, refreshTime, pos));
    }

    // 是否隐藏掉全屏视频广告
    public static boolean isFullVideoHide(int pos) {
        LogUtil.e(TAG, "isFullVideoHide---param:" + pos);
        // Each is...Hide query runs synchronously on whatever thread calls it and returns
        // AdManager's current answer. It is not routed through the UI thread.
        return AdManager.getInstance().isFullVideoHide(pos);
    }

    // 是否隐藏掉插屏广告
    public static boolean isInterstitialAdHide(int pos) {
        LogUtil.e(TAG, "isInterstitialAdHide---param:" + pos);
        return AdManager.getInstance().isInterstitialAdHide(pos);
    }

    // 是否隐藏掉插屏广告2
    public static boolean isInterstitialAdHide2(String adrId, int pos) {
        LogUtil.e(TAG, "isInterstitialAdHide2---adId:" + adrId + ", param:" + pos);
        // The second-slot queries take the Android ad id as well as the position, unlike the
        // single-slot ones.
        return AdManager.getInstance().isInterstitialAdHide2(adrId, pos);
    }

    // 是否登录成功
    public static boolean isLogin() {
        LogUtil.e(TAG, "isLogin");
        // The login state is read straight from AdManager. Its value may change once the login
        // task posted by login() has run.
        return AdManager.getInstance().isLogin();
    }

    // 是否隐藏掉原生插屏广告
    public static boolean isNativeInterstitialAdHide(int pos) {
        LogUtil.e(TAG, "isNativeInterstitialAdHide---param:" + pos);
        return AdManager.getInstance().isNativeInterstitialAdHide(pos);
    }

    // 是否隐藏掉原生插屏广告2
    public static boolean isNativeInterstitialAdHide2(String adrId, int pos) {
        LogUtil.e(TAG, "isNativeInterstitialAdHide2---adId:" + adrId + ", param:" + pos);
        return AdManager.getInstance().isNativeInterstitialAdHide2(adrId, pos);
    }

    // 是否隐藏掉激励视频广告
    public static boolean isRewardVideoHide(int pos) {
        LogUtil.e(TAG, "isRewardVideoHide---param:" + pos);
        return AdManager.getInstance().isRewardVideoHide(pos);
    }

    // 是否隐藏掉特殊广告
    public static boolean isSpecAdHide(int pos) {
        LogUtil.e(TAG, "isSpecAdHide---param:" + pos);
        return AdManager.getInstance().isSpecAdHide(pos);
    }

    /**
     * 跳转去广告中
     */
    public static void jump(int type) {
        LogUtil.e(TAG, "jump---type:" + type);
        // The numeric type is passed unchanged to JumpTask. Its meaning is decided there.
        Cocos2dxHelper.getActivity().runOnUiThread(new JumpTask(type));
    }

    // 跳转去评分界面
    public static void jump2Market() {
        LogUtil.e(TAG, "jump2Market");
        Cocos2dxHelper.getActivity().runOnUiThread(new Jump2MarketTask());
    }

    // 登录
    public static void login() {
        LogUtil.e(TAG, "login");
        // Login runs as a UI-thread task, so this returns before any login has completed.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdLoginTask());
    }

    // 注销
    public static void logout() {
        LogUtil.e(TAG, "logout");
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdLogoutTask());
    }

    // 退出游戏
    public static void onQuitGame() {
        LogUtil.e(TAG, "onQuitGame");
        // Quitting is posted as a task rather than done here, so what actually ends the game is up
        // to CwdQuitGameTask.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdQuitGameTask());
    }

    /**
     * 支付
     */
    public static void pay(String jsonObject, String price, int remark, int cpOrderId) {
        // Only the word "pay" is logged. None of the order values are written to the log, unlike
        // the ad methods, which log every argument.
        LogUtil.e(TAG, "pay");
        // All four payment values go unchanged into CwdPayTask. The JSON payload stays a string,
        // and remark and cpOrderId stay ints.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdPayTask(jsonObject, price, remark, cpOrderId));
    }

    /**
     * 发送回调信息给Cocos
     */
    public static void sendCallBack(int type, String function, int param, String msg) {
        // Builds a JSON string by plain concatenation and hands it to EvalJsTask on the GL thread,
        // not the UI thread. Types 100, 300, 400, 500 and 3000 give {"code":param,"msg":"..."},
        // and type 200 uses the key "param" instead of "code". Any other type also carries the
        // type itself. For example, type 200, param 5 and msg "ok" give {"param":5,"msg":"ok"}.
        // msg is JSON-escaped first, so the JSON stays valid.
        LogUtil.e(TAG, "sendCallBack");
        msg = PlatformBridge.escapeJson(msg);
        String strJson;
        switch (type) {
            case 100:
                strJson = "{\"code\":" + param + ",\"msg\":\"" + msg + "\"}";
                break;
            case 200:
                strJson = "{\"param\":" + param + ",\"msg\":\"" + msg + "\"}";
                break;
            case 300:
                strJson = "{\"code\":" + param + ",\"msg\":\"" + msg + "\"}";
                break;
            case 400:
                strJson = "{\"code\":" + param + ",\"msg\":\"" + msg + "\"}";
                break;
            case 500:
                strJson = "{\"code\":" + param + ",\"msg\":\"" + msg + "\"}";
                break;
            case 3000:
                strJson = "{\"code\":" + param + ",\"msg\":\"" + msg + "\"}";
                break;
            default:
                strJson = "{\"type\":" + type + ",\"param\":" + param + ",\"msg\":\"" + msg + "\"}";
                break;
        }
        // The callback name is forwarded exactly as given, alongside the escaped payload, to
        // EvalJsTask.
        Cocos2dxHelper.runOnGLThread(new EvalJsTask(function, strJson));
    }

    // 发送信息
    public static void sendInfo(String info) {
        LogUtil.e(TAG, "sendInfo");
        // The info string is forwarded without being logged.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdSendInfoTask(info));
    }

    // 展示Banner广告
    public static void showBanner(int pos) {
        LogUtil.e(TAG, "showBanner---param:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowBannerTask2(pos));
    }

    // 展示全屏视频广告
    public static void showFullVideo(int pos) {
        LogUtil.e(TAG, "showFullVideo---param:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowFullVideoTask(pos));
    }

    // 展示插屏广告
    public static void showInterstitialAd(int pos) {
        LogUtil.e(TAG, "showInterstitialAd---param:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowInterstitialTask(pos));
    }

    // 展示插屏广告2
    public static void showInterstitialAd2(String adrId, int refreshTime) {
        LogUtil.e(TAG, "showInterstitialAd2---adId:" + adrId + ", param:" + refreshTime);
        // The second argument is logged under "param" and handed to the task as refreshTime.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdShowInterstitial2Task(adrId, refreshTime));
    }

    // 展示原生模板广告
    public static void showNativeBanner(int refreshTime) {
        LogUtil.e(TAG, "showNativeBanner---param:" + refreshTime);
        // Despite the name, the single int here is called refreshTime, while showBanner takes a
        // position.
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowNativeBannerTask2(refreshTime));
    }

    // 展示原生插屏广告
    public static void showNativeInterstitialAd(int refreshTime) {
        LogUtil.e(TAG, "showNativeInterstitialAd---param:" + refreshTime);
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowNativeInterstitialTask(refreshTime));
    }

    // 展示原生插屏广告2
    public static void showNativeInterstitialAd2(String adrId, int refreshTime) {
        LogUtil.e(TAG, "showNativeInterstitialAd2---adId:" + adrId + ", param:" + refreshTime);
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowNativeInterstitial2Task(adrId, refreshTime));
    }

    // 展示激励视频广告
    public static void showRewardVideo(int pos) {
        LogUtil.e(TAG, "showRewardVideo---param:" + pos);
        // Reward video is shown through ShowRewardVideoTask4, which receives only the position.
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowRewardVideoTask4(pos));
    }

    // 展示特殊广告位
    public static void showSpecAd(int pos) {
        LogUtil.e(TAG, "showSpecAd---param:" + pos);
        Cocos2dxHelper.getActivity().runOnUiThread(new ShowSpecAdTask(pos));
    }

    // 展示开屏广告
    public static void showSplashAd() {
        LogUtil.e(TAG, "showSplashAd");
        // The splash ad takes no arguments. It is posted like every other display request.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdShowSplashAdTask());
    }

    // 展示Toast
    public static void showToast(String content) {
        // The thread check only picks which message is logged. Either way the toast is posted with
        // runOnUiThread, and Activity.runOnUiThread runs the task immediately when the caller is
        // already on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // current thread is ui thread
            LogUtil.e(TAG, "showToast---UI");
        } else {
            // current thread is not ui thread
            LogUtil.e(TAG, "showToast---非UI");
        }
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdShowToastTask(content));
    }

    // 数据分析
    public static void tdEvent(String eventId, String label) {
        LogUtil.e(TAG, "tdEvent");
        // Analytics events go to AdManager synchronously on the caller's thread, with no UI-thread
        // hop.
        AdManager.getInstance().tdEvent(eventId, label);
    }

    // 通知实名认证成功
    public static void verified() {
        LogUtil.e(TAG, "verified");
        // Announcing that verification succeeded is posted to the UI thread. Nothing is returned
        // to the caller.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdVerifiedTask());
    }

    /**
     * 处理初始化
     */
    protected void initActivity(Activity activity) {
        LogUtil.e(TAG, "initActivity");
        // Sets up the SDK for the given activity with a fresh CwdInitCallback. Because the method
        // is protected, a subclass can change how initialization happens.
        AdManager.getInstance().initActivity(activity, true, new CwdInitCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.getInstance().onActivityResult(CWD.this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before any SDK work, so the Cocos2d-x base activity is set up first.
        super.onCreate(savedInstanceState);
        //section 处理初始化
        if (!AdManager.getInstance().hasInitActivity()) {
            //未初始化过，初始化Activity
            LogUtil.e(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
            // Runs only when no earlier activity has initialized AdManager, so the SDK is not set
            // up twice.
            initActivity(CWD.this);
        }
        // The update check comes after the optional initialization and before AdManager.onCreate.
        // Changing this order changes what state AdManager has when each call arrives.
        checkAppUpdate();
        //section sdk生命周期方法调用
        AdManager.getInstance().onCreate(CWD.this);
    }

    @Override
    protected void onDestroy() {
        //section sdk生命周期方法调用
        AdManager.getInstance().onDestroy(CWD.this);
        // AdManager is released after its onDestroy hook and before super.onDestroy, which
        // reverses the super-first order used by the other lifecycle methods.
        AdManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //section sdk生命周期方法调用
        AdManager.getInstance().onNewIntent(CWD.this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //section sdk生命周期方法调用
        AdManager.getInstance().onPause(CWD.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AdManager sees the permission result before the base class does. This is the path by
        // which a grant after the storage check in checkAppUpdate reaches the SDK.
        AdManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //section sdk生命周期方法调用
        AdManager.getInstance().onRestart(CWD.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //section sdk生命周期方法调用
        AdManager.getInstance().onResume(CWD.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //section sdk生命周期方法调用
        AdManager.getInstance().onStart(CWD.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //section sdk生命周期方法调用
        AdManager.getInstance().onStop(CWD.this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 获得焦点时检查网络
        if (hasFocus) {
            // Runs on every focus gain, for example when a dialog closes or the user comes back
            // from another app, so the network may be checked many times per session.
            AdManager.getInstance().checkNetwork(CWD.this);
        }
    }

    public static void showCustomerService() {
        LogUtil.e(TAG, "showCustomerService");
        // Like the other UI entry points, this posts a task and returns at once.
        Cocos2dxHelper.getActivity().runOnUiThread(new CwdCustomerServiceTask());
    }
}
