/*
 * Connects the game's generic SDK layer to the HQPaySDK login service and the IAppPay payment
 * service through one lazily created singleton. initSDK reads channel settings from SDKConfigData,
 * registers lifecycle callbacks that only log, and starts HQPaySDK, which initialises IAppPay with
 * appID once it reports success. A state field ordered by the SDKState enum gates later calls:
 * login re-runs initialization until the state reaches inited, and pay needs both the inited and
 * logged-in states. Results go back to the game through SDK callbacks, and orderID is shared
 * between pay and the payment result callback.
 */
package com.bribenex.sdk.hq;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.bribenex.sdk.ActivityCallbackAdapter;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.utils.SDKTools;
import com.alsalin.sdk.HQPaySDK;
import com.alsalin.sdk.common.HQCallBackException;
import com.alsalin.sdk.common.HQCallBackListener;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.InitParamData;
import com.alsalin.sdk.ui.GlobalData;

public class HQSdk {

	private final static String TAG = "HQSDK";
	private static HQSdk instance = null;

	private String gameID;
	private String debug;
	private String privateKey;
	private String appID;
	private String payCallback;
	/**
	 * Holds the order ID of the most recent pay call; the shared payment callback reports this
	 * field, so it always reflects whichever pay ran last.
	 */
	private String orderID;

	/**
	 * Lazily creates the single instance on first call, without locking; all state below is
	 * reached through this one object.
	 */
	public static HQSdk getInstance() {
		if (instance == null) {
			instance = new HQSdk();
		}
		return instance;
	}

	private Activity context = null;

	// SDK状态
	enum SDKState {
		/**
		 * Declaration order matters because the code compares ordinal values: StateInited and
		 * every later value count as initialised, and only StateLogined counts as logged in.
		 */
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}

	private SDKState state = SDKState.StateDefault;

	/**
	 * gameID comes from the shared SDK rather than the config, and debug stays a string that pay
	 * compares against "true".
	 */
	private void parseSDKParams(SDKConfigData params) {
		payCallback = params.getString("payCallback");
		appID = params.getString("appID");
		privateKey = params.getString("privateKey");
		gameID = SDK.getInstance().getGameID();
		debug = params.getString("debug");
	}

	/**
	 * Must run before login or pay, since it fills appID, privateKey, payCallback and the other
	 * fields they read.
	 */
	public void initSDK(Activity context, SDKConfigData params) {
		this.context = context;
		parseSDKParams(params);
		initSDK(context);
	}

	private void initSDK(final Activity context) {

		Log.i(TAG, "默认渠道初始化开始" + ",gameID=" + gameID + ",gameKey="
				+ SDK.getInstance().getGameKey());
		// Marks initialization as in progress so the check after the init call can tell whether a
		// failure has already reset the state.
		state = SDKState.StateIniting;

		SDK.getInstance().onResult(
				1,
				"gameID=" + gameID + "cheannel="
						+ SDK.getInstance().getChannelName() + "," + "默认渠道初始化");
		SDK.getInstance().datasInit();
		// The adapter only logs each lifecycle event and then delegates to the base adapter's
		// behaviour.
		SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			public void onResume() {
				Log.i(TAG, "onResume()");
				super.onResume();
			}

			public void onPause() {
				Log.i(TAG, "onPause()");
				super.onPause();
			}

			public void onStop() {
				Log.i(TAG, "onStop()");
				super.onStop();
			}

			public void onDestroy() {
				Log.i(TAG, "onDestroy()");
				super.onDestroy();
			}

			public void onNewIntent(Intent newIntent) {
				Log.i(TAG, "onNewIntent()");
				super.onNewIntent(newIntent);
			}

			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				Log.i(TAG, "onActivityResult()");
				super.onActivityResult(requestCode, resultCode, data);
			}

			public void onConfigurationChanged(Configuration newConfig) {
				Log.i(TAG, "onConfigurationChanged()");
				super.onConfigurationChanged(newConfig);
			}

			public void onRestart() {
				Log.i(TAG, "onRestart()");
				super.onRestart();
			}

			public void onBackPressed() {
				Log.i(TAG, "onBackPressed()");
				super.onBackPressed();
			}

			public void onSaveInstanceState(Bundle outState) {
				Log.i(TAG, "onSaveInstanceState()");
				super.onSaveInstanceState(outState);
			}

		});

		InitParamData param = new InitParamData();
		param.iGameKey = SDK.getInstance().getGameKey();
		// Integer.valueOf throws NumberFormatException when gameID is null or not numeric, and the
		// HQCallBackException handler below does not catch that.
		param.iGameId = Integer.valueOf(gameID);
		try {
			HQPaySDK.getInstance().init(context, param, true,
					new HQCallBackListener<String>() {

						@Override
						public void callBack(int resultCode, String resultData) {
							// Only code 1 starts IAppPay with the configured appID; -2 drops the
							// state back to StateDefault, and any other code changes nothing.
							switch (resultCode) {
							case 1:
								Log.d(TAG, "默认渠道初始化成功");
								Log.i(TAG, "默认渠道初始化支付appID="+appID);
								IAppPay.init(context, 1, appID);
								break;
							case -2:
								Log.d(TAG, "默认渠道初始化失败");
								state = SDKState.StateDefault;
								break;
							default:
								break;
							}
						}
					});
		} catch (HQCallBackException e) {
			Log.e(TAG, e.toString());
			state = SDKState.StateDefault;
		}
		// Promotes the state to StateInited only if nothing reset it during the call; a -2 result
		// or an exception handled before this check leaves it at StateDefault.
		if (state == SDKState.StateIniting) {
			state = SDKState.StateInited;
		}

		Log.d(TAG, "默认渠道初始化结束");

	}

	/**
	 * Guards run in order: if not yet initialised, it re-runs initSDK and does not attempt a
	 * login, so the game must call login again; when offline it reports code 0.
	 */
	public void login(Activity context) {
		SDK.getInstance().onResult(1, "默认渠道请求登录");
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			initSDK(context);
		} else if (!SDKTools.isNetworkAvailable(context)) {
			SDK.getInstance().onResult(0,
					"The network now is unavailable");
		} else {
			// The state stays StateLogin while the request is pending, so isLogin returns false
			// until the callback sets StateLogined.
			state = SDKState.StateLogin;
			SDK.getInstance().datasLogin();
			try {
				HQPaySDK.getInstance().login(context,
						new HQCallBackListener<HQUserData>() {

							@Override
							public void callBack(int resultCode,
									HQUserData resultData) {
								// case -5 has no break, so it logs and then falls into default,
								// which resets the state to StateInited and passes the raw code to
								// onResult.
								switch (resultCode) {
								case 1:
									// 用户登录成功返回
									Log.d(TAG, "默认渠道登录成功");
									String loginStr = "======登录成功=======\r\n用户名 : "
											+ resultData.strName
											+ "\r\n用户ID : "
											+ resultData.strOpenID
											+ "\r\nexpires_in : "
											+ resultData.expires_in;
									SDK.getInstance().datasLoginSuccess();
									Log.i(TAG, "默认渠道登录返回：" + loginStr);
									LoginResult data = new LoginResult();
									data.setChannel(SDK.getInstance()
											.getCurrChannel());
									// The session ID joins the channel name and the open ID with
									// an underscore, so a channel "hq" and open ID "42" give
									// "hq_42", while uid is the bare open ID.
									data.setSid(SDK.getInstance().getChannelName()
											+ "_" + resultData.strOpenID);
									data.setUid(resultData.strOpenID);
									SDK.getInstance().onLoginResult(data);
									state = SDKState.StateLogined;
									break;
								case -5:
									// SDK未初始化
									Log.d(TAG, "默认渠道没有初始化");
								default:
									// 登录失败或取消，告诉游戏
									state = SDKState.StateInited;
									SDK.getInstance().onResult(resultCode, "默认渠道登录失败");
									break;
								}
							}
						});
			} catch (HQCallBackException e) {
				// If login throws, the state remains StateLogin, so isLogin stays false and pay
				// refuses with code 5.
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * Reports success immediately and leaves the state unchanged, so isLogin still returns true
	 * afterwards.
	 */
	public void logout() {
		// 默认渠道无注销功能，直接返回
		SDK.getInstance().onLogoutCallBack(1, "注销成功");
	}

	/**
	 * Reports a successful exit at once; nothing is shut down here.
	 */
	public void exit() {
		SDK.getInstance().onExitGameCallBack(1, "退出成功");
	}

	/**
	 * Each failed check reports its own code: 2 when not inited, 5 when not logged in, 0 when
	 * offline. An order is built only when all checks pass.
	 */
	public void pay(Activity context, PayParams data) {
		if (!isInited()) {
			SDK.getInstance().onResult(2,
					"The sdk is not inited.");
		} else if (!isLogin()) {
			SDK.getInstance().onResult(5,
					"The sdk is not login.");
		} else if (!SDKTools.isNetworkAvailable(context)) {
			SDK.getInstance().onResult(0,
					"The network now is unavailable");
		} else {
			SDK.getInstance().datasPay();
			if(data!=null){
				Log.i(TAG, "ProductId="+data.getProductId()+";appID="+appID);
				IAppPayOrderUtils order=new IAppPayOrderUtils();
				order.setAppid(appID);
				// When debug is the string "true", every order uses ware ID 1 and price 0.1
				// whatever the product; otherwise the product ID must parse as an integer or
				// Integer.valueOf throws.
				if(debug!=null&&"true".equals(debug)){
					order.setWaresid(1);
					order.setPrice(0.1);
				}else{
					order.setWaresid(Integer.valueOf(data.getProductId()));
					order.setPrice(data.getPrice());
				}
				orderID = data.getOrderId();
				order.setCporderid(orderID);
				String openID;
				// Prefers the logged-in user's open ID from GlobalData and falls back to the role
				// ID when no user data or open ID is present.
				if(GlobalData.userData!=null&&GlobalData.userData.strOpenID!=null){
					openID=GlobalData.userData.strOpenID;
				}else{
					openID=data.getRoleId();
				}
				Log.i(TAG, "openID="+openID);
				order.setAppuserid(openID);
				order.setWaresname(data.getProductName());
				order.setCpprivateinfo(data.getExtension());
				order.setNotifyurl(payCallback);
				order.getTransdata(privateKey);
				// Transaction data is signed with privateKey and handed to IAppPay together with
				// the shared result callback below.
				IAppPay.startPay(context, order.getTransdata(privateKey), iPayResultCallback);
			}else{
				SDK.getInstance().payCallBack(-1, "支付失败","");
			}
		}
	}

	/**
	 * Shared by every pay call: code 0 records the success and reports code 1, and any other code
	 * reports -1; both report the stored orderID.
	 */
	IPayResultCallback iPayResultCallback = new IPayResultCallback() {
		@Override
		public void onPayResult(int requestCode, String signvalue, String resultInfo) {
			switch (requestCode) {
			case 0:
				SDK.getInstance().datasPaySuccess();
				SDK.getInstance().payCallBack(1, "支付成功",orderID);
				break;
			default:
				SDK.getInstance().payCallBack(-1, "支付失败",orderID);
				break;
			}
			Log.d(TAG, "requestCode:" + requestCode + ",signvalue:"+signvalue+",resultInfo:" + resultInfo);
		}
	};

	/**
	 * True from StateInited onward, which includes StateLogin and StateLogined.
	 */
	public boolean isInited() {
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}

	/**
	 * True only in StateLogined, the last enum value.
	 */
	public boolean isLogin() {
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}

}
