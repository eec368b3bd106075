package com.alsalin.sdk.utils;

/**
 * Callback taking a numeric id and an untyped result object.
 */
public interface HQUserCenterListener {

	void onData(int id, Object result);
}
