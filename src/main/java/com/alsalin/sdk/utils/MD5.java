/*
 * Signs a timestamp as the MD5 hex of its decimal text.
 */
package com.alsalin.sdk.utils;

import com.alsalin.sdk.common.MD5Util;

public class MD5 {

	/**
	 * 请求的auth_sign，与auth_time一起发送
	 */
	public static String getSign(long time) {
		return MD5Util.md5(String.valueOf(time));
	}
}
