/*
 * Hosts a splash ad in its own activity: onCreate builds the SplashAd with this activity as both
 * host and listener, the ad's end or failure finishes the activity, and onDestroy releases the ad.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;

/**
 * Shows the channel's splash ad (placement id from the meta-data "oppo_splash_posId") and closes
 * itself when the ad ends or fails.
 */
public class SplashAdActivity extends Activity implements ISplashAdListener {
	private static final String TAG = "SplashAdActivity";
	private SplashAd mSplashAd;

	/** fromGame: shown over the running game, which is back when this closes. */
	public static void start(Activity activity, boolean fromGame) {
		// Started with no flags, so it sits on top of the given activity's task and that activity
		// comes back once this one finishes.
		activity.startActivity(new Intent(activity, SplashAdActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSplashAd = new SplashAd(this, ManifestMetaReader.getMetaData(this, "oppo_splash_posId"), this);
	}

	@Override
	protected void onDestroy() {
		if (mSplashAd != null) {
			// Released whichever path finished the activity, dismissal or failure.
			mSplashAd.destroyAd();
		}
		super.onDestroy();
	}

	@Override
	public void onAdShow() {
		LogUtil.e(TAG, "onAdShow");
	}

	@Override
	public void onAdClick() {
		LogUtil.e(TAG, "onAdClick");
	}

	@Override
	public void onAdDismissed() {
		LogUtil.e(TAG, "onAdDismissed");
		// Finishing returns the user to the activity that started this one.
		finish();
	}

	@Override
	public void onAdFailed(int code, String msg) {
		LogUtil.e(TAG, "onAdFailed---code:" + code + ", msg:" + msg);
		finish();
	}
}
