package com.alsalin.sdk.entry;

/**
 * Receives the login result code and the account details.
 */
public interface OnLoginListener {

    void finishLogin(int resultCode, HQAccountInfo accountInfo);
}
