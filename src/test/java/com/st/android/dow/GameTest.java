/*
 * Abstract base for game-level Robolectric tests. Before each test it starts SdkStandInServer,
 * clears the saved user, fakes a running task with MainActivity on top and launches MainActivity.
 * Afterwards it stops the server, resets IAppPay's paid flag and restores the default locale.
 * Helpers wait on the main looper, read the game's messages from Unity log lines, run ActionHelper
 * requests synchronously and drive dialogs by resource id name.
 */
package com.st.android.dow;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsalin.sdk.common.MD5Util;
import com.alsalin.sdk.data.LoginResultData;
import com.alsalin.sdk.ui.ActionHelper;
import com.alsalin.sdk.ui.GlobalData;
import com.iapppay.sdk.main.IAppPay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.SdkStandInServer;

/**
 * Starts the stand-in server and the game activity as the device would, and reads what the game
 * was sent from the Unity stand-in's log lines.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	private Locale locale;

	@Before
	public void startGame() {
		// Saved so a test that changes the default locale cannot leak it into later tests.
		locale = Locale.getDefault();
		SdkStandInServer.start();
		// Cleared because GlobalData is static and would otherwise carry a logged-in user from one
		// test to the next.
		GlobalData.userData = null;
		controller = Robolectric.buildActivity(MainActivity.class);
		// The task list is installed before setup, so it already shows MainActivity on top when
		// the activity is created.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(controller.get(), MainActivity.class);
		shadowOf(controller.get().getSystemService(ActivityManager.class))
				.setTasks(Collections.singletonList(task));
		activity = controller.setup().get();
	}

	@After
	public void stopServer() {
		SdkStandInServer.stop();
		IAppPay.setPaid(false);
		Locale.setDefault(locale);
	}

	/** Idles the main looper until the condition holds (answers arrive on it). */
	protected static void waitFor(BooleanSupplier done) {
		// Fails after 10 s. Between checks the looper is idled and the thread sleeps 20 ms, so
		// background answers can post.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The messages the game got through the named UnitySendMessage method, in order. */
	protected static List<String> sent(String method) {
		List<String> messages = new ArrayList<String>();
		// A log line GameManager.OnPayResultCB({...}) yields {...}, because the prefix and the
		// closing parenthesis are cut off.
		String prefix = "GameManager." + method + "(";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
			}
		}
		return messages;
	}

	protected static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	/** Runs one ActionHelper request and waits for its result. */
	protected static LoginResultData act(Consumer<ActionHelper.ActionCallback> request) {
		// One-element arrays let the lambda hand back results, since captured locals must be
		// effectively final.
		final LoginResultData[] result = new LoginResultData[1];
		final boolean[] done = {false};
		request.accept((action, data, oldData) -> {
			result[0] = data;
			done[0] = true;
		});
		waitFor(() -> done[0]);
		return result[0];
	}

	/** An account on the server (password as the dialogs send it), saved on the device if asked. */
	protected static void haveAccount(String name, String password, String email, boolean save) {
		// The password is hashed with MD5Util first so it matches what the dialogs send.
		act(cb -> ActionHelper.register(name, MD5Util.md5(password), false, save, cb));
		if (email != null) {
			act(cb -> ActionHelper.bindEmail(name, email, cb));
		}
	}

	protected static Dialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	protected <T extends View> T find(Dialog dialog, String id) {
		// Resolves the view id from its resource name in the activity's package.
		return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	protected void type(Dialog dialog, String id, String text) {
		this.<TextView>find(dialog, id).setText(text);
	}

	protected void click(Dialog dialog, String id) {
		find(dialog, id).performClick();
		// Idles after the click so that handlers posted by the click run before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(TextView view) {
		// Hidden or gone views read as empty text.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}
}
