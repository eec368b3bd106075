/*
 * Hosts a two-tab user center screen whose layout, views and strings are all looked up by name at
 * run time through getIdentifier rather than through generated R constants. onCreate wires the
 * radio group, a close button that finishes the activity and a back button handed to the
 * MessageView singleton, then setRadioGroup opens on the recharge tab. onCheckedChanged swaps the
 * one child of a FrameLayout between a view built by OrderView and one built by MessageView, and
 * sets the matching title.
 */
package com.alsalin.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

public class UserCenter extends Activity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup group;
	private FrameLayout view;
	private View orderlist;
	private View messagelist;
	private TextView title;
	/**
	 * Ids of the two radio buttons, resolved by name once in onCreate and then compared with the
	 * checked id in onCheckedChanged.
	 */
	private int rechargId, messageId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("hq_usercenter_layout",
				"layout", getPackageName()));
		view = (FrameLayout) findViewById(getResources().getIdentifier(
				"content", "id", getPackageName()));
		group = (RadioGroup) findViewById(getResources().getIdentifier(
				"radiogroup", "id", getPackageName()));

		title = (TextView) findViewById(getResources().getIdentifier("title",
				"id", getPackageName()));

		rechargId = getResources().getIdentifier("recharge_center", "id",
				getPackageName());
		messageId = getResources().getIdentifier("message_center", "id",
				getPackageName());

		// The listener is registered before setRadioGroup runs, so its call to check on a group
		// with nothing checked also runs onCheckedChanged.
		group.setOnCheckedChangeListener(this);

		ImageView close = (ImageView) findViewById(getResources()
				.getIdentifier("title_close", "id", getPackageName()));

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView back = (ImageView) findViewById(getResources().getIdentifier(
				"title_backup", "id", getPackageName()));
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MessageView.getInstance().backmessagelist(UserCenter.this);
			}
		});
		// Starts hidden; MessageView holds this button from here on, and a click asks it to return
		// to the message list.
		back.setVisibility(View.INVISIBLE);
		MessageView.getInstance().setBackButton(back);
		
		setRadioGroup();
	}

	private void setRadioGroup() {
		title.setText(getResources().getString(
				getResources().getIdentifier("hq_recharge_title", "string",
						getPackageName())));
		group.check(rechargId);
		// Clearing here keeps the FrameLayout to a single child, because the check call just above
		// has already added an order view through onCheckedChanged.
		view.removeAllViews();
		orderlist = OrderView.getInstance().create(this);
		view.addView(orderlist);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, including -1 when the group is cleared, leaves the current content and
		// title as they are.
		if (checkedId == rechargId) {
			view.removeAllViews();
			title.setText(getResources().getString(
					getResources().getIdentifier("hq_recharge_title",
							"string", getPackageName())));
			orderlist = OrderView.getInstance().create(this);
			view.addView(orderlist);
		} else if (checkedId == messageId) {
			view.removeAllViews();
			title.setText(getResources().getString(
					getResources().getIdentifier("hq_message_title", "string",
							getPackageName())));
			messagelist = MessageView.getInstance().createView(this);
			view.addView(messagelist);
		}
	}
}
