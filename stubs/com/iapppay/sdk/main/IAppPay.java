// Stand-in for the billing SDK, which is not rebuilt here. Every payment answers unpaid (a
// non-zero code); only a test's own call to setPaid(true) makes it answer paid (code 0).
package com.iapppay.sdk.main;

import android.app.Activity;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

	private static final String TAG = "IAppPay";
	private static final int PAY_SUCCESS = 0;
	private static final int PAY_CANCEL = 2;

	private static boolean paid = false;

	/**
	 * Only logs; nothing is set up, unlike the billing SDK, whose init prepares it for payment.
	 */
	public static void init(Activity activity, int screenType, String appid) {
		Log.i(TAG, "init appid=" + appid + ",screenType=" + screenType);
	}

	/**
	 * The callback runs at once on the caller's thread with no pay screen, unlike the billing SDK,
	 * which answers after its pay screen closes.
	 */
	public static void startPay(Activity activity, String transdata, IPayResultCallback callback) {
		Log.i(TAG, "startPay transdata=" + transdata);
		if (paid) {
			callback.onPayResult(PAY_SUCCESS, "", "paid");
		} else {
			callback.onPayResult(PAY_CANCEL, "", "unpaid");
		}
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
