/*
 * Keeps the app-private SharedPreferences file named in init in one static field.
 */
package com.alsalin.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesMgr {

	private static SharedPreferences sPrefs;

	public static void init(Context context, String name) {
		sPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
