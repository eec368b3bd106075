/*
 * Implements the user interface by delegating to the HQSdk singleton, and starts SDK
 * initialization as soon as it is constructed, using the shared SDK parameters. Login, logout and
 * exit go through HQSdk, the floating window is shown or removed directly on HQPaySDK, and the
 * remaining hooks do nothing.
 */
package com.bribenex.sdk.hq;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.alsalin.sdk.HQPaySDK;

public class HQUser implements IUser {

	private static final String TAG = "HQSDK";

	private Activity context;

	/**
	 * Construction triggers initSDK, so this object must exist before login or pay can pass their
	 * state checks.
	 */
	public HQUser(Activity _context) {
		this.context = _context;
		HQSdk.getInstance().initSDK(context, SDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		Log.d(TAG, "调用HQUser.login开始");
		HQSdk.getInstance().login(context);
		Log.d(TAG, "调用HQUser.login结束");
	}

	@Override
	public void login(int type) {
		Log.d(TAG, "调用HQUser.login开始" + "flag=" + type);
		login();
		Log.d(TAG, "调用HQUser.login结束" + "flag=" + type);
	}

	@Override
	public void logout() {
		HQSdk.getInstance().logout();
	}

	@Override
	public void show() {
		HQPaySDK.getInstance().showFloat();
	}

	@Override
	public void hide() {
		HQPaySDK.getInstance().removeFloat();
	}

	@Override
	public void upgrade(PlayerParams data) {

	}

	@Override
	public void exit() {
		HQSdk.getInstance().exit();
	}

	@Override
	public void userCenter() {
       
	}

	@Override
	public void createPlayer(PlayerParams data) {

	}

	@Override
	public void doSdkAntiAddictionQuery() {

	}

	@Override
	public void upLoadRoleInfo(PlayerParams data) {

	}

}
