/*
 * Hosts the Unity player and bridges the game to AdManager. Unity calls the public methods, and
 * most of them only log and post a small Runnable through runOnUiThread, so the ad, login, pay and
 * update work runs on the main thread while the method returns at once. Query methods and tdEvent
 * instead call AdManager on the caller's thread and return directly. Results travel back as
 * listener callbacks that call sendCallBack, which builds a JSON string and delivers it to the
 * Unity object SDKManager. Every lifecycle hook is forwarded to AdManager, and mActivity, set in
 * onCreate, is what posted tasks hand to AdManager.
 */
package com.dalvilix.wd.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.PermissionHelper;
import com.dalvilix.wd.AdManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class PlatformActivity extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The listeners use the same literal, so all bridge logs share one filter.
     */
    private static final String TAG = "UWD";

    /**
     * Stays null until onCreate runs; tasks such as NativeBannerTask read it when they execute,
     * not when they are created.
     */
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        //假如SDK没有在前面的Activity中初始化，这里初始化一次，只初始化一次
        if (!AdManager.getInstance().hasInitActivity()) {
            // This runs only when AdManager says it is not yet initialized. The result reaches
            // Unity as onInit through UwdInitCallback.
            LogUtil.e(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
            initActivity(this);
        }
        //检测是否有更新
        checkAppUpdate();
        //在这个Activity中调用SDK的onCreate方法，给SDK时机调用
        AdManager.getInstance().onCreate(this);
    }
    
    /**
     * Protected and non-final, so a subclass can replace how the SDK is initialized; onCreate
     * calls it at most once per activity creation.
     */
    protected void initActivity(Activity act) {
        LogUtil.e(TAG, "initActivity");
        //在这个Activity中初始化SDK
        AdManager.getInstance().initActivity(act, true, new UwdInitCallback(this));
    }
    
    private void checkAppUpdate() {
        // initAppUpdate runs on every launch. Only the actual check below depends on permissions.
        AdManager.getInstance().initAppUpdate(this);
        // Both storage permissions must already be granted; when checkPermissions returns false,
        // checkAppUpdate is not called from this method during this onCreate.
        if(PermissionHelper.getInstance().checkPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        })){
            //已有存储权限时检查更新
            AdManager.getInstance().checkAppUpdate();
        }
    }

    //按回调类型拼接JSON，发送给Unity中的SDKManager
    public void sendCallBack(int type, String methodName, int code, String msg){
        // Backslashes are escaped before quotes, so the backslash added in front of each quote is
        // not doubled again. A null msg stays null and is concatenated as the text null inside the
        // quotes.
        LogUtil.e(TAG, "sendCallBack");
        //转义消息中的特殊字符，保证生成的JSON合法
        String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        String jsonStr;
        // Types 100, 300, 400, 500 and 3000 use a code key and no type: code 0 with msg ok gives
        // {"code":0,"msg":"ok"}.
        if(type == 100 || type == 300 || type == 400 || type == 500 || type == 3000){
            jsonStr = "{\"code\":" + code  + ",\"msg\":\"" + safeMsg  + "\"}";
        }else if(type == 200){
            // Type 200 names the number param but likewise omits the type field.
            jsonStr = "{\"param\":" + code  + ",\"msg\":\"" + safeMsg  + "\"}";
        }else{
            // All other types, including 40 and 60 from the ad listeners, carry the type: type 40,
            // code 2 and an empty msg give {"type":40,"param":2,"msg":""}.
            jsonStr = "{\"type\":" + type + ",\"param\":" + code  + ",\"msg\":\"" + safeMsg  + "\"}";
        }
        try{
            LogUtil.e(TAG, "methodName:" + methodName + ", jsonStr:" + jsonStr);
            // methodName picks the handler on the Unity object SDKManager, and the JSON is its
            // single string argument.
            UnityPlayer.UnitySendMessage("SDKManager", methodName, jsonStr);
        }catch (Exception e){
            // Any exception is logged and swallowed, so a failed send never propagates back into
            // the SDK callback that invoked sendCallBack.
            LogUtil.logException(TAG, "methodName:" + methodName, e);
        }
    }

    public void showToast(String s) {
        // The thread check only changes the log text; the toast task is posted to the UI thread in
        // both cases.
        if(Looper.myLooper() == Looper.getMainLooper()){
            LogUtil.e(TAG, "showToast---UI");
        }else{
            LogUtil.e(TAG, "showToast---非UI");
        }
        // Each call posts its own task carrying s.
        runOnUiThread(new UwdShowToastTask(this, s));
    }

    public void verified() {
        LogUtil.e(TAG, "verified");
        // Returns before the posted task runs, so Unity cannot get a result from this call itself.
        runOnUiThread(new UwdVerifiedTask(this));
    }

    public void showSplashAd() {
        LogUtil.e(TAG, "showSplashAd");
        runOnUiThread(new UwdShowSplashAdTask(this));
    }

    public void login() {
        LogUtil.e(TAG, "login");
        runOnUiThread(new UwdLoginTask(this));
    }

    public void logout() {
        LogUtil.e(TAG, "logout");
        runOnUiThread(new UwdLogoutTask(this));
    }

    public boolean isLogin() {
        LogUtil.e(TAG, "isLogin");
        // Not posted: this call runs on the caller's thread and returns AdManager's answer
        // directly, as do the is...Hide methods and getChannel.
        return AdManager.getInstance().isLogin();
    }

    public void showCustomerService() {
        LogUtil.e(TAG, "showCustomerService");
        runOnUiThread(new ShowCustomerServiceTask2(this));
    }

    public void onQuitGame() {
        LogUtil.e(TAG, "onQuitGame");
        runOnUiThread(new UwdQuitGameTask(this));
    }

    public void closeBanner(int p) {
        LogUtil.e(TAG, "closeBanner---param:" + p);
        runOnUiThread(new CloseBannerTask3(this, p));
    }

    public void initBanner(String gameId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initBanner---adId:" + gameId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        // gameId is logged as adId and handed to the task unchanged, together with openId, p and
        // limit.
        runOnUiThread(new InitBannerTask3(this, gameId, openId, p, limit));
    }

    public void showBanner(int p) {
        LogUtil.e(TAG, "showBanner---param:" + p);
        runOnUiThread(new ShowBannerTask3(this, p));
    }

    public void initInterstitialAd(String gameId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initInterstitialAd---adId:" + gameId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        // Like the other init methods, this captures its four arguments in a task and returns;
        // nothing is validated here.
        runOnUiThread(new UwdInitInterstitialTask(this, gameId, openId, p, limit));
    }

    public boolean isInterstitialAdHide(int p){
        LogUtil.e(TAG, "isInterstitialAdHide---param:" + p);
        return AdManager.getInstance().isInterstitialAdHide(p);
    }

    public void showInterstitialAd(int p) {
        LogUtil.e(TAG, "showInterstitialAd---param:" + p);
        runOnUiThread(new UwdShowInterstitialTask(this, p));
    }

    public void initNativeInterstitialAd(String gameId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initNativeInterstitialAd---adId:" + gameId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        runOnUiThread(new InitNativeInterstitialAdTask3(this, gameId, openId, p, limit));
    }

    public boolean isNativeInterstitialAdHide(int p){
        LogUtil.e(TAG, "isNativeInterstitialAdHide---param:" + p);
        return AdManager.getInstance().isNativeInterstitialAdHide(p);
    }

    public void showNativeInterstitialAd(int p) {
        LogUtil.e(TAG, "showNativeInterstitialAd---param:" + p);
        runOnUiThread(new ShowNativeInterstitialAdTask2(this, p));
    }

    public void initSpecAd(String gameId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initSpecAd---adId:" + gameId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        runOnUiThread(new InitSpecAdTask2(this, gameId, openId, p, limit));
    }

    public boolean isSpecAdHide(int p){
        LogUtil.e(TAG, "isSpecAdHide---param:" + p);
        return AdManager.getInstance().isSpecAdHide(p);
    }

    public void showSpecAd(int p) {
        LogUtil.e(TAG, "showSpecAd---param:" + p);
        runOnUiThread(new ShowSpecAdTask3(this, p));
    }

    public void closeSpecAd(int p) {
        LogUtil.e(TAG, "closeSpecAd---param:" + p);
        runOnUiThread(new CloseSpecAdTask3(this, p));
    }

    public String getChannel() {
        LogUtil.e(TAG, "getChannel");
        return AdManager.getInstance().getChannel();
    }

    public void jump2Market() {
        LogUtil.e(TAG, "jump2Market");
        runOnUiThread(new Jump2MarketTask3(this));
    }

    public void sendInfo(String s) {
        LogUtil.e(TAG, "sendInfo");
        runOnUiThread(new UwdSendInfoTask(this, s));
    }

    public void jump(int p) {
        LogUtil.e(TAG, "jump---type:" + p);
        runOnUiThread(new JumpTask3(this, p));
    }

    public void tdEvent(String s, String str) {
        LogUtil.e(TAG, "tdEvent");
        // Unlike most commands, the event goes to AdManager immediately on the calling thread.
        AdManager.getInstance().tdEvent(s, str);
    }

    public void showFullVideo(int p) {
        LogUtil.e(TAG, "showFullVideo---param:" + p);
        runOnUiThread(new UwdShowFullVideoTask(this, p));
    }

    public void initFullVideo(String gameId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initFullVideo---adId:" + gameId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        runOnUiThread(new UwdInitFullVideoTask(this, gameId, openId, p, limit));
    }

    public boolean isFullVideoHide(int p) {
        LogUtil.e(TAG, "isFullVideoHide---param:" + p);
        return AdManager.getInstance().isFullVideoHide(p);
    }

    public void showInterstitialAd2(String adId, int p) {
        LogUtil.e(TAG, "showInterstitialAd2---adId:" + adId + ", param:" + p);
        runOnUiThread(new UwdShowInterstitial2Task(this, adId, p));
    }

    public void initNativeInterstitialAd2(String adId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        runOnUiThread(new UwdInitNativeInterstitial2Task(this, adId, openId, p, limit));
    }

    public void showNativeInterstitialAd2(String adId, int p) {
        LogUtil.e(TAG, "showNativeInterstitialAd2---adId:" + adId + ", param:" + p);
        runOnUiThread(new UwdShowNativeInterstitial2Task(this, adId, p));
    }

    public boolean isNativeInterstitialAdHide2(String adId, int p) {
        LogUtil.e(TAG, "isNativeInterstitialAdHide2---adId:" + adId + ", param:" + p);
        // The adId-keyed variant: AdManager receives adId together with p, unlike
        // isNativeInterstitialAdHide, which passes p alone.
        return AdManager.getInstance().isNativeInterstitialAdHide2(adId, p);
    }

    public void initNativeInterstitialAd2_Over(String adId) {
        LogUtil.e(TAG, "initNativeInterstitialAd2_Over---adId:" + adId);
        // Takes only an adId; the task class here differs from the one that
        // initInterstitialAd2_Over posts.
        runOnUiThread(new UwdInitNativeInterstitial2OverTask(this, adId));
    }

    public void initPay() {
        LogUtil.e(TAG, "initPay");
        runOnUiThread(new UwdInitPayTask(this));
    }

    public void pay(String cpOrderNum, String tabId, int amount, int sceneId) {
        LogUtil.e(TAG, "pay");
        // The order number, tab id, amount and scene id are captured in the task as given; no
        // check happens here.
        runOnUiThread(new UwdPayTask(this, cpOrderNum, tabId, amount, sceneId));
    }

    public void initInterstitialAd2(String adId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        runOnUiThread(new UwdInitInterstitial2Task(this, adId, openId, p, limit));
    }

    public boolean isInterstitialAdHide2(String adId, int p) {
        LogUtil.e(TAG, "isInterstitialAdHide2---adId:" + adId + ", param:" + p);
        return AdManager.getInstance().isInterstitialAdHide2(adId, p);
    }

    public void initInterstitialAd2_Over(String adId) {
        LogUtil.e(TAG, "initInterstitialAd2_Over---adId:" + adId);
        runOnUiThread(new UwdInitInterstitial2OverTask(this, adId));
    }

    public void initNativeBanner(String adId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initNativeBanner---adId:" + adId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        // NativeBannerTask registers NativeBannerListener2, so this banner's events come back
        // through sendCallBack with type 60.
        runOnUiThread(new NativeBannerTask(this, adId, openId, p, limit));
    }

    public void showNativeBanner(int p) {
        LogUtil.e(TAG, "showNativeBanner---param:" + p);
        runOnUiThread(new ShowNativeBannerTask3(this, p));
    }

    public void closeNativeBanner(int p) {
        LogUtil.e(TAG, "closeNativeBanner---param:" + p);
        runOnUiThread(new CloseNativeBannerTask3(this, p));
    }

    public void initRewardVideo(String adId, String openId, int p, int limit) {
        LogUtil.e(TAG, "initRewardVideo---adId:" + adId + ", openId:" + openId + ", param:" + p + ", limit:" + limit);
        // RewardVideoTask registers RewardVideoListener2, so reward-video events come back with
        // type 40.
        runOnUiThread(new RewardVideoTask(this, adId, openId, p, limit));
    }

    public boolean isRewardVideoHide(int p) {
        LogUtil.e(TAG, "isRewardVideoHide---param:" + p);
        return AdManager.getInstance().isRewardVideoHide(p);
    }

    public void showRewardVideo(int p) {
        LogUtil.e(TAG, "showRewardVideo---param:" + p);
        // Only p is passed on; unlike initRewardVideo, no listener is attached here.
        runOnUiThread(new ShowRewardVideoTask3(this, p));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AdManager sees the permission result before the superclass handler runs.
        AdManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the network check can repeat many times per session; losing
        // focus does nothing here.
        if (hasFocus) {
            //检测网络环境
            AdManager.getInstance().checkNetwork(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //调用SDK的onStart方法
        AdManager.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AdManager.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //调用SDK的onResume方法
        AdManager.getInstance().onResume(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdManager.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and stop, like start, resume and restart, call super first and forward to
        // AdManager afterwards.
        AdManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        //调用SDK的onDestroy方法
        AdManager.getInstance().onDestroy(this);
        // release follows AdManager.onDestroy, and both run before super.onDestroy; this is the
        // only hook here that forwards before calling super.
        AdManager.getInstance().release();

        super.onDestroy();
    }
}
