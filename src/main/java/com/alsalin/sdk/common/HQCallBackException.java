package com.alsalin.sdk.common;

/**
 * Checked exception that carries only a message, with no cause attached.
 */
public class HQCallBackException extends Exception {

	public HQCallBackException(String msg) {
		super(msg);
	}
}
