/*
 * Stand-in for the Unity engine's player activity (not served by any registry): a plain Activity
 * that the project's Unity bridge extends. The real one hosts the game's view.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
