/*
 * Central singleton that ties the game Activity to the channel plugins. init must run first: it
 * loads developer_config.properties from assets into SDKConfigData and creates the user and pay
 * plugins. The game then registers an ISDKListener. Plugins report results back through SDK, which
 * passes them on, and lifecycle calls from the Activity go to the current ActivityCallbackAdapter.
 */
package com.bribenex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bribenex.sdk.components.FPay;
import com.bribenex.sdk.components.FUser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 渠道SDK框架入口：读取配置，创建渠道插件，把渠道结果交给游戏的监听器
 */
public class SDK {

	private static final String TAG = "SDK";
	private static final String CONFIG_FILE = "developer_config.properties";
	private static SDK instance = null;

	private Activity context;
	private ISDKListener listener;
	private SDKConfigData developInfo;
	/**
	 * Starts as the no-op adapter, so lifecycle forwarding works even if no channel installs its
	 * own.
	 */
	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

	public static SDK getInstance() {
		if (instance == null) {
			instance = new SDK();
		}
		return instance;
	}

	public void init(Activity context) {
		this.context = context;
		Properties params = new Properties();
		// A missing or unreadable file is only logged. SDKConfigData is still built from whatever
		// was loaded, so with no file every config getter returns null.
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			params.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			Log.e(TAG, "读取" + CONFIG_FILE + "失败:" + e.toString());
		}
		developInfo = new SDKConfigData(params);
		Log.i(TAG, "SDK初始化,gameID=" + getGameID() + ",channel=" + getCurrChannel());
		// Both plugins get this Activity; calling FUser or FPay before init leaves their plugin
		// null.
		FUser.getInstance().init(context);
		FPay.getInstance().init(context);
	}

	public void setSDKListener(ISDKListener listener) {
		this.listener = listener;
	}

	public String getGameID() {
		return developInfo.getString("gameID");
	}

	public String getGameKey() {
		return developInfo.getString("gameKey");
	}

	public String getChannelName() {
		return developInfo.getString("channelName");
	}

	public String getCurrChannel() {
		return developInfo.getString("currChannel");
	}

	public SDKConfigData getSDKParams() {
		return developInfo;
	}

	public void onResult(int code, String msg) {
		Log.d(TAG, "onResult code=" + code + ",msg=" + msg);
		// Every forwarder here dereferences listener, so setSDKListener must run before any plugin
		// reports a result; otherwise a NullPointerException follows.
		listener.onResult(code, msg);
	}

	public void onLoginResult(LoginResult result) {
		listener.onLoginResult(result);
	}

	public void onLogoutCallBack(int code, String msg) {
		listener.logoutCallBack(code, msg);
	}

	public void onExitGameCallBack(int code, String msg) {
		listener.exitGameCallBack(code, msg);
	}

	public void payCallBack(int code, String msg, String orderID) {
		listener.payCallBack(code, msg, orderID);
	}

	/**
	 * Builds an event record from the event name plus gameID and currChannel from config. For
	 * example, datas("pay") gives event=pay with the two config values, and those values are null
	 * when the config lacks them.
	 */
	private Map<String, String> datas(String event) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("event", event);
		map.put("gameID", getGameID());
		map.put("channel", getCurrChannel());
		return map;
	}

	/**
	 * The init, login and loginSuccess records are only logged, while pay records go to the
	 * listener's payDatas.
	 */
	public void datasInit() {
		Log.i(TAG, "datas:" + datas("init"));
	}

	public void datasLogin() {
		Log.i(TAG, "datas:" + datas("login"));
	}

	public void datasLoginSuccess() {
		Log.i(TAG, "datas:" + datas("loginSuccess"));
	}

	public void datasPay() {
		listener.payDatas(datas("pay"));
	}

	public void datasPaySuccess() {
		listener.payDatas(datas("paySuccess"));
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		activityCallback.onConfigurationChanged(newConfig);
	}

	public void onSaveInstanceState(Bundle outState) {
		activityCallback.onSaveInstanceState(outState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		activityCallback.onBackPressed();
	}

	/**
	 * Needs init to have run first, since context is set there.
	 */
	public void runOnMainThread(Runnable runnable) {
		context.runOnUiThread(runnable);
	}
}
