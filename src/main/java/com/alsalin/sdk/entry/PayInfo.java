package com.alsalin.sdk.entry;

/**
 * Payment request type with no fields; a bare instance is enough to start payment.
 */
public class PayInfo {
}
