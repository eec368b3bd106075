/*
 * Places a draggable 200x200 image in its own window added straight to WindowManager, moves that
 * window with the finger, opens UserCenter on a tap, and fades the image five seconds after the
 * finger lifts. create must run first, because it sets wm, mRootView and the static params that
 * onTouch and remove use. remove detaches the view that create added.
 */
package com.alsalin.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class Circle implements View.OnTouchListener {

	private WindowManager wm;
	private float x;
	private float y;
	private float startX;
	private float startY;
	public static int TOOL_BAR_HIGH=0;
	private Context mContext;
	private ImageView mFloatWindow;
	private View mRootView;
	/**
	 * Static and replaced on every create call, so all instances share the params of the latest
	 * one.
	 */
	public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	private float oldx;
	private float oldy;
	private Boolean ismove=false;

	/**
	 * Bound to the Looper of the thread that constructs this object; only message 0 is handled,
	 * and it sets the image to alpha 50 out of 255.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				//半透明时间到，开始半透明
				mFloatWindow.setAlpha(50);
			}
		}
	};

	public void create(Context context){
		mContext=context;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mRootView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier(
				"hq_floatwindow_layout", "layout", context.getPackageName()), null);
		mFloatWindow = (ImageView) mRootView.findViewById(context.getResources().getIdentifier(
				"iv_main", "id", context.getPackageName()));
		params = new WindowManager.LayoutParams();
		params.flags =  WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.type = 40;

		// 设置图片格式，效果为背景透明
		params.format = PixelFormat.RGBA_8888;

		params.x = 0;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// Width and height are in raw pixels, so the image's apparent size changes with screen
		// density.
		params.width = 200;
		params.height = 200;
		mFloatWindow.setOnTouchListener(this);
		wm.addView(mRootView, params);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			// Records the raw touch point and the window's current origin, cancels any pending
			// fade and restores full opacity.
			case MotionEvent.ACTION_DOWN:
				// 获取相对屏幕的坐标，即以屏幕左上角为原点
				x = event.getRawX();
				y = event.getRawY();
				startX = params.x;
				startY = params.y;
				ismove=false;
				mHandler.removeMessages(0);
				mFloatWindow.setAlpha(255);
				break;
			case MotionEvent.ACTION_MOVE:
				int delx = (int) (event.getRawX() - x);
				int dely = (int) (event.getRawY() - y);
				// Moves the window by the finger's offset from the down point, e.g. down at
				// (100,300) with the window at (0,0), then finger at (160,340), puts the window at
				// (60,40).
				params.x = (int) (startX + delx);
				params.y = (int) (startY + dely);
				wm.updateViewLayout(mRootView, params);

				// oldx and oldy hold the previous event's raw position, so a step of more than 10
				// pixels between two consecutive events, on either axis, marks the gesture as a
				// drag and blocks the tap action.
				if(Math.abs(oldx-event.getRawX())>10 || Math.abs(oldy-event.getRawY())>10){
					ismove=true;
				}
				break;
			case MotionEvent.ACTION_UP:
				//开始半透明计时
				mHandler.sendEmptyMessageDelayed(0, 5000);
				startY = 0;
				startX = 0;
				if(!ismove){
					Intent in = new Intent();
					in.setClass(mContext, UserCenter.class);
					// Starts UserCenter from the stored context with no intent flags added.
					mContext.startActivity(in);
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:

				break;
		}
		oldx=event.getRawX();
		oldy=event.getRawY();
		// Consumes every event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	public void remove(){
		wm.removeView(mRootView);
	}
}
