/*
 * Shows a user agreement page by loading a fixed web address into a WebView that is found by
 * resource name, and destroys that WebView when the activity ends.
 */
package com.alsalin.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

public class UserProtocolActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("hq_activity_userprotocol",
				"layout", getPackageName()));
		webView = (WebView) findViewById(getResources().getIdentifier(
				"upActivityView", "id", getPackageName()));
		webView.loadUrl("http://www.vendor.example/auth/agreement.html");
	}

	@Override
	protected void onDestroy() {
		// After destroy, the WebView is detached from its parent so the layout no longer holds it.
		webView.destroy();
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		super.onDestroy();
	}
}
