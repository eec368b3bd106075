/*
 * Receives SDK callbacks and forwards them to the HQMsgManager singleton and, for login, to a
 * Unity GameObject. Login takes two steps: onLoginResult passes the result, its sid and this
 * listener to HQMsgManager.getToken. onLoginCallBack then builds the login map for HQMsgManager
 * and sends channel, sid and token to Unity. init must run first, because exitGameCallBack
 * finishes the activity it stores.
 */
package com.st.android.dow;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.ISDKListener;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.utils.HQMsgManager;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class FSDKListener implements ISDKListener {

	private static final String TAG = "FSDKListener";

	/**
	 * Static, so every instance shares the activity given to the latest init call, and it stays
	 * referenced until it is replaced.
	 */
	private static Activity context;


	public void init(Activity activity) {
		FSDKListener.context = activity;
	}

	public void onLoginCallBack(LoginResult loginResult, String token) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", loginResult.getSid());
		map.put("channel", loginResult.getChannel());
		map.put("expansion", loginResult.getExpansion());
		map.put("accessToken", token);
		map.put("gameID", SDK.getInstance().getGameID());

		Log.i(TAG, "getSid=" + loginResult.getSid());
		Log.i(TAG, "getChannel=" + loginResult.getChannel());
		Log.i(TAG, "getExpansion=" + loginResult.getExpansion());
		Log.i(TAG, "getGameID=" + SDK.getInstance().getGameID());
		// The access token itself is kept out of the log
		Log.i(TAG, "token=" + (token != null ? "***" : null));


		HQMsgManager.getInstance().loginData(map);

		// Unity receives a single string in channel;sid;token order, so a semicolon inside any
		// part shifts the fields for the receiver. A null token is appended as the text "null".
		UnityPlayer.UnitySendMessage("GameManager", "OnLoginResultCB",
				loginResult.getChannel() + ";" + loginResult.getSid() + ";"
						+ token);

	}


	@Override
	public void onResult(int status, String data) {
		Log.d(TAG, "code=" + String.valueOf(status) + ";msg=" + data);

		Map<String, String> map = new HashMap<String, String>();
		// The status goes into the map as text under code, and HQMsgManager also receives the int
		// as a separate argument.
		map.put("code", String.valueOf(status));
		map.put("msg", data);
		HQMsgManager.getInstance().onDatas(status, map);


	}

	@Override
	public void initCallBack(int status, String data) {

	}

	@Override
	public void logoutCallBack(int status, String data) {

	}

	@Override
	public void payCallBack(int status, String data, String orderID) {
		Log.d(TAG, "code=" + String.valueOf(status) + ";msg=" + data);

		Map<String, String> map = new HashMap<String, String>();
		map.put("status", String.valueOf(status));
		map.put("msg", data);
		map.put("data", orderID);
		HQMsgManager.getInstance().payCallBack(map);
	}

	@Override
	public void antiAddictionCallBack(int status, String data) {

	}

	@Override
	public void exitGameCallBack(int status, String data) {
		Log.d(TAG, "退出游戏回调retStatus=" + status + "  retMessage=" + data);
		// Only status 1 closes the stored activity; any other status is only logged.
		if (1 == status) {
			context.finish();
		}
	}

	@Override
	public void payDatas(Map<String, String> map) {
		HQMsgManager.getInstance().payDatas(map);
	}

	@Override
	public void onLoginResult(LoginResult loginResult) {

		if (loginResult != null)
			Log.i(TAG, loginResult.toString());

		// The sid is passed as the token argument of getToken, along with this listener for the
		// later callback.
		String token = loginResult.getSid();

		HQMsgManager.getInstance().getToken(loginResult, token, this);

	}

}
