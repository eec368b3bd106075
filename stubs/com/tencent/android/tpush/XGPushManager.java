// Stand-in for the push service (not served by Maven Central): registration answers with a device
// token made here, and a local notice is written to the log instead of being shown.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	private static final String TAG = "TPush";

	/**
	 * The token is new on every call and the callback runs at once on the caller's thread, while
	 * the push SDK answers later, after contacting its service.
	 */
	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = UUID.randomUUID().toString().replace("-", "");
		if (XGPushConfig.debug) {
			Log.d(TAG, "registerPush " + context.getPackageName() + " token=" + token);
		}
		callback.onSuccess(token, 0);
	}

	/**
	 * No notice is ever clicked here, so there is no click result.
	 */
	public static Object onActivityStarted(Activity activity) {
		return null;
	}

	public static void onActivityStoped(Activity activity) {
	}

	public static void addLocalNotification(Context context, XGLocalMessage msg) {
		Log.i(TAG, "addLocalNotification title=" + msg.title + ",content=" + msg.content
				+ ",date=" + msg.date + ",hour=" + msg.hour + ",min=" + msg.min);
	}
}
