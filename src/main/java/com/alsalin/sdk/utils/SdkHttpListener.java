package com.alsalin.sdk.utils;

/**
 * Receives a POST response body (null on network error) or a cancellation.
 */
public interface SdkHttpListener {

	void onResponse(String response);

	void onCancelled();
}
