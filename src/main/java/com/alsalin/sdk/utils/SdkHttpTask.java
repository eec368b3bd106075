/*
 * Sends one form POST on a background thread and delivers the body to the listener on the UI
 * thread through AsyncTask. doPost stores the listener, params and URL and then calls execute, so
 * each task instance posts only once; AsyncTask throws if execute is called a second time. Any
 * IOException is logged and becomes a null response, and that includes HTTP error statuses, which
 * getInputStream reports by throwing.
 */
package com.alsalin.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 以表单(UTF-8)POST请求，在主线程把返回内容交给监听器，网络错误时为null
 */
public class SdkHttpTask extends AsyncTask<Void, Void, String> {

	private static final String TAG = "HQUserInfoTask";

	private Context mContext;
	private SdkHttpListener mListener;
	private List<NameValuePair> mParams;
	private String mUrl;

	public SdkHttpTask(Context context) {
		mContext = context;
	}

	public void doPost(SdkHttpListener listener, List<NameValuePair> params, String url) {
		mListener = listener;
		mParams = params;
		mUrl = url;
		execute();
	}

	@Override
	protected String doInBackground(Void... voids) {
		try {
			StringBuilder body = new StringBuilder();
			// Joins URL-encoded name=value pairs with '&'. For example, user "a b" and pw "x&y"
			// give user=a+b&pw=x%26y. A null name or value throws NullPointerException, and
			// nothing here catches it.
			for (NameValuePair pair : mParams) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Connecting and reading each get 30 s. A timeout is an IOException, so the listener
			// gets null.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			Log.e(TAG, "doPost " + mUrl + " error:" + e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected void onCancelled() {
		mListener.onCancelled();
	}
}
