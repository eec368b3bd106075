/*
 * Maps a request id to the result class that holds the server's JSON reply, creates that class and
 * lets it parse itself through BaseData.paserData. Callers in ActionHelper cast the returned
 * Object straight to the class they expect, so each id must keep yielding that class: login,
 * register and their sw variants give LoginResultData, the password calls give CommonResultData,
 * and bind-email gives BindEmailResultData.
 */
package com.alsalin.sdk.data;

import com.alsalin.sdk.common.HQHttp;

public class HQPaser {
    /**
     * Ids are compared in order and the first match wins; an id with no branch leaves data null,
     * so the caller receives null.
     */
    public static Object paser(String jsonStr, int iType) {
        BaseData data = null;
        if (HQHttp.REQ_ID_LOGIN == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_REGIST == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_BIND_EMAIL == iType) {
            data = new BindEmailResultData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_FORGET_PASSWORD == iType) {
            data = new CommonResultData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_CHANGE_PASSWORD == iType) {
            data = new CommonResultData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_VERIFY_EMAIL == iType) {
            data = new RegistResultBody();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_GETUID == iType) {
            data = new GetUidData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_URL_SDK_PAY == iType) {
            data = new PaySdkData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_SW_LOGIN == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        } else if (HQHttp.REQ_ID_SW_REGIST == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        }
        return data;
    }
}
