package com.alsalin.sdk.entry;

/**
 * Receives a payment outcome as success or failure, each with a code and message.
 */
public interface OnPayListener {

    void onSuccess(int code, String msg);

    void onFailure(int code, String msg);
}
