/*
 * End-to-end Robolectric test of the account SDK against SdkStandInServer. It starts the login
 * window from a game Activity, registers an account, logs in with it and then starts payment. Each
 * popup is checked to be attached to the main activity's window, and the server is stopped after
 * the test.
 */
package com.alsalin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alsalin.sdk.entry.HQAccountInfo;
import com.alsalin.sdk.entry.HQAppInfo;
import com.alsalin.sdk.entry.OnPayListener;
import com.alsalin.sdk.entry.PayInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SdkStandInServer;

@RunWith(RobolectricTestRunner.class)
public class HQSdkPlatformTest {

	@After
	public void stopServer() {
		SdkStandInServer.stop();
	}

	/**
	 * Reads the window token of the root view that holds a popup's content, which shows which
	 * window the popup is attached to.
	 */
	private static IBinder popupToken(View content) {
		return ((WindowManager.LayoutParams) content.getRootView().getLayoutParams()).token;
	}

	@Test
	public void loginWindowRegistersAndLogsInAndPayOpensPayActivity() throws Exception {
		SdkStandInServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		HQAppInfo appInfo = new HQAppInfo();
		appInfo.setAppID("YOUR_APP_ID");
		HQSdkPlatform.Init(game, appInfo);
		final List<Integer> codes = new ArrayList<Integer>();
		final List<HQAccountInfo> accounts = new ArrayList<HQAccountInfo>();
		HQSdkPlatform.getInstance().login(game, (code, account) -> {
			codes.add(code);
			accounts.add(account);
		});
		// Login starts HQMainActivity from the game. The test builds that activity from the Intent
		// and idles the looper so its popup is shown.
		Intent started = shadowOf(game).getNextStartedActivity();
		HQMainActivity main = Robolectric.buildActivity(HQMainActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		IBinder token = main.getWindow().getDecorView().getWindowToken();
		assertNotNull(token);
		assertEquals(token, popupToken(main.txt_login));

		// The third child of the login form's grandparent is the button row. Index 0 logs in and
		// index 1 opens the registration popup.
		ViewGroup loginButtons = (ViewGroup) ((ViewGroup) main.txt_login.getParent().getParent()).getChildAt(2);
		loginButtons.getChildAt(1).performClick();
		assertEquals(token, popupToken(main.txt_reg_name));
		main.txt_reg_name.setText("player08");
		main.txt_reg_password.setText("secret8");
		main.txt_reg_rePassword.setText("secret8");
		ViewGroup registerButtons = (ViewGroup) ((ViewGroup) main.txt_reg_name.getParent().getParent()).getChildAt(2);
		// The registration row's first and second buttons are clicked in turn; after that, the
		// login fields are filled.
		registerButtons.getChildAt(0).performClick();
		registerButtons.getChildAt(1).performClick();

		main.txt_login.setText("player08");
		main.txt_password.setText("secret8");
		loginButtons.getChildAt(0).performClick();
		// Answers arrive on the main looper, so it is idled every 20 ms for up to 10 s until the
		// login callback fires.
		long end = System.currentTimeMillis() + 10000;
		while (codes.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Expects result code 4, the registered name, and the login activity finishing.
		assertEquals(4, (int) codes.get(0));
		assertEquals("player08", accounts.get(0).getUserName());
		assertTrue(main.isFinishing());

		final List<Integer> payCodes = new ArrayList<Integer>();
		HQSdkPlatform.getInstance().pay(game, new PayInfo(), new OnPayListener() {
			@Override
			public void onSuccess(int code, String msg) {
				payCodes.add(code);
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
		started = shadowOf(game).getNextStartedActivity();
		assertEquals(HQPayActivity.class.getName(), started.getComponent().getClassName());
		// Creating the pay activity is enough for it to report code 10 through onSuccess.
		Robolectric.buildActivity(HQPayActivity.class, started).create();
		assertEquals(10, (int) payCodes.get(0));
	}
}
