/*
 * Holds the path segments that HQAccountInfoTask appends to its server base address to reach each
 * account service.
 */
package com.alsalin.sdk.utils;

public class HQServiceName {
    public static final String GET_TOKEN = "token/getToken";
    public static final String REGISTER = "account/register";
    public static final String LOGIN = "account/login";
    public static final String FORGET_PASSWORD = "account/forgetPassword";
    public static final String CHANGE_PASSWORD = "account/changePassword";
    public static final String BIND_EMAIL = "account/bindEmail";
}
