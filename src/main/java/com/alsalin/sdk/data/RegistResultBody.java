/*
 * Registration reply type with only CommonResultData's result code and message.
 */
package com.alsalin.sdk.data;

public class RegistResultBody extends CommonResultData {
}
