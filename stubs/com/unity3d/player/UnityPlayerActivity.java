package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's host activity (the engine is not rebuilt here): a plain
 * Activity, so that the game's activity runs its own lifecycle without a game view.
 */
public class UnityPlayerActivity extends Activity {
}
