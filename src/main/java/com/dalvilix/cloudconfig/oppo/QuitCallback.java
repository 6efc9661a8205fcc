/*
 * Finishes the activity given at construction once the game SDK reports that the player chose to
 * exit; no other activity is finished here.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

import com.nearme.game.sdk.callback.GameExitCallback;

/** The player confirmed the exit: the game's activity closes. */
class QuitCallback implements GameExitCallback {
	private static final String TAG = "QuitCallback";
	final WdSDKWrapper wrapper;
	final Activity activity;

	QuitCallback(WdSDKWrapper wrapper, Activity activity) {
		this.wrapper = wrapper;
		this.activity = activity;
	}

	@Override
	public void exitGame() {
		LogUtil.e(TAG, "onQuitGame---exitGame");
		activity.finish();
	}
}
