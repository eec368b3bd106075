/*
 * Singleton pay component that forwards pay requests to the HQPay plugin created in init. Calling
 * pay before init throws NullPointerException.
 */
package com.bribenex.sdk.components;

import android.app.Activity;

import com.bribenex.sdk.IPay;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.hq.HQPay;

/**
 * 支付组件，转给渠道的支付插件
 */
public class FPay {

	private static FPay instance = null;

	private IPay payPlugin;

	public static FPay getInstance() {
		if (instance == null) {
			instance = new FPay();
		}
		return instance;
	}

	public void init(Activity context) {
		payPlugin = new HQPay(context);
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
