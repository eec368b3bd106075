/*
 * Reply type that adds nothing to CommonResultData's result code and message.
 */
package com.alsalin.sdk.data;

public class BindEmailResultData extends CommonResultData {
}
