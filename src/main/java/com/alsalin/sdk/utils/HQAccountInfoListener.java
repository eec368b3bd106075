package com.alsalin.sdk.utils;

import com.alsalin.sdk.entry.HQAccountInfo;

/**
 * Callback that receives a result code and the account info.
 */
public interface HQAccountInfoListener {

	void onGetAccountInfo(int resultCode, HQAccountInfo accountInfo);
}
