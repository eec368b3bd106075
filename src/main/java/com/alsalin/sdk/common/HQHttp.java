/*
 * Holds the server endpoint URLs, all built on one base address, and the numeric request ids that
 * getUrl maps back to those URLs. Callers name a request by its id and look up its address through
 * getUrl. The SW login and register ids resolve to the same addresses as the plain ones.
 */
package com.alsalin.sdk.common;

/**
 * 服务器URL
 */
public class HQHttp {

	public static final String SERVER_URL = "https://sdk.example:8801/sdk_service/";
	
	//登入
	public static final String REQ_URL_LOGIN 		= SERVER_URL + "account/login";
	//注册
	public static final String REQ_URL_REGIST 		= SERVER_URL + "account/register";
	//绑定邮箱
	public static final String REQ_URL_BIND_EMAIL	= SERVER_URL + "account/bindEmail";
	//修改密码
	public static final String REQ_URL_CHANGE_PASSWORD	= SERVER_URL + "account/changePassword";

	//忘记密码
	public static final String REQ_URL_FORGET_PASSWORD	= SERVER_URL + "account/forgetPassword";

	//图片
	public static final String REQ_IMAGE = "";
	//支付
	public static final String REQ_URL_PAY = "";
	//支付测试
	public static final String REQ_URL_PAY_DEBUG = "";

	public static final String REQ_URL_GETUID = "";
	
	//SW 相关的网络地址
	public static final String REQ_SW_URL_LOGIN = REQ_URL_LOGIN;
	public static final String REQ_SW_URL_REGIST = REQ_URL_REGIST;
	public static final String REQ_SW_URL_BIND = "";
	
	/**
	 * Ids must stay distinct, because getUrl tests them in a fixed order and returns the first
	 * match.
	 */
	public static final int REQ_ID_LOGIN			= 1;
	public static final int REQ_ID_REGIST			= 2;
	public static final int REQ_ID_BIND_EMAIL				= 3;
	//忘记密码
	public static final int REQ_ID_FORGET_PASSWORD				= 4;
	//修改密码
	public static final int REQ_ID_CHANGE_PASSWORD				= 5;

	//邮箱验证
	public static final int REQ_ID_VERIFY_EMAIL				= 6;

	public static final int REQ_URL_SDK_PAY			= 8;
	//SW 相关的服务
	public static final int REQ_ID_SW_LOGIN			= 10;
	public static final int REQ_ID_SW_REGIST		= 11;
	public static final int REQ_ID_SW_BIND			= 12;
	
	public static final int REQ_ID_IMAGE		    	= -111111;
	public static final int REQ_ID_GETUID		        = 7;
	
 
	/**
	 * Maps a request id to its endpoint through a chain of comparisons. Ids with no branch, such
	 * as REQ_ID_VERIFY_EMAIL (6) or REQ_ID_IMAGE, yield null, so callers must check the result.
	 * For example, getUrl(10) returns the same string as getUrl(1).
	 */
	public static String getUrl(int mid){
		if(mid == REQ_ID_LOGIN){
			return REQ_URL_LOGIN;
		}else if(mid == REQ_ID_REGIST){
			return REQ_URL_REGIST;
		}else if(mid == REQ_ID_BIND_EMAIL){
			return REQ_URL_BIND_EMAIL;
		}else if(REQ_ID_FORGET_PASSWORD == mid){
			return REQ_URL_FORGET_PASSWORD;
		}else if(REQ_ID_CHANGE_PASSWORD == mid){
			return REQ_URL_CHANGE_PASSWORD;
		}else if(mid == REQ_ID_GETUID){
			return REQ_URL_GETUID;
		}else if(mid == REQ_ID_SW_LOGIN){
			return REQ_URL_LOGIN;
		}else if(mid == REQ_ID_SW_REGIST){
			return REQ_URL_REGIST;
		}else if(mid == REQ_ID_SW_BIND){
			return REQ_SW_URL_BIND;
		}
		return null;
	}
}
