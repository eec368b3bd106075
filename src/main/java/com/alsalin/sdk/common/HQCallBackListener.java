package com.alsalin.sdk.common;

/**
 * Generic callback that delivers an integer result code with a typed payload.
 */
public interface HQCallBackListener<T> {

	void callBack(int resultCode, T resultData);
}
