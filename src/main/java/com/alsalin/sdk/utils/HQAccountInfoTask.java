/*
 * Sends account requests as form POSTs to a fixed SDK server and turns the JSON replies into
 * listener callbacks. Each public method cancels the task still held in sSdkHttpTask, writes
 * auth_time and an MD5 sign into the caller's map, copies every entry into name-value pairs, and
 * starts a new SdkHttpTask whose listener parses the reply. doRegister and doLogin report an
 * HQAccountInfo with code 4, or codes 5, 6 or -1 without one. HttpPost decodes a content payload
 * through HQJacksonManager and reports 0 or -1.
 */
package com.alsalin.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.alsalin.sdk.entry.HQAccountInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HQAccountInfoTask {

	/**
	 * Holds the latest request so that the next call on this instance can cancel it. Each instance
	 * from newInstance has its own field.
	 */
	private SdkHttpTask sSdkHttpTask;
	private static final String TAG = "HQUserInfoTask";
	private static final String SDK_SERVER_URL =
			"https://sdk.vendor.example:8801/sdk_service/";

	public static HQAccountInfoTask newInstance() {
		return new HQAccountInfoTask();
	}

	public void doRegister(Context context, Map<String, String> map,
			HQAccountInfoListener listener) {
		String url = SDK_SERVER_URL + HQServiceName.REGISTER;
		// Any request still held by this instance is cancelled before the field is replaced below.
		if (sSdkHttpTask != null) {
			sSdkHttpTask.cancel(true);
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The caller's map is changed in place: auth_time and auth_sign overwrite any values
		// already under those keys. A null map sends no parameters at all, not even the signature.
		if (map != null) {
			Long now = System.currentTimeMillis();
			map.put("auth_time", String.valueOf(now));
			// The sign is computed from the same timestamp that is stored as auth_time, so the two
			// values come from one reading of the clock.
			map.put("auth_sign", MD5.getSign(now));

			Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				list.add(new BasicNameValuePair(key, val));
			}
		}

		sSdkHttpTask = new SdkHttpTask(context);
		sSdkHttpTask.doPost(new SdkHttpListener() {

			public void onResponse(String response) {
				Log.d(TAG, "sid获取用户信息" + response);
				try {
					if (response != null) {
						JSONObject result = new JSONObject(response);
						// optString gives an empty string when result is missing, so only the
						// literal "0" counts as success. A null response, a missing flag or any
						// other flag ends in code 5.
						String flag = result.optString("result");
						Log.i(TAG, "result" + flag);
						if ("0".equals(flag)) {
							// get throws JSONException when data is missing, which the catch below
							// reports as code 6.
							JSONObject data = (JSONObject) result.get("data");
							String openID = data.optString("openID");
							String account = data.optString("account");
							Log.i(TAG, "openID" + openID);
							Log.i(TAG, "account" + account);
							HQAccountInfo info = new HQAccountInfo();
							info.setOpenID(openID);
							info.setUserName(account);
							listener.onGetAccountInfo(4, info);
							return;
						}
					}
					listener.onGetAccountInfo(5, null);

				} catch (JSONException e) {
					listener.onGetAccountInfo(6, null);
					sSdkHttpTask = null;
				}

			}

			@Override
			public void onCancelled() {
				listener.onGetAccountInfo(-1, null);
				sSdkHttpTask = null;
			}
		}, list, url);
	}

	public void doLogin(Context context, Map<String, String> map,
			HQAccountInfoListener listener) {
		String url = SDK_SERVER_URL + HQServiceName.LOGIN;
		if (sSdkHttpTask != null) {
			sSdkHttpTask.cancel(true);
		}
		Log.i(TAG, "doLogin_url:" + url);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (map != null) {
			Long now = System.currentTimeMillis();
			map.put("auth_time", String.valueOf(now));
			map.put("auth_sign", MD5.getSign(now));

			Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				list.add(new BasicNameValuePair(key, val));

			}
		}

		sSdkHttpTask = new SdkHttpTask(context);
		sSdkHttpTask.doPost(new SdkHttpListener() {

			public void onResponse(String response) {
				Log.i(TAG, "sid获取用户信息" + response);
				try {
					if (response != null) {
						JSONObject result = new JSONObject(response);
						String flag = result.optString("result");
						Log.i(TAG, "result" + flag);
						if ("0".equals(flag)) {
							// Here data is read as a string and parsed again, so either a nested
							// object or a string of JSON text works. A missing key gives an empty
							// string, whose parse throws JSONException and reports code 6.
							JSONObject data = new JSONObject(result.optString("data"));
							String openID = data.optString("openID");
							String account = data.optString("account");
							Log.i(TAG, "openID" + openID);
							Log.i(TAG, "account" + account);
							HQAccountInfo info = new HQAccountInfo();
							info.setOpenID(openID);
							info.setUserName(account);
							listener.onGetAccountInfo(4, info);
							return;
						}
					}
					listener.onGetAccountInfo(5, null);
				} catch (JSONException e) {
					listener.onGetAccountInfo(6, null);
					sSdkHttpTask = null;
				}

			}

			@Override
			public void onCancelled() {
				listener.onGetAccountInfo(-1, null);
				sSdkHttpTask = null;
			}
		}, list, url);
	}

	/**
	 * Unlike the two calls above, the caller passes the full url, and the reply is read as state
	 * plus content rather than result plus data.
	 */
	public void HttpPost(Context context, String url,
			Map<String, String> map, HQUserCenterListener listener) {

		// This uses the same field as doRegister and doLogin, so on one instance an HttpPost
		// cancels a pending login or register, and the reverse.
		if (sSdkHttpTask != null) {
			sSdkHttpTask.cancel(true);
		}
		Log.i(TAG, "doLogin_url:" + url);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (map != null) {
			Long now = System.currentTimeMillis();
			map.put("auth_time", String.valueOf(now));
			map.put("auth_sign", MD5.getSign(now));

			Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				list.add(new BasicNameValuePair(key, val));

			}
		}

		sSdkHttpTask = new SdkHttpTask(context);
		sSdkHttpTask.doPost(new SdkHttpListener() {

			public void onResponse(String response) {
				try {
					if (response != null) {
						JSONObject result = new JSONObject(response);
						Log.i(TAG, "result" + result);
						// getString throws JSONException when state is missing. That ends in -1,
						// the same code as every other failure, so the listener can't tell the
						// causes apart.
						if (result.getString("state").equals("0")) {
							String data = result.getString("content");
							// content is handed to HQJacksonManager as a string. Its parse errors
							// arrive as JsonParseException or IOException and also end in -1.
							Object obj = HQJacksonManager.getInstance()
									.jsonDecodeObject(data);
							listener.onData(0, obj);
							return;
						}
					}
					listener.onData(-1, null);
				} catch (JSONException e) {
					listener.onData(-1, null);
					sSdkHttpTask = null;
				} catch (JsonParseException e) {
					e.printStackTrace();
					listener.onData(-1, null);
					sSdkHttpTask = null;
				} catch (IOException e) {
					e.printStackTrace();
					listener.onData(-1, null);
					sSdkHttpTask = null;
				}

			}

			@Override
			public void onCancelled() {
				listener.onData(-1, null);
				sSdkHttpTask = null;
			}
		}, list, url);
	}

}
