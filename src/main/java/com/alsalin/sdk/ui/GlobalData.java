/*
 * Process-wide static state: init parameters, the app context used for database access, the
 * current user, and a debug flag.
 */
package com.alsalin.sdk.ui;

import android.content.Context;

import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.InitParamData;

public class GlobalData {

	public static InitParamData initParam;

	public static Context context;

	public static HQUserData userData;

	public static class Config {

		public static boolean debug;
	}
}
