/*
 * Builds a message-center panel from an inflated layout, posts the current game id to fetch the
 * message list, and fills a LinearLayout with one clickable TextView per message. Clicking an item
 * clears that list, shows the back button, and renders the message's URL-encoded HTML content in a
 * new WebView placed in the same container. backmessagelist fetches and rebuilds the list again.
 * One shared instance holds the inflated view, the back button and the current WebView, so
 * setBackButton must be called before createView.
 */
package com.alsalin.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalin.sdk.utils.HQAccountInfoTask;
import com.alsalin.sdk.utils.HQUserCenterListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class MessageView {
	
/**
 * Root view from the latest createView call; the fetch callback and openWebView both look up the
 * messagelist container inside whichever view this holds when they run.
 */
private View messageview;
	
	/**
	 * Assigned only through setBackButton; it is hidden while the list shows and made visible when
	 * a message is opened.
	 */
	private ImageView backbutton;
	
	/**
	 * Current message WebView, null until the first message is opened; openWebView destroys the
	 * previous one before replacing it.
	 */
	private WebView web;
	
	public static final MessageView view = new MessageView();
	
	public static MessageView getInstance(){
		return view;
	}
	
	public View createView(Context context){
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is resolved by name at runtime through getIdentifier, and with a null parent
		// the inflated root is not attached to anything yet.
		messageview = vi.inflate(context.getResources().getIdentifier("hq_messagecenter_layout", "layout", context.getPackageName()), null);
		// Only starts the request; the list is filled later, when the callback arrives.
		getMessageData(context);	
		return messageview;
}
	public void getMessageData(final Context context) {
		HashMap<String,String> p=new HashMap<String, String>();
		p.put("gameid", String.valueOf(GlobalData.initParam.iGameId));
		String url = "https://pay.sdk.example:9001/payservice/message/";
		// backbutton is dereferenced here, so setBackButton must already have been called before
		// createView or backmessagelist.
		backbutton.setVisibility(View.INVISIBLE);
		HQAccountInfoTask.newInstance()
				.HttpPost(context, url, p, new HQUserCenterListener() {

					@Override
					public void onData(int id, Object result) {
						// Only id 0 is handled, and its result is cast to a list of maps that
						// carry title and content; any other id leaves the container as it was.
						if (id == 0) {
							List<HashMap<String, String>> msglist=(List<HashMap<String, String>>) result;
							TextView t = null;
							LinearLayout messagelist = (LinearLayout) messageview.findViewById
									(context.getResources().getIdentifier("messagelist", "id", context.getPackageName()));
							// Clearing first means a refetch from backmessagelist replaces the
							// open WebView or the old rows instead of appending to them.
							messagelist.removeAllViews();
							for (HashMap<String, String> msg : msglist) {
								String content=msg.get("content");
								String title=msg.get("title");
								t=getMessageItem(context,title,content);
								messagelist.addView(t);
							}
						}
					}
				});
	}

	@SuppressLint("NewApi")
	private TextView getMessageItem(final Context context, String str,final String content) {

		TextView text = new TextView(context);
		text.setText(str);
		text.setBackground(context.getResources().getDrawable(context.getResources().getIdentifier("hq_center_title_bg", "drawable", context.getPackageName())));
		text.setHeight(50);

		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		text.setLayoutParams(mLayoutParams);

		text.setGravity(Gravity.LEFT);

		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 打开消息内容
				openWebView(context,content);

			}
		});
		return text;
	}

	//打开网页
	public void openWebView(Context context, String content) {
		 LinearLayout messagelist = (LinearLayout) messageview.findViewById
					(context.getResources().getIdentifier("messagelist", "id", context.getPackageName()));
			messagelist.removeAllViews();
			backbutton.setVisibility(View.VISIBLE);
			try {
				// The content arrives URL-encoded; if decoding throws, the catch only logs and the
				// content stays as received.
				content = URLDecoder.decode(content,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The earlier WebView is released before its reference is overwritten.
			if (web != null) {
				destory();
			}
			web = new WebView(context);
			WebSettings setting = web.getSettings();
			setting.setSupportZoom(true);
		    setting.setBuiltInZoomControls(true);
		    web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		    messagelist.addView(web);
	}
	//设置返回按钮
	public void setBackButton(ImageView imageview) {
		this.backbutton=imageview;
		
	}
	//返回消息列表
	public void backmessagelist(Context context) {
		getMessageData(context);
	}
	//销毁web
	public void destory() {
		// Requires web to be non-null, which openWebView checks before calling; the field still
		// refers to the destroyed WebView until the next openWebView replaces it.
		web.removeAllViews();
		web.destroy();
		
	}

}
