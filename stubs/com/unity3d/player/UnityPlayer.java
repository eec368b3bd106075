// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: a message for the game
// is written to the log under the tag "Unity", so a run can read what the game was sent.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	/**
	 * No game object receives anything; the only effect is a log line shaped
	 * GameObject.Method(message).
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
