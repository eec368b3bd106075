package com.alsalin.sdk.entry;

/**
 * Empty listener interface with no methods to implement.
 */
public interface OnRegisterListener {
}
