/*
 * Abstract channel layer holding the state AdManager reads and writes directly: context, init and
 * pay listeners, two init flags, and one map per ad kind. Subclasses supply the SDK calls and
 * build each kind's manager through the get...Wrapper factories, and AdManager files what they
 * return in these maps. Each on...Destroy call destroys every manager of one kind and empties its
 * map, so later lookups miss and log. The one-to-many maps nest adId over param and are emptied
 * inner maps first.
 */
package com.dalvilix.wd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dalvilix.cloudconfig.oppo.AbstractAdManager;
import com.dalvilix.cloudconfig.oppo.AccountCallbacks;
import com.dalvilix.cloudconfig.oppo.AdEventListener;
import com.dalvilix.cloudconfig.oppo.AdStateCallback;
import com.dalvilix.cloudconfig.oppo.BaseBannerManager;
import com.dalvilix.cloudconfig.oppo.BaseInterstitialManager;
import com.dalvilix.cloudconfig.oppo.BaseOnlyInterstitialManager;
import com.dalvilix.cloudconfig.oppo.BaseRewardVideoManager;
import com.dalvilix.cloudconfig.oppo.InitListener;
import com.dalvilix.cloudconfig.oppo.PayListener;
import com.dalvilix.cloudconfig.oppo.PermissionCallback;
import com.dalvilix.cloudconfig.oppo.RewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel layer under AdManager: the channel's SDK calls, and the ad managers built for the
 * game, kept per ad kind and the game's param (one-to-many kinds per adId, then param) so that
 * show, close and destroy reach them. Lifecycle calls a channel has no use for do nothing.
 */
public abstract class BaseWdSDKWrapper {
	/**
	 * Set by AdManager.initActivity to the application context, and read by AdManager.getChannel.
	 */
	protected Context mContext;
	/**
	 * Stored by AdManager before initSDKActivity is called, so the subclass has it when init
	 * finishes.
	 */
	protected InitListener mInitListener;
	protected PayListener mPayListener;
	/**
	 * Read by AdManager to skip the application init; nothing in this class sets it.
	 */
	protected boolean mHasInitApplication;
	/**
	 * Returned by AdManager.hasInitActivity; nothing in this class sets it.
	 */
	protected boolean mHasInitActivity;
	/**
	 * Keyed by the game's param and filled through AdManager's keep, which destroys a replaced
	 * manager.
	 */
	protected final Map<Integer, BaseBannerManager> mBannerMap = new HashMap<>();
	protected final Map<Integer, BaseInterstitialManager> mInterstitialMap = new HashMap<>();
	/**
	 * Keyed by adId, then param; AdManager creates an inner map when an adId is first inited.
	 */
	protected final Map<String, Map<Integer, BaseOnlyInterstitialManager>> mInterstitial2Map = new HashMap<>();
	protected final Map<Integer, BaseRewardVideoManager> mRewardVideoMap = new HashMap<>();
	/** Key: "native_interstitial_" + param. */
	protected final Map<String, BaseInterstitialManager> mNIMap = new HashMap<>();
	protected final Map<String, Map<Integer, BaseOnlyInterstitialManager>> mNativeInterstitial2Map = new HashMap<>();
	protected final Map<Integer, BaseBannerManager> mNativeBannerMap = new HashMap<>();

	/**
	 * AdManager.initPay writes mPayListener directly; this getter returns null before that.
	 */
	public PayListener getPayListener() {
		return mPayListener;
	}

	/**
	 * AdManager calls this only while mHasInitApplication is false.
	 */
	public abstract void initSDKApplication(Application application, boolean isOpenDebug);

	/**
	 * AdManager calls this on every initActivity, after mContext and mInitListener are set.
	 */
	public abstract void initSDKActivity();

	public abstract void login(Activity activity, AccountCallbacks.LoginCallback callback);

	public abstract void sendInfo(Activity activity, String str, AccountCallbacks.RoleInfoCallback callback);

	public abstract void verified(Activity activity, AccountCallbacks.VerifiedCallback callback);

	public abstract void jump(Activity activity, int type);

	public abstract void jump2Market(Activity activity);

	public abstract void onQuitGame(Activity activity);

	public abstract void pay(Activity activity, String name, String desc, int price, int param);

	public abstract void showSplashAd(Activity activity);

	public abstract String getSdkVersion();

	public abstract void getPermissions(Activity activity, PermissionCallback callback);

	public abstract String[] getPermissionsArrays();

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public abstract void onCreate(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onDestroy(Activity activity);

	/**
	 * Empty defaults, so a subclass overrides only the lifecycle calls its SDK needs.
	 */
	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/** True when the channel handled the back key itself. */
	public boolean onBackPressed(Activity activity) {
		return false;
	}

	/**
	 * All factories take limit before param. AdManager files the result in the matching map,
	 * destroying any manager already under that key.
	 */
	public abstract BaseBannerManager getBannerWrapper(Activity activity, String adId, String openId, int limit, int param, AdStateCallback listener);

	public abstract BaseInterstitialManager getInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param, AdEventListener listener);

	/**
	 * No listener is taken: AdManager's _Over step sets one on every manager of the adId and loads
	 * them.
	 */
	public abstract BaseOnlyInterstitialManager getOnlyInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param);

	public abstract BaseRewardVideoManager getRewardVideoWrapper(Activity activity, String adId, String openId, int limit, int param, RewardVideoAdListener listener);

	/**
	 * AdManager also uses this for spec ads, whose managers are kept outside this class's maps.
	 */
	public abstract BaseInterstitialManager getNativeInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param, AdEventListener listener);

	public abstract BaseOnlyInterstitialManager getOnlyNativeInterstitialWrapper(Activity activity, String adId, String openId, int limit, int param);

	public abstract BaseBannerManager getNativeBannerWrapper(Activity activity, String adId, String openId, int limit, int param, AdStateCallback listener);

	/**
	 * The activity is not used by any of these destroy calls; each destroys one kind's managers
	 * and empties its map.
	 */
	public void onBannerDestroy(Activity activity) {
		destroyAll(mBannerMap);
	}

	public void onInterstitialAdDestroy(Activity activity) {
		destroyAll(mInterstitialMap);
	}

	public void onInterstitialAd2Destroy(Activity activity) {
		destroyAllByAdId(mInterstitial2Map);
	}

	public void onRewardVideoDestroy(Activity activity) {
		destroyAll(mRewardVideoMap);
	}

	public void onNativeInterstitialAdDestroy(Activity activity) {
		destroyAll(mNIMap);
	}

	public void onNativeInterstitialAd2Destroy(Activity activity) {
		destroyAllByAdId(mNativeInterstitial2Map);
	}

	public void onNativeBannerDestroy(Activity activity) {
		destroyAll(mNativeBannerMap);
	}

	/** Destroys every manager of the map and empties it. */
	protected static void destroyAll(Map<?, ? extends AbstractAdManager<?>> managers) {
		// Each manager is destroyed before the map is cleared, so no destroyed manager remains
		// reachable through it.
		for (AbstractAdManager<?> manager : managers.values()) {
			manager.destroy();
		}
		managers.clear();
	}

	private static void destroyAllByAdId(Map<String, Map<Integer, BaseOnlyInterstitialManager>> managers) {
		// Each inner map is destroyed and emptied, then the adId entries are dropped, so a later
		// init2 call starts a fresh inner map.
		for (Map<Integer, BaseOnlyInterstitialManager> byParam : managers.values()) {
			destroyAll(byParam);
		}
		managers.clear();
	}
}
