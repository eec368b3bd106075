/*
 * Registration request whose sign is an MD5 over the app id's MD5, the key, the current time and
 * the username.
 */
package com.alsalin.sdk.data;

import com.alsalin.sdk.common.MD5Util;

/**
 * 请求注册数据
 * 
 */
public class RegistReqData {

    public String username;
    public String password;
    public long time;
    /**
     * Static, so each constructor call replaces the key that every instance's generateSign uses.
     */
    private static String key;
    public String appid;
    public String email;
    //参与签名
    public String sign;

    public RegistReqData(String strAppId, String strKey) {
        this.appid = strAppId;
        key = strKey;
    }

    public void generateSign() {
        this.time = System.currentTimeMillis();
        String appidMd5 = MD5Util.md5(appid);
        String signStr = appidMd5 + key + "" + time + username;
        this.sign = MD5Util.md5(signStr);

    }
}
