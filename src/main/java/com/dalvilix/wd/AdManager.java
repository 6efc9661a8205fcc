/*
 * Game-facing singleton that forwards lifecycle, account, pay and jump calls to one channel
 * wrapper, and files every ad manager it builds so later calls by param can find it. Every init
 * goes through keep, which destroys whatever manager was already under that key. Show, close and
 * isHide go through find, which logs a miss and yields null; the null-tolerant helpers then do
 * nothing or report hidden. Most maps live on the wrapper, so its on...Destroy calls empty them,
 * while full videos and spec ads live here and go only on release. One-to-many kinds need an init2
 * call for each param first, then one _Over call for the adId.
 */
package com.dalvilix.wd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.analytics.td.TdAgent;
import com.dalvilix.cloudconfig.oppo.AbstractAdManager;
import com.dalvilix.cloudconfig.oppo.AccountCallbacks;
import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.AppUpdater;
import com.dalvilix.cloudconfig.oppo.BaseBannerManager;
import com.dalvilix.cloudconfig.oppo.BaseInterstitialManager;
import com.dalvilix.cloudconfig.oppo.BaseOnlyInterstitialManager;
import com.dalvilix.cloudconfig.oppo.FullVideoAdListener;
import com.dalvilix.cloudconfig.oppo.InitListener;
import com.dalvilix.cloudconfig.oppo.InterstitialAdCallback;
import com.dalvilix.cloudconfig.oppo.InterstitialVideoManager;
import com.dalvilix.cloudconfig.oppo.LogUtil;
import com.dalvilix.cloudconfig.oppo.ManifestMetaReader;
import com.dalvilix.cloudconfig.oppo.NativeInterstitialManager;
import com.dalvilix.cloudconfig.oppo.PayListener;
import com.dalvilix.cloudconfig.oppo.RewardVideoAdListener;
import com.dalvilix.cloudconfig.oppo.SpecAdCallback;
import com.dalvilix.cloudconfig.oppo.ToastUtil;
import com.dalvilix.cloudconfig.oppo.WdSDKWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the engine bridges call. It drives the channel wrapper and keeps each ad manager that an
 * init builds under its ad kind and the game's param (the one-to-many kinds under adId, then
 * param), so that show, close, isHide and destroy reach that manager. The init calls take
 * (adId, openId, param, limit); the channel's get...Wrapper take limit before param.
 */
public class AdManager {
	private static final String TAG = "AdManager";
	/** The codes LoginListener reports a successful login with, and logout's. */
	private static final int LOGIN_OK = 301;
	private static final int LOGOUT_OK = 3001;
	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static final AdManager INSTANCE = new AdManager();

	/**
	 * Fetched once when the singleton is built; every call below reads and writes this same
	 * wrapper object.
	 */
	private final WdSDKWrapper mWrapper = WdSDKWrapper.getInstance();
	/** The channel's full-screen video ads (interstitial managers on "video_" ids), by param. */
	private final Map<Integer, BaseInterstitialManager> mFullVideoMap = new HashMap<>();
	/** The spec ads (native interstitial managers kept apart from the native interstitials), by param. */
	private final Map<Integer, BaseInterstitialManager> mSpecAdMap = new HashMap<>();
	/**
	 * At most one updater at a time: initAppUpdate releases the previous one before replacing it,
	 * and release sets the field back to null.
	 */
	private AppUpdater mAppUpdater;
	/**
	 * Held in memory only: false at each process start, and changed only by login's callback and
	 * by logout.
	 */
	private boolean mIsLogin;

	public static AdManager getInstance() {
		return INSTANCE;
	}

	private AdManager() {
	}

	/**
	 * Reads the wrapper's flag; initActivity here does not set it.
	 */
	public boolean hasInitActivity() {
		return mWrapper.mHasInitActivity;
	}

	/** Initialises the channel's SDKs (the game-centre one once); the listener hears the result. */
	public void initActivity(Activity activity, boolean isOpenDebug, InitListener listener) {
		// Only the application context is stored, so the wrapper keeps no reference to this
		// activity.
		mWrapper.mContext = activity.getApplicationContext();
		mWrapper.mInitListener = listener;
		// The application-level init is skipped once the wrapper's flag is true; this method reads
		// the flag but never sets it.
		if (!mWrapper.mHasInitApplication) {
			mWrapper.initSDKApplication(activity.getApplication(), isOpenDebug);
		}
		// Runs on every call. The listener is stored first so the result has somewhere to go.
		mWrapper.initSDKActivity();
	}

	/**
	 * These lifecycle calls only forward. In BaseWdSDKWrapper, onStart, onRestart and onStop do
	 * nothing unless the channel wrapper overrides them.
	 */
	public void onCreate(Activity activity) {
		mWrapper.onCreate(activity);
	}

	public void onStart(Activity activity) {
		mWrapper.onStart(activity);
	}

	public void onRestart(Activity activity) {
		mWrapper.onRestart(activity);
	}

	public void onResume(Activity activity) {
		mWrapper.onResume(activity);
	}

	public void onPause(Activity activity) {
		mWrapper.onPause(activity);
	}

	public void onStop(Activity activity) {
		mWrapper.onStop(activity);
	}

	/**
	 * Forwards only; the managers filed in this class survive it until release is called.
	 */
	public void onDestroy(Activity activity) {
		mWrapper.onDestroy(activity);
	}

	/** After onDestroy: the full videos and spec ads kept here go, and the updater with them. */
	public void release() {
		// Both maps are destroyed and emptied, so later show or isHide calls on them log a miss
		// and report hidden.
		BaseWdSDKWrapper.destroyAll(mFullVideoMap);
		BaseWdSDKWrapper.destroyAll(mSpecAdMap);
		// The receiver is unregistered before the field is cleared; a second release finds null
		// and returns at once.
		release(mAppUpdater);
		mAppUpdater = null;
	}

	public void onNewIntent(Activity activity, Intent intent) {
		mWrapper.onNewIntent(activity, intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		mWrapper.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public boolean onBackPressed(Activity activity) {
		return mWrapper.onBackPressed(activity);
	}

	/** With no connection the player is told with a toast. */
	public void checkNetwork(Activity activity) {
		// A null service, a null active network and a network that is not connected all lead to
		// the toast; a connected network gives no message.
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			LogUtil.e(TAG, "checkNetwork---无网络连接");
			ToastUtil.show(activity, "网络未连接，请检查网络设置");
		}
	}

	/** The updater's download receiver is registered here and unregistered on release. */
	public void initAppUpdate(Activity activity) {
		// Any earlier updater is released first, so calling initAppUpdate twice leaves only the
		// new receiver registered.
		release(mAppUpdater);
		mAppUpdater = new AppUpdater(activity);
		mAppUpdater.registerReceiver();
	}

	/** The receiver goes with the updater; one whose context is already gone has none left. */
	private static void release(AppUpdater updater) {
		if (updater == null) {
			return;
		}
		try {
			// Caught so that release and initAppUpdate carry on when the receiver is no longer
			// registered.
			updater.unregisterReceiver();
		} catch (IllegalArgumentException e) {
			LogUtil.e(TAG, "release---receiver already unregistered");
		}
	}

	public void checkAppUpdate() {
		// Before initAppUpdate, or after release, this does nothing.
		if (mAppUpdater != null) {
			mAppUpdater.checkUpdate();
		}
	}

	/** The game hears the login result; a successful one makes isLogin true until logout. */
	public void login(Activity activity, final AccountCallbacks.LoginCallback callback) {
		// The wrapper's result passes through this lambda, so the flag is set before the game
		// hears the code.
		mWrapper.login(activity, (code, msg) -> {
			// Only 301 sets the flag, and no code clears it here. A failed login after a good one
			// therefore still reads as logged in.
			if (code == LOGIN_OK) {
				mIsLogin = true;
			}
			if (callback != null) {
				callback.onLogin(code, msg);
			}
		});
	}

	/** The channel has no logout call: the login state is cleared and the game told. */
	public void logout(Activity activity, AccountCallbacks.LogoutListener listener) {
		// Only the local flag changes; the wrapper is not called, and a non-null listener always
		// hears 3001.
		mIsLogin = false;
		if (listener != null) {
			listener.onLogout(LOGOUT_OK, "已退出登录");
		}
	}

	public boolean isLogin() {
		return mIsLogin;
	}

	public void verified(Activity activity, AccountCallbacks.VerifiedCallback callback) {
		mWrapper.verified(activity, callback);
	}

	public void sendInfo(Activity activity, String info, AccountCallbacks.RoleInfoCallback callback) {
		mWrapper.sendInfo(activity, info, callback);
	}

	public void onQuitGame(Activity activity) {
		mWrapper.onQuitGame(activity);
	}

	/** The channel from the manifest meta-data ("channel"). */
	public String getChannel() {
		return String.valueOf(ManifestMetaReader.getChannel(mWrapper.mContext));
	}

	public void tdEvent(String eventId, String label) {
		TdAgent.onEvent(eventId, label);
	}

	public void jump2Market(Activity activity) {
		mWrapper.jump2Market(activity);
	}

	public void jump(Activity activity, int type) {
		mWrapper.jump(activity, type);
	}

	/** The channel has no customer service: the player is told so. */
	public void showCustomerService(Activity activity) {
		ToastUtil.show(activity, "当前渠道暂无客服功能");
	}

	public void initPay(Activity activity, PayListener listener) {
		// Only stores the listener on the wrapper, which hands it out through getPayListener; a
		// later initPay replaces it.
		mWrapper.mPayListener = listener;
	}

	public void pay(Activity activity, String name, String desc, int price, int param) {
		mWrapper.pay(activity, name, desc, price, param);
	}

	public void showSplashAd(Activity activity) {
		mWrapper.showSplashAd(activity);
	}

	public void initBanner(Activity activity, String adId, String openId, int param, int limit, AdStateCallback listener) {
		keep(mWrapper.mBannerMap, param, mWrapper.getBannerWrapper(activity, adId, openId, limit, param, listener));
	}

	public void showBanner(int param) {
		// An unknown param is logged by find and then ignored by show; close and isHide treat it
		// the same way.
		show(find(mWrapper.mBannerMap, param, "showBanner"));
	}

	public void closeBanner(int param) {
		close(find(mWrapper.mBannerMap, param, "closeBanner"));
	}

	public void initInterstitialAd(Activity activity, String adId, String openId, int param, int limit, AdEventListener listener) {
		keep(mWrapper.mInterstitialMap, param, mWrapper.getInterstitialWrapper(activity, adId, openId, limit, param, listener));
	}

	public boolean isInterstitialAdHide(int param) {
		return isHide(find(mWrapper.mInterstitialMap, param, "isInterstitialAdHide"));
	}

	public void showInterstitialAd(int param) {
		show(find(mWrapper.mInterstitialMap, param, "showInterstitialAd"));
	}

	/** Builds the one-to-many interstitial; initInterstitialAd2_Over gives it its listener and loads it. */
	public void initInterstitialAd2(Activity activity, String adId, String openId, int param, int limit) {
		// byAdId creates the adId's inner map on first use, so adId "a" with params 1 and 2 gives
		// {"a": {1: m1, 2: m2}}. These managers have no listener and are not loaded until the
		// _Over call.
		keep(byAdId(mWrapper.mInterstitial2Map, adId), param, mWrapper.getOnlyInterstitialWrapper(activity, adId, openId, limit, param));
	}

	public void initInterstitialAd2_Over(String adId, InterstitialAdCallback callback) {
		over(mWrapper.mInterstitial2Map, adId, callback);
	}

	public boolean isInterstitialAdHide2(String adId, int param) {
		// inAdId gives an empty map for an unknown adId, so a lookup never adds an entry. find's
		// log then carries the call name with the adId.
		return isHide(find(inAdId(mWrapper.mInterstitial2Map, adId), param, "isInterstitialAdHide2 " + adId));
	}

	public void showInterstitialAd2(String adId, int param) {
		show(find(inAdId(mWrapper.mInterstitial2Map, adId), param, "showInterstitialAd2 " + adId));
	}

	public void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int limit, AdEventListener listener) {
		// Keys are strings: param 3 is kept as "native_interstitial_3", and the isHide and show
		// calls build the same key.
		keep(mWrapper.mNIMap, "native_interstitial_" + param, mWrapper.getNativeInterstitialWrapper(activity, adId, openId, limit, param, listener));
	}

	public boolean isNativeInterstitialAdHide(int param) {
		return isHide(find(mWrapper.mNIMap, "native_interstitial_" + param, "isNativeInterstitialAdHide"));
	}

	public void showNativeInterstitialAd(int param) {
		show(find(mWrapper.mNIMap, "native_interstitial_" + param, "showNativeInterstitialAd"));
	}

	public void initNativeInterstitialAd2(Activity activity, String adId, String openId, int param, int limit) {
		// Same layout as the interstitial2 map, adId then param; the managers load only on
		// initNativeInterstitialAd2_Over.
		keep(byAdId(mWrapper.mNativeInterstitial2Map, adId), param, mWrapper.getOnlyNativeInterstitialWrapper(activity, adId, openId, limit, param));
	}

	public void initNativeInterstitialAd2_Over(String adId, InterstitialAdCallback callback) {
		over(mWrapper.mNativeInterstitial2Map, adId, callback);
	}

	public boolean isNativeInterstitialAdHide2(String adId, int param) {
		return isHide(find(inAdId(mWrapper.mNativeInterstitial2Map, adId), param, "isNativeInterstitialAdHide2 " + adId));
	}

	public void showNativeInterstitialAd2(String adId, int param) {
		show(find(inAdId(mWrapper.mNativeInterstitial2Map, adId), param, "showNativeInterstitialAd2 " + adId));
	}

	public void initNativeBanner(Activity activity, String adId, String openId, int param, int limit, AdStateCallback listener) {
		keep(mWrapper.mNativeBannerMap, param, mWrapper.getNativeBannerWrapper(activity, adId, openId, limit, param, listener));
	}

	public void showNativeBanner(int param) {
		show(find(mWrapper.mNativeBannerMap, param, "showNativeBanner"));
	}

	public void closeNativeBanner(int param) {
		close(find(mWrapper.mNativeBannerMap, param, "closeNativeBanner"));
	}

	/** A native interstitial of its own, reporting to the spec-ad callback. */
	public void initSpecAd(Activity activity, String adId, String openId, int param, int limit, SpecAdCallback listener) {
		// Built by the same wrapper method as a native interstitial but kept in this class's map.
		// The wrapper's onNativeInterstitialAdDestroy therefore does not reach it; only release
		// destroys it.
		keep(mSpecAdMap, param, mWrapper.getNativeInterstitialWrapper(activity, adId, openId, limit, param, listener));
	}

	public boolean isSpecAdHide(int param) {
		return isHide(find(mSpecAdMap, param, "isSpecAdHide"));
	}

	public void showSpecAd(int param) {
		show(find(mSpecAdMap, param, "showSpecAd"));
	}

	/** Dismisses the popup, as WdSDKWrapper.closeNativeInterstitialAd does for a native interstitial. */
	public void closeSpecAd(int param) {
		// An unknown param gives null, which fails the instanceof test; a manager of any other
		// class is also left alone.
		BaseInterstitialManager manager = find(mSpecAdMap, param, "closeSpecAd");
		if (manager instanceof NativeInterstitialManager) {
			((NativeInterstitialManager) manager).dismissPopup();
		}
	}

	/**
	 * The channel's full-screen video: an interstitial on the adId with "video_" in front. With no
	 * id after "video_" the wrapper has nothing to split off, so the video is built here on the
	 * empty id, and the SDK's refusal reaches the listener.
	 */
	public void initFullVideo(Activity activity, String adId, String openId, int param, int limit, FullVideoAdListener listener) {
		// The prefix is added only when missing: "123" becomes "video_123", "video_123" stays, and
		// "" becomes "video_", the case handled below.
		String videoId = adId.startsWith("video_") ? adId : "video_" + adId;
		if (!videoId.equals("video_")) {
			// Built by the wrapper as an ordinary interstitial; the FullVideoAdListener is passed
			// where an AdEventListener is taken.
			keep(mFullVideoMap, param, mWrapper.getInterstitialWrapper(activity, videoId, openId, limit, param, listener));
			return;
		}
		// Built and loaded here rather than by the wrapper; the listener is set before load so the
		// load's outcome is heard.
		BaseInterstitialManager video = new InterstitialVideoManager.Builder().setActivity(activity).setAdUnitId("")
				.setOpenId(openId).setPosition(param).setLimit(limit).build();
		video.setListener(listener);
		video.load();
		// Kept like a wrapper-built video, so show, isHide and release treat it the same way.
		keep(mFullVideoMap, param, video);
	}

	public boolean isFullVideoHide(int param) {
		return isHide(find(mFullVideoMap, param, "isFullVideoHide"));
	}

	public void showFullVideo(int param) {
		show(find(mFullVideoMap, param, "showFullVideo"));
	}

	public void initRewardVideo(Activity activity, String adId, String openId, int param, int limit, RewardVideoAdListener listener) {
		keep(mWrapper.mRewardVideoMap, param, mWrapper.getRewardVideoWrapper(activity, adId, openId, limit, param, listener));
	}

	public boolean isRewardVideoHide(int param) {
		return isHide(find(mWrapper.mRewardVideoMap, param, "isRewardVideoHide"));
	}

	public void showRewardVideo(int param) {
		show(find(mWrapper.mRewardVideoMap, param, "showRewardVideo"));
	}

	/** Keeps the manager under its key; one an earlier init kept there is destroyed. */
	private static <K, M extends AbstractAdManager<?>> void keep(Map<K, M> managers, K key, M manager) {
		// Map.put returns what was under the key before. If initBanner runs twice with param 1, B2
		// replaces B1 and B1 is destroyed. If the wrapper hands back the same object, it stays
		// alive.
		M old = managers.put(key, manager);
		if (old != null && old != manager) {
			old.destroy();
		}
	}

	private static <K, M> M find(Map<K, M> managers, K key, String call) {
		// On a miss the call name and key are logged and null is still returned; every caller
		// handles null.
		M manager = managers.get(key);
		if (manager == null) {
			LogUtil.e(TAG, call + "---广告未初始化 或 当前'param'与初始化方法使用的'param'不一致---param:" + key);
		}
		return manager;
	}

	private static Map<Integer, BaseOnlyInterstitialManager> byAdId(Map<String, Map<Integer, BaseOnlyInterstitialManager>> managers, String adId) {
		// Created and stored on first use, so later init2 calls on the same adId add to one inner
		// map.
		Map<Integer, BaseOnlyInterstitialManager> byParam = managers.get(adId);
		if (byParam == null) {
			byParam = new HashMap<>();
			managers.put(adId, byParam);
		}
		return byParam;
	}

	private static Map<Integer, BaseOnlyInterstitialManager> inAdId(Map<String, Map<Integer, BaseOnlyInterstitialManager>> managers, String adId) {
		Map<Integer, BaseOnlyInterstitialManager> byParam = managers.get(adId);
		// The empty map is never stored, so checks on an adId that was never inited leave the
		// outer map unchanged.
		return byParam == null ? Collections.<Integer, BaseOnlyInterstitialManager>emptyMap() : byParam;
	}

	/** The "_Over" step: every param's manager of the adId gets the listener and loads. */
	private static void over(Map<String, Map<Integer, BaseOnlyInterstitialManager>> managers, String adId, InterstitialAdCallback callback) {
		// find runs on the outer map here: an adId with no init2 call is logged under "_Over" and
		// skipped.
		Map<Integer, BaseOnlyInterstitialManager> byParam = find(managers, adId, "_Over");
		if (byParam == null) {
			return;
		}
		// Every manager of the adId is given the listener and loaded again, including ones an
		// earlier _Over already loaded. Managers inited after this call get no listener until
		// _Over runs again.
		for (BaseOnlyInterstitialManager manager : byParam.values()) {
			manager.setListener(callback);
			manager.load();
		}
	}

	private static void show(AbstractAdManager<?> manager) {
		if (manager != null) {
			manager.show();
		}
	}

	private static void close(BaseBannerManager manager) {
		if (manager != null) {
			manager.close();
		}
	}

	/** No ad kept under the param: the game hides its button. */
	private static boolean isHide(AbstractAdManager<?> manager) {
		return manager == null || manager.isHide();
	}
}
