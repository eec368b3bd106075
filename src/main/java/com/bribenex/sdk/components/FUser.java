/*
 * Singleton user component that forwards login, logout, exit, show, hide and anti-addiction
 * queries to an HQUser plugin built in init. Any call before init hits a null plugin. Calling init
 * again replaces the plugin with one bound to the new Activity.
 */
package com.bribenex.sdk.components;

import android.app.Activity;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.hq.HQUser;

/**
 * 用户组件，转给渠道的用户插件
 */
public class FUser {

	private static FUser instance = null;

	private IUser userPlugin;

	public static FUser getInstance() {
		if (instance == null) {
			instance = new FUser();
		}
		return instance;
	}

	public void init(Activity context) {
		userPlugin = new HQUser(context);
	}

	public void login(int type) {
		userPlugin.login(type);
	}

	public void logout() {
		userPlugin.logout();
	}

	public void exit() {
		userPlugin.exit();
	}

	public void show() {
		userPlugin.show();
	}

	public void hide() {
		userPlugin.hide();
	}

	public void doSdkAntiAddictionQuery() {
		userPlugin.doSdkAntiAddictionQuery();
	}
}
