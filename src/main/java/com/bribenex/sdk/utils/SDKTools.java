/*
 * Network check that delegates to DeviceInfo.isNetWorkEnable.
 */
package com.bribenex.sdk.utils;

import android.content.Context;

import com.alsalin.sdk.common.DeviceInfo;

public class SDKTools {

	public static boolean isNetworkAvailable(Context context) {
		return DeviceInfo.isNetWorkEnable(context);
	}
}
