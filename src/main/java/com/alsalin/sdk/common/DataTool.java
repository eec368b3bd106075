/*
 * Persists logged-in accounts in the local SQLite store through HQDBAdapter and checks email
 * syntax. Each storage method opens a fresh adapter on GlobalData.context, does one operation and
 * closes it, so GlobalData.context must be set before any of them runs.
 */
package com.alsalin.sdk.common;

import com.alsalin.sdk.data.LoginResultData;
import com.alsalin.sdk.data.UserInfoEntity;
import com.alsalin.sdk.db.HQDBAdapter;
import com.alsalin.sdk.ui.GlobalData;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 本地保存的账号
 */
public class DataTool {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static void saveUser(LoginResultData result, int isSw) {
		UserInfoEntity user = new UserInfoEntity();
		user.openid = result.openid;
		user.username = result.username;
		user.password = result.password;
		user.expires_in = result.expires_in;
		user.isSw = isSw;
		HQDBAdapter db = new HQDBAdapter(GlobalData.context);
		db.insertUser(user);
		db.close();
	}

	public static List<UserInfoEntity> getUserInfo() {
		HQDBAdapter db = new HQDBAdapter(GlobalData.context);
		List<UserInfoEntity> list = db.getUserInfo();
		db.close();
		return list;
	}

	public static void delUserInfo(String openid) {
		HQDBAdapter db = new HQDBAdapter(GlobalData.context);
		db.delUser(openid);
		db.close();
	}

	public static void delUserByName(String name) {
		HQDBAdapter db = new HQDBAdapter(GlobalData.context);
		db.delUserByName(name);
		db.close();
	}

	public static boolean isEmail(String email) {
		// A null address returns false instead of throwing.
		return email != null && EMAIL.matcher(email).matches();
	}
}
