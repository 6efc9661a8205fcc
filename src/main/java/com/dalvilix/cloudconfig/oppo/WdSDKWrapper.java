/*
 * Adapts the shared wrapper base to one Android channel's game-center, push and ad SDKs, as a
 * single lazily created instance. Setup runs in steps: initSDKApplication starts the game-center
 * SDK with the manifest app secret, initSDKActivity starts the ad SDK and reports 101 or 110 to
 * the init listener, and onCreate turns on push only when both push keys are present. Account,
 * pay, jump and quit calls hand work to the game-center SDK through callback objects that hold
 * this wrapper. Most ad getters build a manager, attach the listener and start loading it, while
 * the many-to-one native interstitial keeps two maps keyed by param that onDestroy clears.
 */
package com.dalvilix.cloudconfig.oppo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class WdSDKWrapper extends com.dalvilix.wd.BaseWdSDKWrapper { // 渠道: OPPO
	private static final String TAG = "WdSDKWrapper";
	public static final String OPPO_WD_SDK_VERSION = "1.15"; // OPPO 包版本
	/**
	 * The first adIds array registered for a param stays in use. Later init calls for that param
	 * reuse it and ignore their own array until onMultipleNativeInterstitialAdDestroy clears the
	 * map.
	 */
	private Map<String, String[]> mAdIdMap = new HashMap<>(); // Key: param 字符串。Value: adId字符串数组
	/**
	 * Keys join param and adId with an underscore, so param 3 and adId "a1" give "3_a1". An entry
	 * appears only once a wrapper has been built for that pair.
	 */
	private Map<String, MultipleNativeAdWrapper> mMNIMap = new HashMap<>(); // Key: param和adId的组合adKey。Value: MultipleNativeAdWrapper对象
	private ICallBackResultService mPushCallback;
	/**
	 * Set only when both push keys are found in onCreate. Pause, resume and unregister in the
	 * lifecycle methods are skipped while it is false.
	 */
	private boolean mEnablePushSDK = false;

	/**
	 * The token and ssoid result arrives in TokenCallback, which is given this wrapper and the
	 * activity.
	 */
	final void doGetTokenAndSsoid(Activity activity) {
		LogUtil.e(TAG, "doGetTokenAndSsoid");
		GameCenterSDK.getInstance().doGetTokenAndSsoid(new TokenCallback(this, activity));
	}

	/**
	 * Wraps the token and ssoid in one request, and the answer goes to UserInfoCallback.
	 */
	final void doGetUserInfoByCpClient(Activity activity, String accessToken, String ssoid) {
		LogUtil.e(TAG, "doGetUserInfoByCpClient---ssoid:" + ssoid);
		ReqUserInfoParam reqUserInfoParam = new ReqUserInfoParam(accessToken, ssoid);
		GameCenterSDK.getInstance().doGetUserInfo(reqUserInfoParam, new UserInfoCallback(this));
	}

	/**
	 * InstanceHolder is loaded on the first call, so the single instance is created then, and
	 * class initialization guarantees that happens once.
	 */
	public static WdSDKWrapper getInstance() {
		return WdSDKWrapper.InstanceHolder.INSTANCE;
	}

	// OPPO 支持登录接口
	@Override
	public void login(Activity activity, AccountCallbacks.LoginCallback callback) {
		// The login outcome reaches the caller's callback through LoginListener, which also holds
		// this wrapper and the activity.
		GameCenterSDK.getInstance().doLogin(activity, new LoginListener(this, callback, activity));
	}

	private void sendRoleInfo(String roleId, String roleName, int roleLevel, String realmId, String realmName, String chapter, int combatValue, int pointValue, AccountCallbacks.RoleInfoCallback callback) {
		LogUtil.e(TAG, "sendRoleInfo---roleId:" + roleId + ", roleName:" + roleName + ", roleLevel:" + roleLevel + ", realmId:" + realmId + ", realmName:" + realmName + ", chapter:" + chapter + ", combatValue:" + combatValue + ", pointValue:" + pointValue);
		// A value of -1 in combatValue or pointValue means absent. With both -1 the map stays
		// null; with one set it holds only that key, so combatValue 500 and pointValue -1 give
		// {combatValue=500}.
		Map<String, Number> map= null;
		if (combatValue != -1 || pointValue != -1) {
			map = new HashMap<>();
			if (combatValue != -1) {
				map.put("combatValue", combatValue);
			}
			if (pointValue != -1) {
				map.put("pointValue", pointValue);
			}
		}
		ReportUserGameInfoParam reportUserGameInfoParam = new ReportUserGameInfoParam(
				roleId,
				roleName,
				roleLevel,
				realmId,
				realmName,
				chapter,
				map);
		// The report result goes to RoleReportListener together with the caller's callback.
		GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new RoleReportListener(this, callback));
	}

	@Override
	public void sendInfo(Activity activity, String str, AccountCallbacks.RoleInfoCallback callback) {
		LogUtil.e(TAG, "sendInfo---str:" + str);
		try {
			JSONObject strJO = new JSONObject(str);
			// combatValue and pointValue are optional (-1 leaves them out); if another key is missing
			// or not of its type, the exception is logged below, no report is sent and the callback
			// hears the failure (410).
			sendRoleInfo(strJO.getString("roleId"), strJO.getString("roleName"), strJO.getInt("roleLevel"),
					strJO.getString("realmId"), strJO.getString("realmName"), strJO.getString("chapter"),
					strJO.optInt("combatValue", -1), strJO.optInt("pointValue", -1), callback);
		} catch (Exception e) {
			LogUtil.e(TAG, "sendInfo---Exception:" + e);
			// A null callback is allowed, and the failure is then only logged.
			if (callback != null) {
				callback.onSendInfo(410, e.toString());
			}
		}
	}

	@Override
	public void onCreate(Activity activity) {
		// Both keys are read through mContext, which must already be set when onCreate runs.
		String pushAppKey = ManifestMetaReader.getMetaData(mContext, "oppo_push_appKey");
		String pushAppSecret = ManifestMetaReader.getMetaData(mContext, "oppo_push_appSecret");
		LogUtil.e(TAG, "onCreate---oppo_push_appKey:" + pushAppKey);
		if (TextUtils.isEmpty(pushAppKey) || TextUtils.isEmpty(pushAppSecret)) {
			LogUtil.e(TAG, "请检查'AndroidManifest.xml'文件中的'oppo_push_appKey'和'oppo_push_appSecret'标签元素");
		} else {
			mEnablePushSDK = true;
			// Notification channels exist only from API 26, so older devices skip creating them.
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationChannel msgChannel = new NotificationChannel("pld_game_msg", "活动通知", android.app.NotificationManager.IMPORTANCE_HIGH);
				NotificationChannel downloadChannel = new NotificationChannel("pld_game_download", "游戏下载", android.app.NotificationManager.IMPORTANCE_DEFAULT);
				if (manager != null) {
					manager.createNotificationChannel(msgChannel);
					manager.createNotificationChannel(downloadChannel);
				}
			}
			// Order matters here: the push SDK is initialised before register, and register comes
			// before the notification-permission request.
			HeytapPushManager.init(mContext, LogUtil.isDebug);
			mPushCallback = new PushCallback(this);
			HeytapPushManager.register(mContext, pushAppKey, pushAppSecret, mPushCallback);
			HeytapPushManager.requestNotificationPermission();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the permission names and results are forwarded; requestCode is dropped.
		PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
	}

	@Override
	public void getPermissions(Activity activity, PermissionCallback callback) {
		try {
			LogUtil.e(TAG, "getPermissions");
			PermissionHelper.getInstance().requestPermissions(activity, getPermissionsArrays(), callback);
		} catch (Exception e) {
			// The exception is logged and not rethrown, so the callback may not hear about this
			// failure.
			LogUtil.logException(TAG, "getPermissions---Exception:", e);
		}
	}

	@Override
	public String[] getPermissionsArrays() {
		// These six permissions are asked for together by getPermissions.
		return new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.GET_ACCOUNTS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION,
		};
	}

	public final void closeNativeInterstitialAd(int param) {
		LogUtil.e(TAG, "closeNativeInterstitialAd---param:" + param);
		// The single native interstitial is found under "native_interstitial_" plus param. For
		// example, param 2 looks up "native_interstitial_2", so param must match the one used when
		// the ad was created.
		String adId = "native_interstitial_" + param;
		NativeInterstitialManager nativeInterstitialManager = (NativeInterstitialManager) mNIMap.get(adId);
		if(nativeInterstitialManager != null) {
			nativeInterstitialManager.dismissPopup();
		} else {
			LogUtil.e(TAG, "'原生插屏广告'关闭失败: 广告未初始化 或 当前'param'与初始化方法使用的'param'不一致---param:" + param);
		}
	}

	@Override
	public BaseBannerManager getBannerWrapper(Activity activity, String adId, String openId, int limit, int param, AdStateCallback listener) {
		BannerAdBuilder.BannerBuilder bannerBuilder = new BannerAdBuilder.BannerBuilder()
				.setActivity(activity)
				.setAdUnitId(adId)
				.setPosition(param)
				.setLimit(limit);
		// A missing openId does not stop the banner: it is still built and loaded, and only a log
		// line records the gap.
		if (!TextUtils.isEmpty(openId)) {
			bannerBuilder.setOpenId(openId);
		} else {
			LogUtil.e(TAG, "请设置'Banner广告'的openId");
		}
		BaseBannerManager manager = bannerBuilder.build();
		manager.setListener(listener);
		manager.load();
		return manager;
	}

	@Override
	public BaseInterstitialManager getInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param, AdEventListener listener) {
		BaseInterstitialManager manager;
		// An adId like "video_123" selects the video interstitial with unit id "123". Only the
		// text between the first and second underscore is used, so "video_12_3" yields "12". Any
		// other adId goes whole to the plain interstitial.
		if (adId.startsWith("video_")) {
			LogUtil.e(TAG, "getInterstitialWrapper---'插屏视频广告'");
			InterstitialVideoManager.Builder builder = new InterstitialVideoManager.Builder()
					.setActivity(activity)
					.setAdUnitId(adId.split("_")[1])
					.setPosition(param)
					.setLimit(limit);
			if (!TextUtils.isEmpty(openId)) {
				builder.setOpenId(openId);
			} else {
				LogUtil.e(TAG, "请设置'插屏视频广告'的openId");
			}
			manager = builder.build();
		} else {
			LogUtil.e(TAG, "getInterstitialWrapper---'插屏广告'");
			InterstitialManager.Builder builder = new InterstitialManager.Builder()
					.setActivity(activity)
					.setAdUnitId(adId)
					.setPosition(param)
					.setLimit(limit);
			if (!TextUtils.isEmpty(openId)) {
				builder.setOpenId(openId);
			} else {
				LogUtil.e(TAG, "请设置'插屏广告'的openId");
			}
			manager = builder.build();
		}
		manager.setListener(listener);
		manager.load();
		return manager;
	}

	@Override
	public BaseRewardVideoManager getRewardVideoWrapper(Activity activity, String adId, String openId, int limit, int param, RewardVideoAdListener listener) {
		// For the reward video, param is passed through setIndex rather than setPosition.
		RewardVideoAdManager.Builder builder = new RewardVideoAdManager.Builder()
				.setActivity(activity)
				.setAdUnitId(adId)
				.setIndex(param)
				.setLimit(limit);
		if (!TextUtils.isEmpty(openId)) {
			builder.setOpenId(openId);
		} else {
			LogUtil.e(TAG, "请设置'激励视频'的openId");
		}
		BaseRewardVideoManager baseRewardVideoManager = builder.build();
		baseRewardVideoManager.setListener(listener);
		baseRewardVideoManager.load();
		return baseRewardVideoManager;
	}

	@Override
	public BaseOnlyInterstitialManager getOnlyInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param) {
		// This manager is returned without a listener and without load being called, unlike the
		// getters above.
		OnlyInterstitialManager.Builder builder = new OnlyInterstitialManager.Builder()
				.setActivity(activity)
				.setPosId(adId)
				.setIndex(param)
				.setLimit(limit);
		if (!TextUtils.isEmpty(openId)) {
			builder.setOpenId(openId);
		} else {
			LogUtil.e(TAG, "请设置'插屏广告(1对多)'的openId");
		}
		return builder.build();
	}

	@Override
	public BaseOnlyInterstitialManager getOnlyNativeInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param) {
		// Like getOnlyInterstitialWrapper, this returns the built manager with no listener and no
		// load.
		OnlyNativeInterstitialManager.Builder builder = new OnlyNativeInterstitialManager.Builder()
				.setActivity(activity)
				.setAdUnitId(adId)
				.setIndex(param)
				.setLimit(limit);
		if (!TextUtils.isEmpty(openId)) {
			builder.setOpenId(openId);
		} else {
			LogUtil.e(TAG, "请设置'原生插屏广告(1对多)'的openId");
		}
		return builder.build();
	}

	@Override
	public void initSDKApplication(Application application, boolean isOpenDebug) {
		// The flag is set before the secret check, so it reads true even when the game-center SDK
		// was not initialised.
		mHasInitApplication = true;
		String appSecret = ManifestMetaReader.getMetaData(mContext, "app_secret");
		if (TextUtils.isEmpty(appSecret)) {
			LogUtil.e(TAG, "请检查'AndroidManifest.xml'文件中的'app_secret'标签元素");
		} else {
			GameCenterSDK.init(appSecret, application);
			LogUtil.e(TAG, "OPPO 单机SDK已初始化");
		}
	}

	@Override
	public void initSDKActivity() {
		mHasInitActivity = true;
		// mInitListener, when set, hears both outcomes: 101 after the ad SDK init, and 110 when
		// the app id meta-data is empty.
		String appId = ManifestMetaReader.getMetaData(mContext, "oppo_ad_appId");
		if (TextUtils.isEmpty(appId)) {
			LogUtil.e(TAG, "请检查'AndroidManifest.xml'文件中的'oppo_ad_appId'标签元素");
			if (mInitListener != null) {
				mInitListener.onInit(110, "请检查'AndroidManifest.xml'文件中的'oppo_ad_appId'标签元素");
			}
		} else {
			InitParams initParams = new InitParams.Builder()
					.setDebug(LogUtil.isDebug)      //是否打开debug开关
					.build();
			// The ad SDK receives the application context, not mContext itself.
			MobAdManager.getInstance().init(mContext.getApplicationContext(), appId, initParams);
			if (mInitListener != null) {
				mInitListener.onInit(101, "OPPO 广告SDK已初始化");
			}
		}
	}

	public void initMultipleNativeInterstitialAd(Activity activity, String[] adIds, String openId, int param, int limit, AdEventListener listener) { // 原生插屏广告(多对1)
		LogUtil.e(TAG, "initMultipleNativeInterstitialAd---adIds:" + Arrays.toString(adIds) + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
		// Limits of -1 and -2 are accepted. Anything below -2 returns before either map changes.
		if (limit < -2) {
			LogUtil.e(TAG, "'原生插屏广告(多对1)'初始化失败：参数错误, limit 不能小于-2");
			return;
		}
		// param becomes its decimal string, so 5 becomes "5", to key mAdIdMap.
		String paramStr = param + "";
		if (!mAdIdMap.containsKey(paramStr) || mAdIdMap.get(paramStr) == null) {
			LogUtil.e(TAG, "将'原生插屏广告(多对1)'(param=" + param + ")的 adIds 数组进行缓存");
			mAdIdMap.put(paramStr, adIds);
		} else {
			LogUtil.e(TAG, "从缓存里取出'原生插屏广告(多对1)'(param=" + param + ")的 adIds 数组");
			adIds = mAdIdMap.get(paramStr);
		}
		// Pairs already present in mMNIMap are skipped, so a repeated call builds wrappers only
		// for the pairs still missing.
		for (int i = 0; i < adIds.length; i++) {
			String adIdKey = param + "_" + adIds[i];
			LogUtil.e(TAG, "'原生插屏广告(多对1)'，当前从adIds数组取出第" + i + "个adId, param和adId的组合adKey:" + adIdKey);
			if (mMNIMap.containsKey(adIdKey) && mMNIMap.get(adIdKey) != null) {
				LogUtil.e(TAG, "请不要重复初始化'原生插屏广告(多对1)'，同一个param和adId的组合adKey(当前是:" + adIdKey + ")只会初始化一次");
				continue;
			}
			// Each wrapper built for this param reports param as its position.
			BaseInterstitialManager manager = getNativeInterstitialWrapper(activity, adIds[i], openId, limit, param, listener);
			if (manager != null) {
				LogUtil.e(TAG, "'原生插屏广告(多对1)'初始化");
				mMNIMap.put(adIdKey, manager);
			} else {
				LogUtil.e(TAG, "'原生插屏广告(多对1)'初始化失败：getNativeInterstitialWrapper 返回值为空");
			}
		}
	}

	@Override
	public BaseInterstitialManager getNativeInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param, AdEventListener listener) {
		// The many-to-one init above also uses this getter and stores each result in mMNIMap.
		NativeInterstitialManager.Builder builder = new NativeInterstitialManager.Builder()
				.setActivity(activity)
				.setAdId(adId)
				.setPosition(param)
				.setLimit(limit);
		if (!TextUtils.isEmpty(openId)) {
			builder.setOpenId(openId);
		} else {
			LogUtil.e(TAG, "请设置'原生插屏广告'的openId");
		}
		BaseInterstitialManager manager = builder.build();
		manager.setListener(listener);
		manager.load();
		return manager;
	}

	@Override
	public BaseBannerManager getNativeBannerWrapper(Activity activity, String adId, String openId, int limit, int param, AdStateCallback listener) {
		BaseBannerManager manager;
		// An adId like "templet_77" picks the template banner with pos id "77". Any other adId
		// goes whole to the plain native banner as its code id.
		if (adId.startsWith("templet_")) {
			LogUtil.e(TAG, "getInterstitialWrapper---'原生模板Banner广告'");
			NativeTempletBannerManager.Builder builder = new NativeTempletBannerManager.Builder()
					.setActivity(activity)
					.setPosId(adId.split("_")[1])
					.setIndex(param)
					.setLimit(limit);
			if (!TextUtils.isEmpty(openId)) {
				builder.setOpenId(openId);
			} else {
				LogUtil.e(TAG, "请设置'原生模板Banner广告'的openId");
			}
			manager = builder.build();
		} else {
			LogUtil.e(TAG, "getInterstitialWrapper---'原生Banner广告'");
			NativeBannerManager.Builder builder = new NativeBannerManager.Builder()
					.setActivity(activity)
					.setCodeId(adId)
					.setIndex(param)
					.setLimit(limit);
			if (!TextUtils.isEmpty(openId)) {
				builder.setOpenId(openId);
			} else {
				LogUtil.e(TAG, "请设置'原生Banner广告'的openId");
			}
			manager = builder.build();
		}
		manager.setListener(listener);
		manager.load();
		return manager;
	}

	public void showMultipleNativeInterstitialAd(int param) { // 原生插屏广告(多对1)
		LogUtil.e(TAG, "showMultipleNativeInterstitialAd---param:" + param);
		String paramStr = param + "";
		// The loop walks the cached adIds in order and shows the first ready wrapper, then stops.
		// Each wrapper that is not ready gets reloaded on the way. With [a, b], a not ready and b
		// ready, a reloads and b shows. If none is ready, all reload and nothing shows.
		if (!mAdIdMap.containsKey(paramStr) || mAdIdMap.get(paramStr) == null) {
			LogUtil.e(TAG, "缓存中不存在'原生插屏广告(多对1)'(param=" + param + ")的 adIds 数组，无法展示广告");
			return;
		}
		LogUtil.e(TAG, "从缓存里取出'原生插屏广告(多对1)'(param=" + param + ")的 adIds 数组");
		String[] adIds = mAdIdMap.get(paramStr);
		for (int i = 0; i < adIds.length; i++) {
			String adIdKey = param + "_" + adIds[i];
			LogUtil.e(TAG, "'原生插屏广告(多对1)'，当前从adIds数组取出第" + i + "个adId, param和adId的组合adKey:" + adIdKey);
			if (!mMNIMap.containsKey(adIdKey) || mMNIMap.get(adIdKey) == null) {
				LogUtil.e(TAG, "'原生插屏广告(多对1)'不存在, adKey:" + adIdKey);
				continue;
			}
			if (mMNIMap.get(adIdKey).isReady()) {
				mMNIMap.get(adIdKey).show();
				LogUtil.e(TAG, "'原生插屏广告(多对1)'展示广告, adKey:" + adIdKey);
				break;
			} else {
				mMNIMap.get(adIdKey).reload();
				LogUtil.e(TAG, "'原生插屏广告(多对1)'未准备好，重新加载广告, adKey:" + adIdKey);
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		// Push is paused here and resumed in onResume only when onCreate enabled it.
		if (mEnablePushSDK) {
			HeytapPushManager.pausePush();
		}
	}

	@Override
	public void onResume(Activity activity) {
		if (mEnablePushSDK) {
			HeytapPushManager.resumePush();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		// Every ad family is released first, then the many-to-one maps, and push is unregistered
		// last.
		onBannerDestroy(activity);
		onInterstitialAdDestroy(activity);
		onInterstitialAd2Destroy(activity);
		onRewardVideoDestroy(activity);
		onNativeInterstitialAdDestroy(activity);
		onNativeInterstitialAd2Destroy(activity);
		onNativeBannerDestroy(activity);
		onMultipleNativeInterstitialAdDestroy(activity);
		if (mEnablePushSDK) {
			HeytapPushManager.unRegister();
		}
	}

	public void onMultipleNativeInterstitialAdDestroy(Activity activity) {
		try {
			// After release, mAdIdMap is emptied, so show and isHide calls for any param find no
			// cache until init runs again. Exceptions here are logged, not thrown.
			AdUtil.release(mMNIMap);
			if (mAdIdMap != null) {
				mAdIdMap.clear();
			}
		} catch (Exception e) {
			LogUtil.logException(TAG, "onMultipleNativeInterstitialAdDestroy---Exception:", e);
		}
	}

	@Override
	public void verified(Activity activity, AccountCallbacks.VerifiedCallback callback) {
		GameCenterSDK.getInstance().doGetVerifiedInfo(new VerifiedListener(this, callback));
	}

	public boolean isMultipleNativeInterstitialAdHide(int param) {
		LogUtil.e(TAG, "isMultipleNativeInterstitialAdHide---param:" + param);
		String paramStr = param + "";
		if (!mAdIdMap.containsKey(paramStr) || mAdIdMap.get(paramStr) == null) {
			LogUtil.e(TAG, "缓存中不存在'原生插屏广告(多对1)'(param=" + param + ")的 adIds 数组");
			return false;
		}
		LogUtil.e(TAG, "从缓存里取出'原生插屏广告(多对1)'(param=" + param + ")的 adIds 数组");
		// Only the wrapper for the first cached adId is checked. For example, param 2 with [x, y]
		// checks "2_x", so a y ad on screen is not detected.
		String adIdKey = param + "_" + mAdIdMap.get(paramStr)[0]; // 初始化时请将常用的广告放在数组第0个
		if (!mMNIMap.containsKey(adIdKey) || mMNIMap.get(adIdKey) == null) {
			LogUtil.e(TAG, "'原生插屏广告(多对1)'不存在, adKey:" + adIdKey);
			// A false result also covers a missing cache or a missing wrapper, not only a hidden
			// ad.
			return false;
		}
		LogUtil.e(TAG, "获取'原生插屏广告(多对1)'显示状态, adKey:" + adIdKey);
		return mMNIMap.get(adIdKey).isShowing();
	}

	@Override
	public void jump(Activity activity, int type) {
		// Type 1 opens game recommendations, 2 opens a web page through ACTION_VIEW, and 3 opens
		// the leisure subject. Any other type throws IllegalArgumentException.
		switch (type) {
			case 1:
				LogUtil.e(TAG, "jump---游戏互推");
				// 游戏互推
				GameCenterSDK.getInstance().jumpGameRecommend("", "", new RecommendCallback(this));
				break;
			case 2:
				LogUtil.e(TAG, "jump---原生跳转");
				Uri uri = Uri.parse("https://app.cdo.oppomobile.com/home/game/simple");
				// If no activity handles the view intent, startActivity throws
				// ActivityNotFoundException to the caller.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case 3:
				LogUtil.e(TAG, "jump---超休闲原生跳转");
				GameCenterSDK.getInstance().jumpLeisureSubject();
				break;
			default:
				throw new IllegalArgumentException("jump()方法type参数错误:不支持type:" + type);
		}
	}

	@Override
	public void jump2Market(Activity activity) {
		// Opens the app market on this app's own package name.
		MarketLauncher.openMarket(mContext, mContext.getPackageName());
	}

	@Override
	public void onQuitGame(final Activity activity) {
		// Exit handling goes to QuitCallback, which is given this wrapper and the activity.
		GameCenterSDK.getInstance().onExit(activity, new QuitCallback(this, activity));
	}

	@Override
	public void pay(Activity activity, String name, String desc, int price, final int param) { // 支付接口
		LogUtil.e(TAG, "pay---productName:" + name + ", productDesc:" + desc + ", amount:" + price + ", param:" + param);
		// The pay init must have set mPayListener first. Without it, pay fails fast before any
		// order id is made.
		if (mPayListener == null) {
			throw new NullPointerException("没有调用支付的初始化方法");
		}
		// The random part is appended to the millisecond count: 1000000 ms and 437 give "1000000437".
		String orderId = "" + System.currentTimeMillis() + new Random().nextInt(1000);
		// price is passed unchanged as the amount, with the generated orderId and a fixed string
		// filling the other two fields.
		PayInfo payInfo = new PayInfo(orderId, "自定义回调字段", price);
		payInfo.setProductName(name);
		payInfo.setProductDesc(desc);
		payInfo.setShowCpSmsChannel(false);
		payInfo.setUseCachedChannel(false);
		// PayCallback receives param so the pay result can be matched to the caller's request.
		GameCenterSDK.getInstance().doSinglePay(activity, payInfo, new PayCallback(this, param));
	}

	@Override
	public void showSplashAd(Activity activity) {
		SplashAdActivity.start(activity, true);
	}

	@Override
	public String getSdkVersion() {
		return "3.19.1.15";
	}

	/**
	 * Holds the one instance, built when getInstance first touches this class.
	 */
	private static class InstanceHolder {
		private static final WdSDKWrapper INSTANCE =
				new WdSDKWrapper();
	}

	/**
	 * The constructor is private so getInstance is the only way to obtain an instance.
	 */
	private WdSDKWrapper() {
	}
}
