/*
 * Records UI events by writing them to the Android log instead of sending them anywhere. Each
 * public method passes a fixed event name to onEvent, which logs it under the HQSDK tag with the
 * calling app's package name. init only logs an "init" event.
 */
package com.alsalin.sdk.common;

import android.content.Context;
import android.util.Log;

/**
 * 页面事件统计：项目中没有统计服务，事件写入日志
 */
public class DaceTool {
	static private final String TAG = "HQSDK";

	public static void init(Context context) {
		onEvent(context, "init");
	}

	public static void registeredPageCancel(Context context) {
		onEvent(context, "registeredPageCancel");
	}

	public static void signPageCancelEvent(Context context) {
		onEvent(context, "signPageCancel");
	}

	public static void registeredPageRegistered(Context context) {
		onEvent(context, "registeredPageRegistered");
	}

	public static void signPageSignEvent(Context context) {
		onEvent(context, "signPageSign");
	}

	public static void signPageRegisteredEvent(Context context) {
		onEvent(context, "signPageRegistered");
	}

	public static void registeredPageSign(Context context) {
		onEvent(context, "registeredPageSign");
	}

	public static void choicepageAnother(Context context) {
		onEvent(context, "choicepageAnother");
	}

	private static void onEvent(Context context, String event) {
		// The context must be non-null, because getPackageName is called on it for every event.
		Log.i(TAG, "DaceTool.event=" + event + ",package=" + context.getPackageName());
	}
}
