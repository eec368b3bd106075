/*
 * Reply type carrying only CommonResultData's result code and message.
 */
package com.alsalin.sdk.data;

public class GetUidData extends CommonResultData {
}
