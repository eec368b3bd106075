/*
 * Delivers SDK results to the Unity GameManager object through UnitySendMessage, with one callback
 * method name for each kind of result. Map results become a JSON object string and are logged
 * before sending. payData sends only the order id, and getToken skips Unity and calls the given
 * FSDKListener directly.
 */
package com.bribenex.sdk.utils;

import android.util.Log;

import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.st.android.dow.FSDKListener;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

/**
 * 把SDK的结果发给游戏(Unity的GameManager)
 */
public class HQMsgManager {

	private static final String TAG = "HQMsgManager";
	private static final String GAME_OBJECT = "GameManager";
	private static HQMsgManager instance = null;

	public static HQMsgManager getInstance() {
		if (instance == null) {
			instance = new HQMsgManager();
		}
		return instance;
	}

	public void onDatas(int status, Map<String, String> map) {
		sendMessage("OnResultCB", map);
	}

	public void payCallBack(Map<String, String> map) {
		sendMessage("OnPayResultCB", map);
	}

	public void payDatas(Map<String, String> map) {
		sendMessage("OnPayDatasCB", map);
	}

	public void loginData(Map<String, String> map) {
		sendMessage("OnLoginDataCB", map);
	}

	public void payData(PayParams params) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPayDataCB", params.getOrderId());
	}

	public void getToken(LoginResult loginResult, String token, FSDKListener listener) {
		listener.onLoginCallBack(loginResult, token);
	}

	private void sendMessage(String method, Map<String, String> map) {
		// For example, a map with event=pay becomes {"event":"pay"}.
		String json = new JSONObject(map).toString();
		Log.d(TAG, method + "=" + json);
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, json);
	}
}
