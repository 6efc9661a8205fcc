/*
 * Activity that hosts an Egret native runtime and connects the game script to AdManager. onCreate
 * reads runtime settings from manifest meta-data and binds JS-callable names to handler objects
 * built with this activity. It then loads the configured url and starts the ad SDK and the update
 * check. The public methods carry requests into AdManager: most post a task with runOnUiThread,
 * while the query methods that return a value call AdManager directly on the caller's thread.
 * Lifecycle callbacks are forwarded to AdManager, and sendCallBack sends JSON results back into
 * the script through callExternalInterface. mActivity and mNativeAndroid are both set in onCreate,
 * and every other method relies on them.
 */
package com.dalvilix.wd.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dalvilix.wd.AdManager;
import com.dalvilix.cloudconfig.oppo.ManifestMetaReader;
import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.ToastUtil;
import com.dalvilix.cloudconfig.oppo.PermissionHelper;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * Implementing OnRequestPermissionsResultCallback lets permission results reach
 * onRequestPermissionsResult below, which passes them on to AdManager.
 */
public class EWD extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
	private static final String TAG = "EWD";
	/**
	 * Created in onCreate before any early return, so onPause, onResume and the other callbacks
	 * find it non-null even when onCreate stops early.
	 */
	public EgretNativeAndroid mNativeAndroid;

	/**
	 * Set to this activity at the start of onCreate and stays null until then; checkAppUpdate,
	 * initActivity and most AdManager lifecycle calls pass it.
	 */
	Activity mActivity;

	/**
	 * 检查更新
	 */
	private void checkAppUpdate() {
		// AdManager is given the activity before checkAppUpdate, so the update flow has an activity
		// to work with.
		AdManager.getInstance().initAppUpdate(mActivity);

		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		boolean result = permissionHelper.checkPermissions(mActivity, new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
		});
		// The update check runs only when checkPermissions returns true for both storage
		// permissions; on false this method does nothing further.
		if (result) {
			AdManager.getInstance().checkAppUpdate();
		}
	}

	/**
	 * 帐号接口
	 */
	private void setAccountInterface() {
		// Each call binds a name the script calls to a handler built with this activity, so each
		// string must match the name used on the JS side exactly.
		mNativeAndroid.setExternalInterface("login", new LoginHandler(this));
		mNativeAndroid.setExternalInterface("isLogin", new IsLoginHandler(this));
		mNativeAndroid.setExternalInterface("logout", new LogoutHandler(this));
		mNativeAndroid.setExternalInterface("verified", new VerifiedHandler(this));
		mNativeAndroid.setExternalInterface("sendInfo", new SendInfoHandler(this));
		mNativeAndroid.setExternalInterface("onQuitGame", new QuitGameHandler(this));
	}

	/**
	 * 跳转到应用商店接口
	 */
	private void setAppMarketInterface() {
		// jump2Market and jump are separate names: the first takes no argument, and the second
		// leads to jump(int) with a type.
		mNativeAndroid.setExternalInterface("jump2Market", new JumpToMarketHandler(this));
		mNativeAndroid.setExternalInterface("jump", new JumpHandler(this));
	}

	/**
	 * Banner广告接口
	 */
	private void setBannerInterface() {
		mNativeAndroid.setExternalInterface("initBanner", new InitBannerHandler(this));
		mNativeAndroid.setExternalInterface("showBanner", new ShowBannerHandler(this));
		mNativeAndroid.setExternalInterface("closeBanner", new CloseBannerHandler(this));
	}

	/**
	 * 设置与JS交互的接口方法
	 */
	private void setExternalInterfaces() {
		// Registers every shared group of names; onCreate calls it before initialize(url), so all
		// these names are bound before the url is loaded.
		setAccountInterface();
		setPayInterface();
		setSplashInterface();
		setBannerInterface();
		setInterstitialInterface();
		setRewardVideoInterface();
		setFullVideoInterface();
		setNativeBannerInterface();
		setNativeInterstitialInterface();
		setSpecAdInterface();
		setAppMarketInterface();
		setOtherInterface();
	}

	/**
	 * 全屏视频广告接口
	 */
	private void setFullVideoInterface() {
		mNativeAndroid.setExternalInterface("initFullVideo", new InitFullVideoBridge(this));
		mNativeAndroid.setExternalInterface("showFullVideo", new ShowFullVideoBridge(this));
		mNativeAndroid.setExternalInterface("isFullVideoHide", new IsFullVideoHideBridge(this));
	}

	/**
	 * 插屏广告接口
	 */
	private void setInterstitialInterface() {
		mNativeAndroid.setExternalInterface("initInterstitialAd", new InitInterstitialHandler(this));
		mNativeAndroid.setExternalInterface("showInterstitialAd", new ShowInterstitialHandler(this));
		mNativeAndroid.setExternalInterface("isInterstitialAdHide", new IsInterstitialHideHandler(this));
		// The 2 variants carry an adId plus an engine id (see initInterstitialAd2 and
		// isInterstitialAdHide2), and initInterstitialAd2_Over is its own name taking only an
		// adId.
		mNativeAndroid.setExternalInterface("initInterstitialAd2", new InitInterstitial2Handler(this));
		mNativeAndroid.setExternalInterface("initInterstitialAd2_Over", new InitInterstitial2OverHandler(this));
		mNativeAndroid.setExternalInterface("showInterstitialAd2", new ShowInterstitial2Handler(this));
		mNativeAndroid.setExternalInterface("isInterstitialAdHide2", new IsInterstitialHide2Handler(this));
	}

	/**
	 * Banner广告接口(自渲染广告)
	 */
	private void setNativeBannerInterface() {
		// The self-rendered banner group mirrors setBannerInterface under its own names, so the
		// two banner kinds are driven separately from the script.
		mNativeAndroid.setExternalInterface("initNativeBanner", new InitNativeBannerBridge(this));
		mNativeAndroid.setExternalInterface("showNativeBanner", new ShowNativeBannerBridge(this));
		mNativeAndroid.setExternalInterface("closeNativeBanner", new CloseNativeBannerBridge(this));
	}

	/**
	 * 插屏广告接口(自渲染广告)
	 */
	private void setNativeInterstitialInterface() {
		mNativeAndroid.setExternalInterface("initNativeInterstitialAd", new InitNativeInterstitialAdBridge(this));
		mNativeAndroid.setExternalInterface("showNativeInterstitialAd", new ShowNativeInterstitialAdBridge(this));
		mNativeAndroid.setExternalInterface("isNativeInterstitialAdHide", new IsNativeInterstitialAdHideBridge(this));
		mNativeAndroid.setExternalInterface("initNativeInterstitialAd2", new InitNativeInterstitialAd2Bridge(this));
		mNativeAndroid.setExternalInterface("initNativeInterstitialAd2_Over", new InitNativeInterstitialAd2OverBridge(this));
		mNativeAndroid.setExternalInterface("showNativeInterstitialAd2", new ShowNativeInterstitialAd2Bridge(this));
		mNativeAndroid.setExternalInterface("isNativeInterstitialAdHide2", new IsNativeInterstitialAdHide2Bridge(this));
	}

	/**
	 * 其它接口
	 */
	private void setOtherInterface() {
		mNativeAndroid.setExternalInterface("showToast", new ShowToastHandler(this));
		mNativeAndroid.setExternalInterface("showCustomerService", new ShowCustomerServiceHandler(this));
		mNativeAndroid.setExternalInterface("getChannel", new ChannelInfoHandler(this));
		mNativeAndroid.setExternalInterface("tdEvent", new TdEventNativeHandler(this));
	}

	/**
	 * 充值接口
	 */
	private void setPayInterface() {
		mNativeAndroid.setExternalInterface("initPay", new InitPayHandler(this));
		mNativeAndroid.setExternalInterface("pay", new PayBridge(this));
	}

	/**
	 * 激励视频广告接口
	 */
	private void setRewardVideoInterface() {
		mNativeAndroid.setExternalInterface("initRewardVideo", new InitRewardVideoHandler(this));
		mNativeAndroid.setExternalInterface("showRewardVideo", new ShowRewardVideoHandler(this));
		mNativeAndroid.setExternalInterface("isRewardVideoHide", new IsRewardVideoHideHandler(this));
	}

	/**
	 * 特殊广告接口
	 */
	private void setSpecAdInterface() {
		mNativeAndroid.setExternalInterface("initSpecAd", new InitSpecAdBridge(this));
		mNativeAndroid.setExternalInterface("showSpecAd", new ShowSpecAdBridge(this));
		mNativeAndroid.setExternalInterface("closeSpecAd", new CloseSpecAdBridge(this));
		mNativeAndroid.setExternalInterface("isSpecAdHide", new HideSpecAdHandler(this));
	}

	/**
	 * 开屏广告接口
	 */
	private void setSplashInterface() {
		mNativeAndroid.setExternalInterface("showSplashAd", new ShowSplashAdHandler(this));
	}

	/**
	 * 关闭Banner广告
	 */
	public void closeBanner(final int banneType) {
		// runOnUiThread runs the task at once when already on the UI thread and otherwise queues
		// it; unlike most tasks here, CloseBannerTask2 is built without this activity.
		LogUtil.e(TAG, "closeBanner---param:" + banneType);
		runOnUiThread(new CloseBannerTask2(banneType));
	}

	/**
	 * 关闭Banner广告(自渲染广告)
	 */
	public void closeNativeBanner(final int banneType) {
		LogUtil.e(TAG, "closeNativeBanner---param:" + banneType);
		runOnUiThread(new CloseNativeBannerTask(this, banneType));
	}

	/**
	 * 关闭特殊广告
	 */
	public void closeSpecAd(final int adType) {
		LogUtil.e(TAG, "closeSpecAd---param:" + adType);
		// When called off the UI thread, this returns before the close has run, so an isSpecAdHide
		// call right after it can still observe the earlier state.
		runOnUiThread(new CloseSpecAdRunnable(this, adType));
	}

	/**
	 * 获取随包渠道
	 */
	public String getChannel() {
		LogUtil.e(TAG, "getChannel");
		// Runs on the caller's thread and returns AdManager's channel directly; a task posted to
		// the UI thread could not hand a value back to the caller.
		return AdManager.getInstance().getChannel();
	}

	/**
	 * Activity initialize with the initialization of AD SDK
	 */
	protected void initActivity(final Activity activity) {
		LogUtil.e(TAG, "initActivity");
		// onCreate calls this only when AdManager reports no earlier initialization; it passes
		// true and an EwdInitCallback bound to this activity.
		AdManager.getInstance().initActivity(activity, true, new EwdInitCallback(this));
	}

	/**
	 * 初始化Banner广告
	 */
	public void initBanner(final String appId, final String openId, final int callbackId, final int banneType) {
		// In these init logs the labels adId, openId, param and limit stand for the four arguments
		// in order, whatever the arguments are named.
		LogUtil.e(TAG, "initBanner---adId:" + appId + ", openId:" + openId + ", param:" + callbackId + ", limit:" + banneType);
		runOnUiThread(new InitBannerTask(this, appId, openId, callbackId, banneType));
	}

	/**
	 * 初始化全屏视频广告
	 */
	public void initFullVideo(final String appId, final String openId, final int callbackId, final int videoType) {
		LogUtil.e(TAG, "initFullVideo---adId:" + appId + ", openId:" + openId + ", param:" + callbackId + ", limit:" + videoType);
		runOnUiThread(new EwdInitFullVideoTask(this, appId, openId, callbackId, videoType));
	}

	/**
	 * 初始化插屏广告
	 */
	public void initInterstitialAd(final String adId, final String openId, final int engineId, final int callbackId) {
		LogUtil.e(TAG, "initInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + engineId + ", limit:" + callbackId);
		// The argument order differs from initBanner: the third argument is engineId and the
		// fourth is callbackId, and the task receives them in that same order.
		runOnUiThread(new EwdInitInterstitialTask(this, adId, openId, engineId, callbackId));
	}

	/**
	 * 初始化插屏广告2
	 */
	public void initInterstitialAd2(String adId, String openId, final int engineId, int callbackId) {
		LogUtil.e(TAG, "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + engineId + ", limit:" + callbackId);
		runOnUiThread(new EwdInitInterstitial2Task(this, adId, openId, engineId, callbackId));
	}

	/**
	 * 插屏广告2初始化结束
	 */
	public void initInterstitialAd2_Over(final String adId) {
		LogUtil.e(TAG, "initInterstitialAd2_Over---adId:" + adId);
		runOnUiThread(new EwdInitInterstitial2OverTask(this, adId));
	}

	/**
	 * 初始化Banner广告(自渲染广告)
	 */
	public void initNativeBanner(final String appId, final String openId, final int bannerIndex, final int callbackId) {
		LogUtil.e(TAG, "initNativeBanner---adId:" + appId + ", openId:" + openId + ", param:" + bannerIndex + ", limit:" + callbackId);
		// Unlike initBanner, the banner index comes third and callbackId fourth;
		// InitNativeBannerTask takes them in that order.
		runOnUiThread(new InitNativeBannerTask(this, appId, openId, bannerIndex, callbackId));
	}

	/**
	 * 初始化插屏广告(自渲染广告)
	 */
	public void initNativeInterstitialAd(String appId, String openId, final int interstitialIndex, final int callbackId) {
		LogUtil.e(TAG, "initNativeInterstitialAd---adId:" + appId + ", openId:" + openId + ", param:" + interstitialIndex + ", limit:" + callbackId);
		runOnUiThread(new InitNativeInterstitialAdTask(this, appId, openId, interstitialIndex, callbackId));
	}

	/**
	 * 初始化插屏广告2(自渲染广告)
	 */
	public void initNativeInterstitialAd2(String adId, String openId, final int engineId, int callbackId) {
		LogUtil.e(TAG, "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + engineId + ", limit:" + callbackId);
		runOnUiThread(new EwdInitNativeInterstitial2Task(this, adId, openId, engineId, callbackId));
	}

	/**
	 * 插屏广告2初始化结束(自渲染广告)
	 */
	public void initNativeInterstitialAd2_Over(final String adId) {
		LogUtil.e(TAG, "initNativeInterstitialAd2_Over---adId:" + adId);
		runOnUiThread(new EwdInitNativeInterstitial2OverTask(this, adId));
	}

	/**
	 * 初始化充值接口
	 */
	public void initPay() {
		LogUtil.e(TAG, "initPay");
		runOnUiThread(new EwdInitPayTask(this));
	}

	/**
	 * 初始化激励视频广告
	 */
	public void initRewardVideo(final String appId, final String openId, final int callbackId, final int videoType) {
		LogUtil.e(TAG, "initRewardVideo---adId:" + appId + ", openId:" + openId + ", param:" + callbackId + ", limit:" + videoType);
		runOnUiThread(new InitRewardVideoTask(this, appId, openId, callbackId, videoType));
	}

	/**
	 * 初始化特殊广告
	 */
	public void initSpecAd(final String appId, final String openId, final int callbackId, final int id) {
		LogUtil.e(TAG, "initSpecAd---adId:" + appId + ", openId:" + openId + ", param:" + callbackId + ", limit:" + id);
		runOnUiThread(new SpecAdInitRunnable(this, appId, openId, callbackId, id));
	}

	/**
	 * 全屏视频广告是否隐藏
	 */
	public boolean isFullVideoHide(final int callbackId) {
		LogUtil.e(TAG, "isFullVideoHide---param:" + callbackId);
		// Each is...Hide query in this class runs synchronously on the caller's thread and returns
		// AdManager's answer; none of them posts to the UI thread.
		return AdManager.getInstance().isFullVideoHide(callbackId);
	}

	/**
	 * 插屏广告是否已经隐藏
	 */
	public boolean isInterstitialAdHide(int interstitialIndex) {
		LogUtil.e(TAG, "isInterstitialAdHide---param:" + interstitialIndex);
		return AdManager.getInstance().isInterstitialAdHide(interstitialIndex);
	}

	/**
	 * 插屏广告2是否已经隐藏
	 */
	public boolean isInterstitialAdHide2(String adId, int engineId) {
		LogUtil.e(TAG, "isInterstitialAdHide2--param:" + engineId);
		return AdManager.getInstance().isInterstitialAdHide2(adId, engineId);
	}

	/**
	 * 是否已经登录
	 */
	public boolean isLogin() {
		LogUtil.e(TAG, "isLogin");
		return AdManager.getInstance().isLogin();
	}

	/**
	 * 插屏广告(自渲染广告) view是否处于隐藏
	 */
	public boolean isNativeInterstitialAdHide(final int index) {
		LogUtil.e(TAG, "isNativeInterstitialAdHide---param:" + index);
		return AdManager.getInstance().isNativeInterstitialAdHide(index);
	}

	/**
	 * 插屏广告(自渲染广告2) view是否处于隐藏
	 *
	 * @return true隐藏，false显示
	 */
	public boolean isNativeInterstitialAdHide2(String adId, final int index) {
		LogUtil.e(TAG, "isNativeInterstitialAdHide2---adId:" + adId + ", param:" + index);
		return AdManager.getInstance().isNativeInterstitialAdHide2(adId, index);

	}

	/**
	 * 激励视频广告是否已经隐藏
	 */
	public boolean isRewardVideoHide(final int callbackId) {
		LogUtil.e(TAG, "isRewardVideoHide---param:" + callbackId);
		return AdManager.getInstance().isRewardVideoHide(callbackId);
	}

	/**
	 * 特殊广告是否已经隐藏
	 *
	 * @return true：隐藏； false: 展示
	 */
	public boolean isSpecAdHide(final int id) {
		LogUtil.e(TAG, "isSpecAdHide---param:" + id);
		return AdManager.getInstance().isSpecAdHide(id);
	}

	/**
	 * 跳转
	 *
	 * @param type 跳转类型
	 */
	public void jump(final int type) {
		LogUtil.e(TAG, "jump---type:" + type);
		// The type goes unchanged into JumpRunnable; this method does not check its range.
		runOnUiThread(new JumpRunnable(this, type));
	}

	/**
	 * 跳转到应用商店
	 */
	public void jump2Market() {
		LogUtil.e(TAG, "jump2Market");
		runOnUiThread(new JumpToMarketRunnable(this));
	}

	/**
	 * 登录
	 */
	public void login() {
		LogUtil.e(TAG, "login");
		runOnUiThread(new EwdLoginTask(this));
	}

	/**
	 * 登出
	 */
	public void logout() {
		LogUtil.e(TAG, "logout");
		runOnUiThread(new EwdLogoutTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The superclass handles the result first, and then AdManager gets the same codes and data
		// together with this activity; this class reacts to no request code itself.
		AdManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key does not finish the activity; it is
		// routed to onQuitGame, which posts EwdQuitGameTask.
		onQuitGame();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = EWD.this;
		// Built before the GL check, so the field is set in every later lifecycle callback even if
		// onCreate returns early.
		mNativeAndroid = new EgretNativeAndroid(this);

		// Without OpenGL ES 2.0 support, onCreate shows a toast and returns: no names are bound,
		// no content view is set and the SDK is not initialized.
		if (!mNativeAndroid.checkGlEsVersion()) {
			ToastUtil.show(getApplicationContext(), "This device does not support OpenGL ES 2.0.");
			return;
		}

		// 此处设置是否显示FPS
		String showFPS = ManifestMetaReader.getMetaData(getApplicationContext(), "egret_show_fps");
		// TextUtils.equals accepts null, so a missing key leaves showFPS false; only the exact
		// text true turns it on, and TRUE, for example, gives false.
		if (TextUtils.equals(showFPS, "true")) {
			mNativeAndroid.config.showFPS = true;

		} else {
			mNativeAndroid.config.showFPS = false;
		}

		// 此处设置FPS的log的时间间隔
		String fpsLogTime = ManifestMetaReader.getMetaData(getApplicationContext(), "egret_fps_log_time");
		// Integer.parseInt needs a decimal integer string: a missing key (null) or text such as
		// 1.5 throws NumberFormatException, and onCreate ends with that exception.
		mNativeAndroid.config.fpsLogTime = Integer.parseInt(fpsLogTime);

		// 此处设置是否禁用白鹭内部的渲染内核
		String disableNativeRender = ManifestMetaReader.getMetaData(getApplicationContext(), "egret_disable_native_render");
		// disableNativeRender and clearCache follow the same exact-match rule as showFPS: any
		// other value, or no value, sets the flag to false.
		if (TextUtils.equals(disableNativeRender, "true")) {
			mNativeAndroid.config.disableNativeRender = true;

		} else {
			mNativeAndroid.config.disableNativeRender = false;
		}

		// 此处设置是否清除缓存
		String clearCache = ManifestMetaReader.getMetaData(getApplicationContext(), "egret_clear_cache");
		if (TextUtils.equals(clearCache, "true")) {
			mNativeAndroid.config.clearCache = true;

		} else {
			mNativeAndroid.config.clearCache = false;
		}

		// 此处设置加载超时时间
		String stringTimeout = ManifestMetaReader.getMetaData(getApplicationContext(), "egret_loading_timeout");
		// Same parse rule as fpsLogTime; the parsed number goes into loadingTimeout unchanged,
		// with no unit conversion.
		mNativeAndroid.config.loadingTimeout = Integer.parseInt(stringTimeout);

		// 设置与JS交互的接口方法
		setExternalInterfaces();
		// Called right after the shared names so a subclass can add its own names, and it still
		// runs before initialize(url).
		setChannelExternalInterfaces();

		String url = ManifestMetaReader.getMetaData(getApplicationContext(), "egret_url");
		// TextUtils.isEmpty treats both null and a zero-length value as unset, so either one stops
		// onCreate with the toast below.
		if (TextUtils.isEmpty(url)) {
			ToastUtil.show(getApplicationContext(), "'egret_url' must be configured correctly");
			return;
		} else if (!mNativeAndroid.initialize(url)) {
			// A missing url or a failed initialize stops onCreate before the content view, SDK
			// init, update check and AdManager.onCreate.
			ToastUtil.show(getApplicationContext(), "Initialize native failed.");
			return;
		}

		// This is reached only after initialize(url) has succeeded, and the Egret root layout
		// becomes the whole content of the window.
		setContentView(mNativeAndroid.getRootFrameLayout());

		// 初始化广告SDK
		if (!AdManager.getInstance().hasInitActivity()) {
			// Reached only when no earlier activity has initialized the SDK; otherwise this
			// activity skips initActivity but still runs checkAppUpdate and AdManager.onCreate.
			LogUtil.e(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
			initActivity(mActivity);
		}

		// 检测APP更新
		checkAppUpdate();

		// AdManager.onCreate runs last, after SDK init and the update check have been started.
		AdManager.getInstance().onCreate(mActivity);
	}

	@Override
	protected void onDestroy() {
		// AdManager is told first, then the superclass, and then System.exit(0) ends the whole
		// process, so no activity or thread of the app keeps running after this.
		AdManager.getInstance().onDestroy(mActivity);
		super.onDestroy();
		System.exit(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// AdManager gets the new intent directly; setIntent is not called, so getIntent() keeps
		// returning the intent that first started the activity.
		AdManager.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// In both onPause and onResume the superclass runs first, then AdManager, then the Egret
		// runtime.
		AdManager.getInstance().onPause(mActivity);
		mNativeAndroid.pause();
	}

	/**
	 * 退出应用
	 */
	public void onQuitGame() {
		LogUtil.e(TAG, "onQuitGame");
		// Posting through runOnUiThread lets this run from any thread, whether it comes from the
		// back key or from the script's onQuitGame name.
		runOnUiThread(new EwdQuitGameTask(this));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		//授予权限处理
		AdManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The superclass is called after AdManager, so AdManager sees each permission result
		// first.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// this and mActivity are the same object once onCreate has run, so the callbacks that pass
		// one or the other hand AdManager the same activity.
		AdManager.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdManager.getInstance().onResume(mActivity);
		mNativeAndroid.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.getInstance().onStart(mActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdManager.getInstance().onStop(mActivity);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// This runs each time the window gains focus, including after a dialog or another app
		// closes, so checkNetwork can be called many times in one session.
		if (hasFocus) {
			// 检查网路连接
			AdManager.getInstance().checkNetwork(this);
		}
	}

	/**
	 * 充值
	 */
	public void pay(String appId, String openId, int channelId, int payPointId) {
		LogUtil.e(TAG, "pay");
		// appId, openId, channelId and payPointId go unchanged into EwdPayTask, which runs on the
		// UI thread.
		runOnUiThread(new EwdPayTask(this, appId, openId, channelId, payPointId));
	}

	/**
	 * 发送回调
	 *
	 * @param callback 平台回调code
	 * @param function 回调的方法名
	 * @param param    回调的参数
	 * @param msg      回调的message
	 */
	public void sendCallBack(final int callback, final String function, final int param, final String msg) {
		LogUtil.e(TAG, "sendCallBack");

		// function is the JS-side name passed to callExternalInterface; param is written as a bare
		// number, so only msg needs escaping.
		String evalString;
		// msg is JSON-escaped, so a quote or newline in it keeps the JSON valid.
		String safeMsg = PlatformBridge.escapeJson(msg);
		// The payload shape depends on the code. Codes 100, 300, 400, 500 and 3000 send
		// {"code":param,"msg":"..."}. Code 200 sends {"param":param,"msg":"..."}. Any other code
		// adds a type field, e.g. callback 7, param 1, msg "ok" gives
		// {"type":7,"param":1,"msg":"ok"}.
		switch (callback) {
			case 100:
			case 300:
			case 400:
			case 500:
			case 3000:
				evalString = "{\"code\":" + param + ",\"msg\":\"" + safeMsg + "\"}";
				mNativeAndroid.callExternalInterface(function, evalString);
				break;
			case 200:
				evalString = "{\"param\":" + param + ",\"msg\":\"" + safeMsg + "\"}";
				mNativeAndroid.callExternalInterface(function, evalString);
				break;
			default:
				evalString = "{\"type\":" + callback + ",\"param\":" + param + ",\"msg\":\"" + safeMsg + "\"}";
				mNativeAndroid.callExternalInterface(function, evalString);
				break;
		}
	}

	/**
	 * 发送信息
	 */
	public void sendInfo(String roleJson) {
		LogUtil.e(TAG, "sendInfo");
		// roleJson is handed to EwdSendInfoTask as it is; it is not parsed or checked here.
		runOnUiThread(new EwdSendInfoTask(this, roleJson));
	}

	/**
	 * 显示Banner广告
	 */
	public void showBanner(final int banneType) {
		LogUtil.e(TAG, "showBanner---param:" + banneType);
		// Like closeBanner, the task is built from the type alone, without this activity.
		runOnUiThread(new ShowBannerTask2(banneType));
	}

	/**
	 * 显示客服中心
	 */
	public void showCustomerService() {
		LogUtil.e(TAG, "showCustomerService");
		runOnUiThread(new ShowCustomerServiceRunnable(this));
	}

	/**
	 * 展示全屏视频广告
	 */
	public void showFullVideo(final int callbackId) {
		LogUtil.e(TAG, "showFullVideo---param:" + callbackId);
		runOnUiThread(new EwdShowFullVideoTask(this, callbackId));
	}

	/**
	 * 展示插屏广告
	 */
	public void showInterstitialAd(final int interstitialIndex) {
		LogUtil.e(TAG, "showInterstitialAd---param:" + interstitialIndex);
		runOnUiThread(new ShowInterstitialTask(interstitialIndex));
	}

	/**
	 * 展示插屏广告2
	 */
	public void showInterstitialAd2(String adId, int engineId) {
		LogUtil.e(TAG, "showInterstitialAd2---adId:" + adId + ", param:" + engineId);
		runOnUiThread(new ShowInterstitial2Task(adId, engineId));
	}

	/**
	 * 显示Banner广告（自渲染广告）
	 */
	public void showNativeBanner(final int banneType) {
		LogUtil.e(TAG, "showNativeBanner---param:" + banneType);
		runOnUiThread(new ShowNativeBannerTask(this, banneType));
	}

	/**
	 * 展示插屏广告(自渲染广告)
	 */
	public void showNativeInterstitialAd(final int interstitialIndex) {
		LogUtil.e(TAG, "showNativeInterstitialAd---param:" + interstitialIndex);
		runOnUiThread(new ShowNativeInterstitialAdTask(this, interstitialIndex));
	}

	/**
	 * 展示插屏广告2(自渲染广告)
	 */
	public void showNativeInterstitialAd2(String adId, int engineId) {
		LogUtil.e(TAG, "showNativeInterstitialAd2---adId:" + adId + ", param:" + engineId);
		runOnUiThread(new EwdShowNativeInterstitial2Task(this, adId, engineId));
	}

	/**
	 * 显示激励视频广告
	 */
	public void showRewardVideo(final int callbackId) {
		LogUtil.e(TAG, "showRewardVideo---param:" + callbackId);
		runOnUiThread(new ShowRewardVideoTask(this, callbackId));
	}

	/**
	 * 展示特殊广告
	 */
	public void showSpecAd(final int specAdId) {
		LogUtil.e(TAG, "showSpecAd---param:" + specAdId);
		runOnUiThread(new ShowSpecAdRunnable(this, specAdId));
	}

	/**
	 * 显示开屏广告
	 */
	public void showSplashAd() {
		LogUtil.e(TAG, "showSplashAd");
		runOnUiThread(new EwdShowSplashAdTask(this));
	}

	/**
	 * 弹出短提示
	 *
	 * @param msg 需要显示的提示文字
	 */
	public void showToast(final String msg) {
		// The thread check only chooses the log text; either way the toast goes through
		// runOnUiThread, which runs it at once on the UI thread and queues it otherwise.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			LogUtil.e(TAG, "showToast---UI");
		} else {
			LogUtil.e(TAG, "showToast---非UI");
		}
		runOnUiThread(new EwdShowToastTask(this, msg));
	}

	/**
	 * 上报统计事件
	 *
	 * @param event 事件名
	 * @param data  事件参数
	 */
	public void tdEvent(final String event, final String data) {
		LogUtil.e(TAG, "tdEvent");
		// Unlike most bridge methods, the event goes straight to AdManager on the caller's thread
		// without runOnUiThread.
		AdManager.getInstance().tdEvent(event, data);
	}

	/**
	 * 实名验证
	 */
	public void verified() {
		LogUtil.e(TAG, "verified");
		runOnUiThread(new EwdVerifiedTask(this));
	}

	/**
	 * 处理返回键
	 */
	public boolean onBackPressed(Activity activity) {
		LogUtil.e(TAG, "onBackPressed");
		// This overload is separate from the no-argument onBackPressed override: it takes any
		// activity and returns whatever AdManager decides.
		return AdManager.getInstance().onBackPressed(activity);
	}

	/**
	 * Empty in this class; because it is protected, a subclass can override it to bind more names
	 * during onCreate.
	 */
	protected void setChannelExternalInterfaces() {
	}
}
