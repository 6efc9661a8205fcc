/*
 * Static bridge between the Laya game and the ad, payment and login layer in AdManager. Entry
 * points log, parse numeric string arguments with Integer.parseInt, and then do one of two things.
 * They either query AdManager directly on the calling thread, for the is...Hide, login and channel
 * queries, or wrap the values in a task posted to the UI thread through the shared activity.
 * Lifecycle forwards such as onStart2 and onPause2 pass that same activity to AdManager. Results
 * flow back through sendCallBack, which turns an event into a JSON string and evaluates a
 * JavaScript call via ConchJNI.RunJS.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalvilix.wd.AdManager;
import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.PermissionHelper;

import layaair.game.browser.ConchJNI;

public class PlatformBridge {
    private static final String TAG = "LWD";

    /**
     * Shared host activity. It must be assigned before startSdk and is used for every UI-thread
     * post and every lifecycle forward. Only startSdk checks it for null; the other methods that
     * use it dereference it directly and throw NullPointerException if it is unset.
     */
    public static Activity activity;

    /**
     * 启动sdk
     */
    public static void startSdk() {
        // Without an activity nothing can be initialised, so startSdk logs and returns before
        // touching AdManager at all.
        if (null == activity) {
            LogUtil.e(TAG, "mActivity 必须在绑定到Laya工程中Activity生命周期前进行赋值");
            return;
        }
        // 初始化Activity
        if (!AdManager.getInstance().hasInitActivity()) {
            LogUtil.e(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
            // initActivity2 runs only when AdManager reports no earlier activity setup. Either
            // way, the permission step and then AdManager.onCreate follow, in that order.
            initActivity2(activity);
        }
        // 初始化权限
        initPermissions();
        // onCreate，初始化SDK
        AdManager.getInstance().onCreate(activity);
    }

    /**
     * 显示特殊广告
     *
     * @param param 配置表索引
     */
    public static void showSpecAd(int param) {
        LogUtil.e(TAG, "showSpecAd---param:" + param);
        // Unlike most entry points here, this one already receives an int, so nothing is parsed
        // before the task is posted.
        activity.runOnUiThread(new ShowSpecAdTask2(param));
    }

    public static void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Runs on the calling thread with no UI-thread post, passing the shared activity along
        // with the result.
        AdManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Builds the event payload and runs name(payload) in the game's JS context. The JSON shape
     * depends on type: 100, 300, 400, 500 and 3000 report param under "code", and 200 reports it
     * under "param". Any other type, such as the 60 and 40 used by the listeners, also includes
     * "type", so one JS function name can serve several ad kinds. name is inserted unescaped, so
     * it must be a valid JS function reference.
     */
    protected static void sendCallBack(int type, String name, int param, String msg) {
        LogUtil.e(TAG, "sendCallBack");
        // msg is escaped for a JSON string first. A null msg becomes the text "null" through
        // String.valueOf.
        final String safeMsg = escapeJson(msg);
        final String jsonStr;
        switch (type) {
            case 100:
            case 300:
            case 400:
            case 500:
            case 3000:
                jsonStr = "{" + "\"code\":" + param + "," + "\"msg\":" + "\"" + safeMsg + "\"" + "}";
                break;
            case 200:
                jsonStr = "{" + "\"param\":" + param + "," + "\"msg\":" + "\"" + safeMsg + "\"" + "}";
                break;
            default:
                jsonStr = "{" + "\"type\":" + type + "," + "\"param\":" + param + "," + "\"msg\":" + "\"" + safeMsg + "\"" + "}";
                break;
        }
        // the JSON text is passed as a single-quoted JS string literal
        final String runJS = name + "('" + jsonStr.replace("\\", "\\\\").replace("'", "\\'") + "')";
        // Example: type 40, name onAdFailed, param 3 and msg net "x" yield
        // {"type":40,"param":3,"msg":"net \"x\""}. Doubling backslashes and escaping single quotes
        // for the JS literal then gives onAdFailed('{"type":40,"param":3,"msg":"net \\"x\\""}'),
        // which JS reads back as the original JSON text.
        ConchJNI.RunJS(runJS);
    }

    /**
     * 转义JSON字符串中的特殊字符
     */
    static String escapeJson(String value) {
        // Backslashes are doubled first; otherwise the backslash added before each quote would
        // itself be doubled, and say "hi" would end the JSON string early instead of becoming say
        // \"hi\". Only backslash, double quote, \n and \r are rewritten; every other character
        // passes through unchanged.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * @param requestCode  请求码
     * @param permissions  请求权限
     * @param grantResults 权限授予结果
     */
    public static void onRequestPermissionsResult2(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.e(TAG, "onRequestPermissionsResult");
        AdManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 通知广告SDK一些 Activity 的生命周期方法
     *
     * @param activity 主界面Activity
     */
    private static void initActivity2(@NonNull Activity activity) {
        LogUtil.e(TAG, "initActivity");
        // Called only from startSdk, with the shared activity, and only when AdManager reports no
        // earlier activity setup.
        AdManager.getInstance().initActivity(activity, true, new LwdInitCallback());
    }

    /**
     * 通知广告SDK一些 Activity 的生命周期方法
     *
     * @param intent 主界面intent
     */
    public static void onNewIntent2(Intent intent) {
        AdManager.getInstance().onNewIntent(activity, intent);
    }

    /**
     * displayBanner
     *
     * @param param 配置表索引
     */
    public static void showBanner(String param) {
        LogUtil.e(TAG, "showBanner---param:" + param);
        // parseInt runs on the caller's thread, so a non-numeric or empty string throws
        // NumberFormatException here and no task is posted. The same holds for every string-to-int
        // entry point below.
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowBannerTask2(param2));
    }

    public static void showInterstitialAd2(String adId, String param) {
        LogUtil.e(TAG, "showInterstitialAd2---adId:" + adId + ", param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowInterstitial2Task(adId, param2));
    }

    public static void initSpecAd(String adIdsStr, String appId, int width, int height) {
        LogUtil.e(TAG, "initSpecAd---adId:" + adIdsStr + ", openId:" + appId + ", param:" + width + ", limit:" + height);
        // initSpecAd already receives ints, so width and height go to InitSpecAdTask unparsed. The
        // log labels them param and limit, the field names InitNativeBannerTask2 and the similar
        // Init tasks give these two values.
        activity.runOnUiThread(new InitSpecAdTask(adIdsStr, appId, width, height));
    }

    public static void pay(String appId, String noticeUrl, String prefix, String orderId) {
        LogUtil.e(TAG, "pay");
        int price;
        int count;
        // The third and fourth strings are parsed as price and count before LwdPayTask is posted;
        // appId and noticeUrl stay strings. A non-numeric value throws here, and no payment task
        // is queued.
        price = Integer.parseInt(prefix);
        count = Integer.parseInt(orderId);
        activity.runOnUiThread(new LwdPayTask(appId, noticeUrl, price, count));
    }

    public static void checkNetwork2(boolean check) {
        // AdManager.checkNetwork is invoked only when check is true; false makes the whole call a
        // no-op.
        if (check) {
            AdManager.getInstance().checkNetwork(activity);
        }
    }

    public static void onStart2() {
        AdManager.getInstance().onStart(activity);
    }

    /**
     * 关闭特殊广告
     *
     * @param param 配置表索引
     */
    public static void closeSpecAd(int param) {
        LogUtil.e(TAG, "closeSpecAd---param:" + param);
        activity.runOnUiThread(new CloseSpecAdTask2(param));
    }

    /**
     * closeBanner
     *
     * @param param 配置表索引
     */
    public static void closeBanner(String param) {
        LogUtil.e(TAG, "closeBanner---param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new CloseBannerTask2(param2));
    }

    /**
     * 加载Banner
     */
    public static void initBanner(String adIdsStr, String appId, String width, String height) {
        LogUtil.e(TAG, "initBanner---adId:" + adIdsStr + ", openId:" + appId + ", param:" + width + ", limit:" + height);
        // Both numbers are parsed before posting, so a bad height leaves nothing queued even if
        // width was valid.
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        activity.runOnUiThread(new InitBannerTask2(adIdsStr, appId, width2, height2));
    }

    public static boolean isInterstitialAdHide22(String adIdsStr, String channel) {
        LogUtil.e(TAG, "isInterstitialAdHide2---adId:" + adIdsStr + ", param:" + channel);
        int channel2 = Integer.parseInt(channel);
        // Queries AdManager directly on the calling thread instead of posting, because the boolean
        // has to be returned to the caller. Every is...Hide method here follows this pattern.
        return AdManager.getInstance().isInterstitialAdHide2(adIdsStr, channel2);
    }

    public static void onRestart2() {
        AdManager.getInstance().onRestart(activity);
    }

    /**
     * 显示插屏广告
     *
     * @param param 配置表索引
     */
    public static void showInterstitialAd(String param) {
        LogUtil.e(TAG, "showInterstitialAd---param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowInterstitialTask(param2));
    }

    public static void showNativeInterstitialAd2(String adId, String param) {
        LogUtil.e(TAG, "showNativeInterstitialAd2---adId:" + adId + ", param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowNativeInterstitial2Task(adId, param2));
    }

    /**
     * 加载插屏广告
     */
    public static void initInterstitialAd(String adIdsStr, String appId, String width, String height) {
        LogUtil.e(TAG, "initInterstitialAd---adId:" + adIdsStr + ", openId:" + appId + ", param:" + width + ", limit:" + height);
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        activity.runOnUiThread(new LwdInitInterstitialTask(adIdsStr, appId, width2, height2));
    }

    /**
     * 特殊广告是否存在
     */
    public static boolean isSpecAdHide2(int param) {
        LogUtil.e(TAG, "isSpecAdHide---param:" + param);
        return AdManager.getInstance().isSpecAdHide(param);
    }

    public static void onResume2() {
        AdManager.getInstance().onResume(activity);
    }

    public static void initInterstitialAd2(String adId, String openId, String width, String height) {
        LogUtil.e(TAG, "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + width + ", limit:" + height);
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        activity.runOnUiThread(new LwdInitInterstitial2Task(adId, openId, width2, height2));
    }

    /**
     * 插屏广告是否存在
     */
    public static boolean isInterstitialAdHide3(String param) {
        LogUtil.e(TAG, "isInterstitialAdHide---param:" + param);
        int param2 = Integer.parseInt(param);
        return AdManager.getInstance().isInterstitialAdHide(param2);
    }

    public static boolean isNativeInterstitialAdHide22(String adId, String param) {
        LogUtil.e(TAG, "isNativeInterstitialAdHide2---adId:" + adId + ", param:" + param);
        int param2 = Integer.parseInt(param);
        return AdManager.getInstance().isNativeInterstitialAdHide2(adId, param2);
    }

    public static void onPause2() {
        AdManager.getInstance().onPause(activity);
    }

    public static void initInterstitialAd2Over(String adIdsStr) {
        LogUtil.e(TAG, "initInterstitialAd2_Over---adId:" + adIdsStr);
        activity.runOnUiThread(new LwdInitInterstitial2OverTask(adIdsStr));
    }

    public static void trackEvent(String eventId, String param) {
        LogUtil.e(TAG, "tdEvent");
        // Forwarded on the calling thread with both strings unchanged; no UI-thread post is
        // involved.
        AdManager.getInstance().tdEvent(eventId, param);
    }

    /**
     * 加载激励视频
     *
     * @param adIdsStr 广告ID
     * @param appId    appId
     */
    public static void initRewardVideo(String adIdsStr, String appId, String width, String height) {
        LogUtil.e(TAG, "initRewardVideo---adId:" + adIdsStr + ", openId:" + appId + ", param:" + width + ", limit:" + height);
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        // The posted InitRewardVideoTask2 registers a RewardVideoListener, whose events come back
        // through sendCallBack with type 40.
        activity.runOnUiThread(new InitRewardVideoTask2(adIdsStr, appId, width2, height2));
    }

    public static void onStop2() {
        AdManager.getInstance().onStop(activity);
    }

    public static void showRewardVideo(String param) {
        LogUtil.e(TAG, "showRewardVideo---param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowRewardVideoTask2(param2));
    }

    /**
     * 加载全屏视频
     */
    public static void initFullVideo(String adIdsStr, String appId, String width, String height) {
        LogUtil.e(TAG, "initFullVideo---adId:" + adIdsStr + ", openId:" + appId + ", param:" + width + ", limit:" + height);
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        activity.runOnUiThread(new LwdInitFullVideoTask(adIdsStr, appId, width2, height2));
    }

    public static void onDestroy2() {
        // onDestroy is forwarded before release for the same activity; keep this order so
        // AdManager receives the destroy notice before it is released.
        AdManager.getInstance().onDestroy(activity);
        AdManager.getInstance().release();
    }

    /**
     * 加载原生banner
     */
    public static void initNativeBanner(String adIdsStr, String appId, String width, String height) {
        LogUtil.e(TAG, "initNativeBanner---adId:" + adIdsStr + ", openId:" + appId + ", param:" + width + ", limit:" + height);
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        // The posted InitNativeBannerTask2 registers a NativeBannerListener, whose events return
        // to JS through sendCallBack with type 60.
        activity.runOnUiThread(new InitNativeBannerTask2(adIdsStr, appId, width2, height2));
    }

    public static boolean isRewardVideoHide2(String param) {
        LogUtil.e(TAG, "isRewardVideoHide---param:" + param);
        int param2 = Integer.parseInt(param);
        return AdManager.getInstance().isRewardVideoHide(param2);
    }

    /**
     * 支付初始化
     */
    public static void initPay() {
        LogUtil.e(TAG, "initPay");
        activity.runOnUiThread(new LwdInitPayTask());
    }

    public static void showFullVideo(String param) {
        LogUtil.e(TAG, "showFullVideo---param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowFullVideoTask(param2));
    }

    /**
     * 加载原生插屏广告
     */
    public static void initNativeInterstitialAd(String adIdsStr, String appId, String width, String height) {
        LogUtil.e(TAG, "initNativeInterstitialAd---adId:" + adIdsStr + ", openId:" + appId + ", param:" + width + ", limit:" + height);
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        activity.runOnUiThread(new InitNativeInterstitialAdTask2(adIdsStr, appId, width2, height2));
    }

    public static void showSplashAd() {
        LogUtil.e(TAG, "showSplashAd");
        activity.runOnUiThread(new LwdShowSplashAdTask());
    }

    public static void initNativeInterstitialAd2(String adId, String openId, String width, String height) {
        LogUtil.e(TAG, "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + width + ", limit:" + height);
        int width2 = Integer.parseInt(width);
        int height2 = Integer.parseInt(height);
        activity.runOnUiThread(new LwdInitNativeInterstitial2Task(adId, openId, width2, height2));
    }

    public static boolean isFullVideoHide2(String param) {
        LogUtil.e(TAG, "isFullVideoHide---param:" + param);
        int param2 = Integer.parseInt(param);
        return AdManager.getInstance().isFullVideoHide(param2);
    }

    public static void jumpToMarket() {
        LogUtil.e(TAG, "jump2Market");
        activity.runOnUiThread(new Jump2MarketTask2());
    }

    public static void showNativeBanner(String param) {
        LogUtil.e(TAG, "showNativeBanner---param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowNativeBannerTask2(param2));
    }

    public static void login() {
        LogUtil.e(TAG, "login");
        activity.runOnUiThread(new LwdLoginTask());
    }

    public static void closeNativeBanner(String param) {
        LogUtil.e(TAG, "closeNativeBanner---param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new CloseNativeBannerTask2(param2));
    }

    public static void showNativeInterstitialAd(String param) {
        LogUtil.e(TAG, "showNativeInterstitialAd---param:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new ShowNativeInterstitialTask(param2));
    }

    public static boolean isLogin2() {
        LogUtil.e(TAG, "isLogin");
        return AdManager.getInstance().isLogin();
    }

    public static void logout() {
        LogUtil.e(TAG, "logout");
        activity.runOnUiThread(new LwdLogoutTask());
    }

    public static boolean isNativeInterstitialAdHide3(String param) {
        LogUtil.e(TAG, "isNativeInterstitialAdHide---param:" + param);
        int param2 = Integer.parseInt(param);
        return AdManager.getInstance().isNativeInterstitialAdHide(param2);
    }

    public static void verified() {
        LogUtil.e(TAG, "verified");
        activity.runOnUiThread(new LwdVerifiedTask());
    }

    public static void initNativeInterstitialAd2Over(String adIdsStr) {
        LogUtil.e(TAG, "initNativeInterstitialAd2_Over---adId:" + adIdsStr);
        activity.runOnUiThread(new LwdInitNativeInterstitial2OverTask(adIdsStr));
    }

    public static void onQuitGame() {
        LogUtil.e(TAG, "onQuitGame");
        activity.runOnUiThread(new LwdQuitGameTask());
    }

    public static void jump(String param) {
        LogUtil.e(TAG, "jump---type:" + param);
        int param2 = Integer.parseInt(param);
        activity.runOnUiThread(new JumpTask2(param2));
    }

    public static String getChannel2() {
        LogUtil.e(TAG, "getChannel");
        // Returns AdManager's channel string as-is, on the calling thread.
        return AdManager.getInstance().getChannel();
    }

    public static void sendInfo(String message) {
        LogUtil.e(TAG, "sendInfo");
        activity.runOnUiThread(new LwdSendInfoTask(message));
    }

    /**
     * 显示Toast消息
     *
     * @param msg 消息
     */
    public static void showToast(String msg) {
        // The thread check only chooses the log text. In both cases the toast is posted via
        // runOnUiThread, which runs it at once when the caller is already on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.e(TAG, "showToast---UI");
        } else {
            LogUtil.e(TAG, "showToast---非UI");
        }
        activity.runOnUiThread(new LwdShowToastTask(msg));
    }

    public static void showCustomerService() {
        LogUtil.e(TAG, "showCustomerService");
        activity.runOnUiThread(new ShowCustomerServiceTask());
    }

    /**
     * 初始化权限
     */
    private static void initPermissions() {
        // initAppUpdate runs before the storage check, on every startSdk call.
        AdManager.getInstance().initAppUpdate(activity);
        // 存储权限已具备时通知SDK
        if (PermissionHelper.getInstance().checkPermissions(activity, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        })) {
            // checkAppUpdate is reached only when PermissionHelper reports both external-storage
            // permissions as granted. If either one is missing, no update check happens during
            // this startSdk call, and nothing here requests the permissions.
            AdManager.getInstance().checkAppUpdate();
        }
    }
}
