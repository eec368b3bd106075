/*
 * Builds an order-history panel. It inflates a layout, posts the game id and the current user's
 * open id, and on a successful reply fills the orderlist container with a header row and then one
 * text row per order. Rows are plain TextViews whose columns line up only through fixed runs of
 * spaces and a padded amount. A single shared instance keeps the latest inflated view, and the
 * asynchronous callback searches that view.
 */
package com.alsalin.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalin.sdk.HQPaySDK;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.utils.HQAccountInfoTask;
import com.alsalin.sdk.utils.HQUserCenterListener;

import java.util.HashMap;
import java.util.List;

public class OrderView {
/**
 * Root from the latest create call; the callback finds orderlist inside whatever view this holds
 * when the response arrives.
 */
private View orderView;
	
	public static final OrderView view=new OrderView();
	
	public static OrderView getInstance(){
		
		return view;
	}
	
	public View create(Context context){
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		orderView=vi.inflate(context.getResources().getIdentifier("hq_orderlist_layout", "layout", context.getPackageName()), null);
		getOrderListData(context);
		return orderView;
	}

	private void getOrderListData(final Context context) {
		HashMap<String,String> p=new HashMap<String,String>();
		p.put("gameid", String.valueOf(GlobalData.initParam.iGameId));
		HQUserData userData=HQPaySDK.getInstance().getUserData();
		// Defaults to an empty string, so the request still carries an openid key when there is no
		// user data.
		String openid="";
		
		if(userData!=null){
			openid=userData.strOpenID;
		}
		p.put("openid",openid);
		String url="https://pay.sdk.example:9001/payservice/hqorder/";
		HQAccountInfoTask.newInstance().HttpPost(context,url,p, new HQUserCenterListener() {

			@Override
			public void onData(int id, Object result) {
       // Only id 0 builds the list; other ids leave the container untouched.
       if (id == 0) {
				List<HashMap<String, String>> orderlist=(List<HashMap<String,String>>) result;
				TextView t = null;
				LinearLayout orderList = (LinearLayout) orderView.findViewById
						(context.getResources().getIdentifier("orderlist", "id", context.getPackageName()));
				// Cleared before the header is added, so a repeated fetch does not stack rows.
				orderList.removeAllViews();
					String title = "价格                          订单号                           时间             ";
					t = getOrderItem(context,title);
					orderList.addView(t);
				for (HashMap<String, String> map : orderlist) {
					// %4s left-pads to width 4, so amount "6" becomes "   6", while "12.00" passes
					// through unshortened; a missing amount prints as "null".
					String strAmount=String.format("%4s", map.get("amount"));
					String strBillno=map.get("billno");
					String strTime=map.get("time");
                        
				    // Columns are joined by fixed spaces, so rows align only when billno and time
				    // values have the same length.
				    String s=strAmount+"          "+strBillno+"    "+strTime+"       ";
					t = getOrderItem(context, s);
					orderList.addView(t);
				}
			}
			}
		});
	}
	@SuppressLint("NewApi")
	private TextView getOrderItem(Context context, String string) {
		TextView t=new TextView(context);
		t.setText(string);
		t.setBackground(context.getResources().getDrawable(context.getResources().getIdentifier("hq_center_title_bg", "drawable", context.getPackageName())));
		t.setHeight(50);
		FrameLayout.LayoutParams mLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		t.setLayoutParams(mLayoutParams);
		// Right gravity, unlike the left-aligned message items.
		t.setGravity(Gravity.RIGHT);
		return t;
	}
	
}
