// Stand-in for the push SDK's settings (the push service is not served by Maven Central).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	static boolean debug = false;

	/**
	 * Only switches XGPushManager's single registration log line; context is ignored.
	 */
	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
