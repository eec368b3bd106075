/*
 * Sends account requests (login, register, bind, email binding, password change and reset) through
 * the SDK's shared HTTP client and reports each outcome to an ActionCallback under one of the
 * action constants. Most requests build a signed LoginReqData map from GlobalData.initParam, add
 * device and auth fields through commonParam, then post to the URL for their request id.
 * parseResponse returns null, so onSuccess ignores response and HQPaser parses the raw reply text.
 * Successful login, register and bind replace GlobalData.userData and pass the previous value as
 * oldData.
 */
package com.alsalin.sdk.ui;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alsalin.sdk.HQPaySDK;
import com.alsalin.sdk.common.DataTool;
import com.alsalin.sdk.common.DeviceInfo;
import com.alsalin.sdk.common.HQHttp;
import com.alsalin.sdk.data.BindEmailResultData;
import com.alsalin.sdk.data.CommonResultData;
import com.alsalin.sdk.data.HQPaser;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.LoginReqData;
import com.alsalin.sdk.data.LoginResultData;
import com.alsalin.sdk.utils.MD5;

import java.util.LinkedHashMap;

import org.apache.http.Header;

/**
 * 处理用户的登录，注册等行为的类
 * 
 */
public class ActionHelper {
  private static final String TAG = "HQPaySDK";

  public static final String LOGIN = "LOGIN";
  public static final String REGISTER = "REGISTER";
  public static final String BIND = "BIND";
  public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
  public static final String FORGET_PASSWORD = "FORGET_PASSWORD";
  public static final String BIND_EMAIL = "BIND_EMAIL";


  /**
   * One callback for every action: action is one of the constants above, result is null when the
   * HTTP request failed, and oldData is the user data this call replaced, or null when nothing was
   * replaced.
   */
  public interface ActionCallback {
    /**
     * 登录，注册的回调
     * 
     * @param action
     * @param result
     * @param oldData
     */
    public void ActionResult(String action, LoginResultData result, HQUserData oldData);
  }

  /**
   * game bind email account
   * 
   * @param username
   * @param email
   * @param callback
   */
  public static void bindEmail(final String username, String email,
      final ActionCallback callback) {
    // Only the username goes into the signed request; the email is added to the map after initSign
    // and getMap, along with the common device fields.
    LoginReqData bindEmailData = new LoginReqData(GlobalData.initParam);
    bindEmailData.username = username;
    bindEmailData.initSign();
    RequestParams params = new RequestParams(bindEmailData.getMap());
    params.put("email", email);
    commonParam(params);
    // Posted to the URL HQHttp gives for REQ_ID_BIND_EMAIL; the handler below runs when the client
    // delivers the reply.
    HQPaySDK.getInstance().mHttpClient.post(HQHttp.getUrl(HQHttp.REQ_ID_BIND_EMAIL), params,
        new BaseJsonHttpResponseHandler() {

          @Override
          public void onSuccess(int statusCode, Header[] headers, String returnStr,
              Object response) {
            Log.i(TAG, "bindEmail.rawJsonResponse=" + returnStr);
            // The bind-email reply is copied into a LoginResultData with only errId and errMsg so
            // it fits the shared callback; if the parse gives null, no callback is made.
            BindEmailResultData resultData =
                (BindEmailResultData) HQPaser.paser(returnStr, HQHttp.REQ_ID_BIND_EMAIL);
            if (resultData != null) {
              LoginResultData resultLogin = new LoginResultData();
              resultLogin.errId = resultData.errId;
              resultLogin.errMsg = resultData.errMsg;
              callback.ActionResult(BIND_EMAIL, resultLogin, null);
            }
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
              Object errorResponse) {
            // On HTTP failure the callback gets a null result, which callers must tell apart from
            // a server error carried in errId.
            callback.ActionResult(BIND_EMAIL, null, null);
          }

          @Override
          protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return null;
          }
        });
  }

  /**
   * request a password reset for the account's email
   * 
   * @param email
   * @param callback
   */
  public static void forgetPassword(String email, final ActionCallback callback) {
    // The email serves as the username in the signed request and is also sent as its own email
    // parameter.
    LoginReqData resetPsdData = new LoginReqData(GlobalData.initParam);
    resetPsdData.username = email;
    resetPsdData.initSign();
    RequestParams params = new RequestParams(resetPsdData.getMap());
    params.put("email", email);
    commonParam(params);
    HQPaySDK
        .getInstance()
        .mHttpClient
        .post(HQHttp.getUrl(HQHttp.REQ_ID_FORGET_PASSWORD), params,
            new BaseJsonHttpResponseHandler() {

              @Override
              public void onSuccess(int statusCode, Header[] headers, String returnStr,
                  Object response) {
                Log.i(TAG, "forgetPassword.rawJsonResponse=" + returnStr);
                CommonResultData resultData =
                    (CommonResultData) HQPaser
                        .paser(returnStr, HQHttp.REQ_ID_FORGET_PASSWORD);
                // A parsed reply is reduced to errId and errMsg; a null parse is reported as a
                // null result, the same as a network failure.
                if (resultData != null) {
                  LoginResultData resultLogin = new LoginResultData();
                  resultLogin.errId = resultData.errId;
                  resultLogin.errMsg = resultData.errMsg;
                  callback.ActionResult(FORGET_PASSWORD, resultLogin, null);
                } else {
                  callback.ActionResult(FORGET_PASSWORD, null, null);
                }
              }

              @Override
              public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                  String rawJsonData, Object errorResponse) {
                callback.ActionResult(FORGET_PASSWORD, null, null);
              }

              @Override
              protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
              }
            });
  }

  /**
   * change password
   * 
   * @param username
   * @param oldPassword
   * @param newPassword
   * @param callback
   */
  public static void changePassword(final String username, final String oldPassword,
      final String newPassword, final ActionCallback callback) {
    // Only the username is set on the signed request; both passwords are added to the map after it
    // is built from that request.
    LoginReqData resetPsdData = new LoginReqData(GlobalData.initParam);
    resetPsdData.username = username;
    resetPsdData.initSign();
    RequestParams params = new RequestParams(resetPsdData.getMap());
    params.put("oldPassword", oldPassword);
    params.put("newPassword", newPassword);
    Log.i(TAG, "changePassword.username=" + username);
    commonParam(params);
    HQPaySDK
        .getInstance()
        .mHttpClient
        .post(HQHttp.getUrl(HQHttp.REQ_ID_CHANGE_PASSWORD), params,
            new BaseJsonHttpResponseHandler() {

              @Override
              public void onSuccess(int statusCode, Header[] headers, String returnStr,
                  Object response) {
                CommonResultData resultData =
                    (CommonResultData) HQPaser
                        .paser(returnStr, HQHttp.REQ_ID_CHANGE_PASSWORD);
                // Same reduction as forgetPassword: errId and errMsg are copied, and a null parse
                // is reported as a null result.
                if (resultData != null) {
                  LoginResultData resultLogin = new LoginResultData();
                  resultLogin.errId = resultData.errId;
                  resultLogin.errMsg = resultData.errMsg;
                  callback.ActionResult(CHANGE_PASSWORD, resultLogin, null);
                } else {
                  callback.ActionResult(CHANGE_PASSWORD, null, null);
                }
              }

              @Override
              public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                  String rawJsonData, Object errorResponse) {
                callback.ActionResult(CHANGE_PASSWORD, null, null);
              }

              @Override
              protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
              }
            });

  }

  /**
   * add common params
   * 
   * @param params
   */
  private static void commonParam(RequestParams params) {
    // A null params is ignored. auth_time and auth_sign come from the same millisecond value, so
    // MD5.getSign works on exactly the time that is sent; reading the clock twice could let the
    // two differ.
    if (null != params) {
      String deviceId = DeviceInfo.getDeviceID();
      String deviceName = DeviceInfo.getDeviceName();
      String version = DeviceInfo.getVersion();
      Long now = System.currentTimeMillis();
      params.put("auth_time", String.valueOf(now));
      params.put("auth_sign", MD5.getSign(now));
      params.put("deviceID", deviceId);
      params.put("deviceName", deviceName);
      params.put("version", version);
    }
  }

  /**
   * 注册
   * 
   * @param username
   * @param password
   * @param isSW 判断是否是闪玩注册
   * @param needSave 是否需要存储用户信息
   * @param callback
   */
  public static void register(final String username, final String password,
      boolean isSW, final boolean needSave, final ActionCallback callback) {

    // reqData is final so the response handler can read back the submitted password.
    final LoginReqData reqData = new LoginReqData(GlobalData.initParam);
    reqData.username = username;
    reqData.password = password;
    Log.i(TAG, "register.username=" + username);
    reqData.initSign();
    RequestParams params = new RequestParams(reqData.getMap());
    commonParam(params);

    HQPaySDK.getInstance().mHttpClient
        .post(HQHttp.getUrl(HQHttp.REQ_ID_REGIST), params,
            new BaseJsonHttpResponseHandler() {

              @Override
              public void onSuccess(int statusCode, Header[] headers, String returnStr,
                  Object response) {
                Log.i(TAG, "register.rawJsonResponse=" + returnStr);
                // The reply is cast directly to LoginResultData, which relies on HQPaser mapping
                // REQ_ID_REGIST to that class.
                LoginResultData resultLogin =
                    (LoginResultData) HQPaser
                        .paser(returnStr, HQHttp.REQ_ID_REGIST);
                // The reply is given the submitted password, so the saved user and the callback
                // both carry it.
                resultLogin.password = reqData.password;

                // errId 0 means success: the user is saved only when needSave, but
                // GlobalData.userData is replaced either way and the previous object goes out as
                // oldData. Any other errId returns the result with oldData null.
                if (resultLogin.errId == 0) {
                  // The second argument is always 0 here, while login passes 1 when isSW is set.
                  if (needSave)
                    DataTool.saveUser(resultLogin, 0);

                  HQUserData oldData = GlobalData.userData;
                  GlobalData.userData = new HQUserData();
                  GlobalData.userData.strName = resultLogin.username;
                  GlobalData.userData.expires_in = resultLogin.expires_in;
                  GlobalData.userData.strOpenID = resultLogin.openid;
                  callback.ActionResult(ActionHelper.REGISTER, resultLogin, oldData);
                } else {
                  callback.ActionResult(ActionHelper.REGISTER, resultLogin, null);
                }

              }

              @Override
              public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                  String rawJsonData, Object errorResponse) {
                callback.ActionResult(ActionHelper.REGISTER, null, null);
              }

              @Override
              protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
              }
            });

  }

  /**
   * 登录
   * 
   * @param username
   * @param password
   * @param isSW 判断是否是闪玩登录
   * @param needSave 是否需要存储用户信息
   * @param callback
   */
  public static void login(final String username, final String password,
      final boolean isSW, final boolean needSave, final ActionCallback callback) {
    final LoginReqData reqData = new LoginReqData(GlobalData.initParam);
    Log.i(TAG, "username=" + username);
    reqData.username = username;
    reqData.password = password;
    reqData.initSign();
    RequestParams params = new RequestParams(reqData.getMap());
    commonParam(params);

    HQPaySDK.getInstance().mHttpClient.post(HQHttp.getUrl(HQHttp.REQ_ID_LOGIN),
        params, new BaseJsonHttpResponseHandler() {

          @Override
          public void onSuccess(int statusCode, Header[] headers, String returnStr,
              Object response) {
            Log.i(TAG, "rawJsonResponse=" + returnStr);
            LoginResultData resultLogin =
                (LoginResultData) HQPaser.paser(returnStr, HQHttp.REQ_ID_LOGIN);
            if (resultLogin != null) {
              Log.i(TAG, "resultLogin.errId=" + resultLogin.errId + ",resultLogin.errMsg="
                  + resultLogin.errMsg);
            }

            // A nonzero errId passes the server's result back as is. On 0 the submitted password
            // is attached and, only when needSave, the user is saved with isSW as 1 or 0 and
            // GlobalData.userData is replaced; without needSave the session object stays as it was
            // and oldData is null.
            if (resultLogin.errId != 0) {
              callback.ActionResult(ActionHelper.LOGIN, resultLogin, null);
            } else {

              resultLogin.password = password;

              HQUserData oldData = null;

              if (needSave) {
                DataTool.saveUser(resultLogin, isSW ? 1 : 0);
                oldData = GlobalData.userData;
                GlobalData.userData = new HQUserData();
                GlobalData.userData.strName = resultLogin.username;
                GlobalData.userData.expires_in = resultLogin.expires_in;
                GlobalData.userData.strOpenID = resultLogin.openid;
              }

              callback.ActionResult(ActionHelper.LOGIN, resultLogin, oldData);
            }

          }

          @Override
          public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
              Object errorResponse) {
            callback.ActionResult(ActionHelper.LOGIN, null, null);
          }

          @Override
          protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return null;
          }
        });

  }

  /**
   * 校验用户输入
   * 
   * @param username
   * @param password
   * @param secondPwd 确认密码
   * @return
   */
  public static String checkUserInput(String username, String password, String secondPwd) {
    // Returns the message of the first rule that fails, or an empty string when all pass. Example:
    // username "ab" with password "12345" passes the name check (length 2) but fails the 6 to 20
    // length rule. A null secondPwd skips the confirmation match.
    String errMsg = "";
    if (TextUtils.isEmpty(username) || username.length() < 2) {
      errMsg = "请输入用户名";
    } else if (TextUtils.isEmpty(password) || (password.length() < 6)
        || (password.length() > 20)) {// 密码长度要求6-20位
      errMsg = "请输入长度为6-20的密码";
    } else if (null != secondPwd && !password.equals(secondPwd)) {
      errMsg = "密码输入不相同";
    }
    return errMsg;
  }

  /**
   * @param resultLogin
   * @param gameName
   * @param callback
   */
  public static void bind(final LoginResultData resultLogin, final String gameName,
      final ActionCallback callback) {

    // Copies game id, key and server id from GlobalData.initParam onto the caller's resultLogin
    // object before the request is built.
    resultLogin.gameId = GlobalData.initParam.iGameId;
    resultLogin.gameKey = GlobalData.initParam.iGameKey;
    resultLogin.serverId = GlobalData.initParam.iServerId;

    // This map is neither signed through LoginReqData nor given the commonParam fields; swname is
    // the game name with "sw" in front, so "abc" becomes "swabc".
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    map.put("swname", "sw" + gameName);
    map.put("username", resultLogin.username);
    map.put("password", resultLogin.password);
    map.put("gameid", resultLogin.gameId + "");
    map.put("serverid", resultLogin.serverId + "");

    RequestParams params = new RequestParams(map);
    HQPaySDK.getInstance().mHttpClient.post(HQHttp.getUrl(HQHttp.REQ_ID_SW_BIND), params,
        new BaseJsonHttpResponseHandler() {

          @Override
          public void onSuccess(int statusCode, Header[] headers, String content,
              Object response) {
            LoginResultData bindResult =
                (LoginResultData) HQPaser.paser(content, HQHttp.REQ_ID_SW_BIND);
            // bindResult can be null; then it reaches the callback as null with oldData null, and
            // nothing is saved.
            if (bindResult != null)
              bindResult.password = resultLogin.password;

            HQUserData oldData = null;

            // Here an errId of 0 or below counts as success. The new session is built from the
            // submitted resultLogin, not from bindResult, while the local record is rebuilt from
            // bindResult.
            if (bindResult != null && bindResult.errId <= 0) {

              oldData = GlobalData.userData;
              GlobalData.userData = new HQUserData();
              GlobalData.userData.strName = resultLogin.username;
              GlobalData.userData.expires_in = resultLogin.expires_in;
              GlobalData.userData.strOpenID = resultLogin.openid;

              // 删除本地同用户名及同openid的记录，再保存绑定结果
              DataTool.delUserByName(bindResult.username);
              DataTool.delUserInfo(bindResult.openid);
              DataTool.saveUser(bindResult, 0);

            }

            callback.ActionResult(BIND, bindResult, oldData);
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
              Object errorResponse) {
            callback.ActionResult(BIND, null, null);
          }

          @Override
          protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return null;
          }
        });
  }
}
