/*
 * Builds a signed login request: set username and password, call initSign to stamp the time and
 * compute sign, then read the form fields from getMap. If getMap runs before initSign, it sends
 * time 0 and a null sign.
 */
package com.alsalin.sdk.data;

import com.alsalin.sdk.common.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求登录数据
 * 
 */
public class LoginReqData {

    public String username;
    public String password;
    public long time;
    private InitParamData initParam;
    //参与签名
    public String sign;

    public LoginReqData(InitParamData param) {
        this.initParam = param;
    }

    public void initSign() {
        this.time = System.currentTimeMillis();
        String gameIdMd5 = MD5Util.md5(String.valueOf(initParam.iGameId));
        // The sign is md5(md5(gameId) + gameKey + time + username), all joined as text, so
        // changing the order or any field changes the sign.
        String signStr = gameIdMd5 + initParam.iGameKey + "" + time + username;
        this.sign = MD5Util.md5(signStr);
    }

    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", username);
        map.put("password", password);
        map.put("gameid", String.valueOf(initParam.iGameId));
        map.put("time", String.valueOf(time));
        map.put("sign", sign);
        return map;
    }
}
