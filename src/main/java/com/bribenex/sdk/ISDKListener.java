package com.bribenex.sdk;

import java.util.Map;

/**
 * Game-side receiver for SDK outcomes. SDK forwards login, logout, pay, exit, pay data and general
 * results to it.
 */
public interface ISDKListener {

	void onResult(int status, String data);

	void initCallBack(int status, String data);

	void logoutCallBack(int status, String data);

	void payCallBack(int status, String data, String orderID);

	void antiAddictionCallBack(int status, String data);

	void exitGameCallBack(int status, String data);

	void payDatas(Map<String, String> map);

	void onLoginResult(LoginResult loginResult);
}
