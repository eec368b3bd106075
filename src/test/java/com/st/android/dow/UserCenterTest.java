/*
 * Covers the floating menu ball and the user centre. HQshowMenu adds the ball straight to the
 * window manager. It is looked up there, tapped to start UserCenter, and gone after HQhideMenu.
 * UserCenter is built on its own. Its order and message lists are polled until SdkStandInServer's
 * pay answers, read from orders.json and messages.json, have filled them.
 */
package com.st.android.dow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalin.sdk.ui.UserCenter;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class UserCenterTest extends GameTest {

	/**
	 * Looks a view up by resource name in an activity, where the dialog tests look up views in a
	 * dialog.
	 */
	private static <T extends View> T find(Activity page, String id) {
		return page.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName()));
	}

	private View floatingBall() {
		int id = activity.getResources().getIdentifier("iv_main", "id", activity.getPackageName());
		// The ball lives in the window manager, not in the activity's layout, so it is searched
		// among Robolectric's record of added views; null once removed.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(WindowManager.class));
		List<View> views = windows.getViews();
		for (View view : views) {
			if (view.getId() == id) {
				return view;
			}
		}
		return null;
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// A single event at (10,10); the test sends DOWN then UP at the same point, with no move
		// between.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	@Test
	public void showMenuAddsBallThatOpensUserCenterAndHideMenuRemovesIt() {
		activity.HQshowMenu();
		View ball = floatingBall();
		touch(ball, MotionEvent.ACTION_DOWN);
		touch(ball, MotionEvent.ACTION_UP);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserCenter.class.getName(), started.getComponent().getClassName());

		activity.HQhideMenu();
		assertNull(floatingBall());
	}

	@Test
	public void userCenterListsUserOrdersAndMessagesWithContentAndBack() {
		haveAccount("player01", "secret1", null, false);
		UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
		LinearLayout orders = find(center, "orderlist");
		// Four children, of which child 1 holds the first order of this account's openID.
		waitFor(() -> orders.getChildCount() == 4);
		String first = ((TextView) orders.getChildAt(1)).getText().toString();
		assertTrue(first, first.contains("HQ20261201000001") && first.contains("2026-12-01 10:00"));

		find(center, "message_center").performClick();
		assertEquals("消息中心", ((TextView) find(center, "title")).getText().toString());
		LinearLayout messages = find(center, "messagelist");
		// The message centre replaces the title and fills its own list, polled until both messages
		// are in.
		waitFor(() -> messages.getChildCount() == 2);
		assertEquals("维护公告", ((TextView) messages.getChildAt(0)).getText().toString());

		// Clicking a message puts a WebView with that message's HTML at child 0 and shows the back
		// button.
		messages.getChildAt(1).performClick();
		WebView page = (WebView) messages.getChildAt(0);
		assertEquals("<h1>新活动上线</h1><p>充值返利100%，活动持续一周。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		View back = find(center, "title_backup");
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		// Back restores the text list and hides the button again.
		waitFor(() -> messages.getChildCount() == 2 && messages.getChildAt(0) instanceof TextView);
		assertFalse(back.getVisibility() == View.VISIBLE);
	}
}
