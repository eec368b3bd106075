/*
 * Reply to login or registration that reads openID, account, expires_in and hasEmail from the data
 * object.
 */
package com.alsalin.sdk.data;

import org.json.JSONObject;

/**
 * 登录、注册结果
 */
public class LoginResultData extends CommonResultData {

    public String username;
    public String password;
    public String openid;
    public Long expires_in = 0L;
    public String hasEmail;

    public int gameId;
    public String gameKey;
    public int serverId;

    @Override
    protected void paserData(JSONObject data) {
        // Without data, openid, username and hasEmail stay null and expires_in stays 0.
        if (data != null) {
            openid = data.optString("openID");
            username = data.optString("account");
            expires_in = data.optLong("expires_in");
            hasEmail = data.optString("hasEmail");
        }
    }
}
