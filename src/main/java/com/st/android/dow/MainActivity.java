/*
 * Hosts the Unity player, passing each lifecycle callback first to the SDK singleton and then to
 * the superclass, and offering public HQ methods that post login, menu and payment calls to the
 * main thread. Two fields carry state between callbacks. isOnPush is set in onPause and cleared in
 * the next onResume, which notifies the Unity object GameManager. isFirstTime, set through
 * SetIsFirstTime, decides whether onStop schedules a localized local push notification five
 * minutes ahead.
 */
package com.st.android.dow;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.components.FPay;
import com.bribenex.sdk.components.FUser;
import com.bribenex.sdk.utils.HQMsgManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends UnityPlayerActivity 
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
	    // Logs the class name of the top activity of the current task; getRunningTasks(1) returns
	    // at most one entry.
	    ActivityManager activityManager = (ActivityManager) getSystemService (ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1); 
	    String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();  
	    Log.e("initSDK activity is ", cmpNameTemp);
		
		// The Unity activity is created before the SDK listener and SDK are initialized with this
		// activity.
		super.onCreate(savedInstanceState);
		FSDKListener fSDKListener = new FSDKListener();
		fSDKListener.init(this);
		SDK.getInstance().setSDKListener(fSDKListener);
		SDK.getInstance().init(this);
		
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		
		//开启推送的debug模式
    	XGPushConfig.enableDebug(this, true);
    	//注册推送服务
		XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
			
			@Override
			public void onSuccess(Object data, int flag) {
				Log.w("TPush", "+++ register push sucess. token:" + data);
				// The push token reaches Unity as a string through GameManager.OnGetTokenCB.
				UnityPlayer.UnitySendMessage("GameManager", "OnGetTokenCB", data.toString());
			}
			
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.w("TPush", "+++ register push fail. token:" + data
						+ ", errCode:" + errCode + ",msg:" + msg);
			}
		});	
	}
	
	@Override
	public void onPause() 
	{
		SDK.getInstance().onPause();
		super.onPause();		
		
		XGPushManager.onActivityStoped(this);
		// Marks that the activity went to the background, so the next onResume reports a return to
		// Unity.
		isOnPush = true;
	}
	
	@Override
	public void onResume() 
	{
		
		SDK.getInstance().onResume();
		super.onResume();
		
    	// onActivityStarted is called for its effect on the push service; its result is only
    	// logged.
    	Log.d("TPush", "onResumeXGPushClickedResult:" + XGPushManager.onActivityStarted( this));
		if(isOnPush)
		{
			UnityPlayer.UnitySendMessage("GameManager", "OnUpdateFirstTimeCB", "");
			isOnPush=false;
		}
	}
	
	@Override
	public void onStop() 
	{
		SDK.getInstance().onStop();
		super.onStop();
		
		// Schedules the return reminder only when SetIsFirstTime last received a positive value.
		SendNotice();
	}
	
	@Override
	public void onDestroy() 
	{
		SDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	public void onRestart() {		
		SDK.getInstance().onRestart();		
		super.onRestart();
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SDK.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		SDK.getInstance().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//退出程序时，会先调用该函数
	@Override
	public void onBackPressed() {
		SDK.getInstance().onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so no menu items are added.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * onlyTest is passed unchanged to FUser.login. Like the methods below, it hands the work to
	 * the main thread, so callers on any thread get the same result.
	 */
	public void HQlogin(final int onlyTest) {
		SDK.getInstance().runOnMainThread(new Runnable() {	
			public void run() {		
				FUser.getInstance().login(onlyTest);
			}
		});
	}		
	public void HQlogout() {
		SDK.getInstance().runOnMainThread(new Runnable() {	
			public void run() {		
				FUser.getInstance().logout();
			}
		});
	}	
	public void HQexit() {
		SDK.getInstance().runOnMainThread(new Runnable() {	
			public void run() {		
				FUser.getInstance().exit();
			}
		});
	}	
	public void HQshowMenu() {
		SDK.getInstance().runOnMainThread(new Runnable() {	
			public void run() {		
				FUser.getInstance().show();
			}
		});
	}	
	public void HQhideMenu() {
		SDK.getInstance().runOnMainThread(new Runnable() {	
			public void run() {		
				FUser.getInstance().hide();
			}
		});
	}		
	public void HQdoSdkAntiAddictionQuery() {
		SDK.getInstance().runOnMainThread(new Runnable() {	
			public void run() {		
				FUser.getInstance().doSdkAntiAddictionQuery();
			}
		});
	}
	 
	//支付
	public void HQpay(final String param)
	{
		SDK.getInstance().runOnMainThread(new Runnable() {	
			public void run() {
				// param holds semicolon-separated fields, and indexes 0 to 10 are read, so it
				// needs at least eleven fields. Fields 0, 2 and 4 must parse as integers.
				// Otherwise the Runnable throws. For example, "60;r1;12;Bob;3;2;p1;Gold;pt;x;y"
				// gives price 60, role r1 at level 12 named Bob, VIP 3, the test server name,
				// product p1 "Gold" and party pt.
				String[] szSubstr = param.split(";");
				PayParams tParams = new PayParams();			
				tParams.setPrice(Integer.parseInt(szSubstr[0]));
				tParams.setBuyNum(1);
				tParams.setServerId("1");
				tParams.setRoleId(szSubstr[1]);
				tParams.setRoleLevel(Integer.parseInt(szSubstr[2]));
				tParams.setRoleName(szSubstr[3]);
				tParams.setVipLevel(Integer.parseInt(szSubstr[4]));
				
				// The default is the production server name. Field 5 equal to "2" selects test and
				// "3" selects review. Any other value keeps production.
				String szServerName="正式服";
				if ("2".equals(szSubstr[5]))
				{
					szServerName="测试服";
				}
				else if ("3".equals(szSubstr[5]))
				{
					szServerName="审核服";					
				}
				tParams.setServerName(szServerName);
				tParams.setProductId(szSubstr[6]);
				tParams.setProductName(szSubstr[7]);
				tParams.setPartyName(szSubstr[8]);
				
				tParams.setChannel(SDK.getInstance().getCurrChannel());
				// Each call gets a fresh random order id, so repeated identical requests never
				// share one.
				UUID uuid = UUID.randomUUID();
				tParams.setOrderId(uuid.toString());
				// Joins eight values with commas: role id, the constant "1", field 10, role level,
				// VIP level, field 5, field 9 and the game id. With the example above this gives
				// "r1,1,y,12,3,2,x," followed by the game id.
				String szExtend = String.format("%s,%s,%s,%s,%s,%s,%s,%s", 
						szSubstr[1],
						"1",
						szSubstr[10],
						szSubstr[2],
						szSubstr[4],
						szSubstr[5],
						szSubstr[9], 
						SDK.getInstance().getGameID());
				tParams.setExtension(szExtend);
				
				tParams.setExchangeRate("10");
				// The order data is handed to HQMsgManager before the payment UI is started.
				HQMsgManager.getInstance().payData(tParams);
				FPay.getInstance().pay(tParams);
			}
		});
		
	}
	
	/**
	 * Pads to two digits. 7 becomes "07", 12 stays "12", and a four-digit year is unchanged.
	 */
	private String GetStrFormInt(int value)
	{
		if(value>=10)
		{
			return String.valueOf(value);
		}
		
		return "0"+String.valueOf(value);
	}
	
	private void SendNotice()
	{
		Log.d("TPush","SendNotice"+"    ||||"+isFirstTime);

		if(isFirstTime)
		{		

			Map<String,String> map = new HashMap<String, String>();
	        map.put("zh-cn", "幕府风云;主公大人，麾下武将已经完成您的指令，请上线继续统一日本战国大陆吧！");
	        map.put("zh-tw", "幕府風雲;主公大人，您麾下武將已完成您的指令，請上線繼續統一日本戰國大陸吧！");
	        map.put("en", "War of Shogun;Your generals under your command have finished your instructions, please go online to unify the World!");
	        map.put("ja", "幕府の风云;ご主人様、下の武将はすでにあなたの指示を完成させました。そして、日本の战国大陆を统一してください。！");
	        map.put("ko", "幕府風雲;主公大人，您麾下武將已完成您的指令，請上線繼續統一日本戰國大陸吧！");
	        
	        // Keys match GetLanguage results. Any language without an entry, such as "fr", falls
	        // back to English. Each value is "title;content", split into ticker and body.
	        String szValue=map.get(GetLanguage());
	        if(szValue==null || szValue.isEmpty())
	        {
	        	szValue = map.get("en");
	        }
	        String[] args = szValue.split(";");
			
			String ticker=args[0];
			String content=args[1];
			
			XGLocalMessage msg=new XGLocalMessage();
			msg.setTitle(ticker);
			msg.setContent(content);
			
			Calendar cal = Calendar.getInstance();  
			// Calendar.add carries over, so 23:58 becomes 00:03 on the following day, month or
			// year.
			cal.add(Calendar.MINUTE, 5);
			
			int year = cal.get(Calendar.YEAR); 
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			// The date is built as year, then padded month and day, for example month 3 and day 9
			// give "...0309". Hour and minute are not padded, so 08:04 is sent as "8" and "4".
			msg.setDate(GetStrFormInt(year)+GetStrFormInt(month)+GetStrFormInt(day));
			msg.setHour(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
			msg.setMin(String.valueOf(cal.get(Calendar.MINUTE)));
			
			XGPushManager.addLocalNotification(this.getApplicationContext(), msg); 
		}
	}
	
	public String GetLanguage()
	{
		// Returns the lower-cased language code. For "zh", the country is appended, and any
		// country other than "cn", including an empty one, maps to "tw": zh_CN gives "zh-cn" and
		// zh_HK gives "zh-tw".
		Locale currentLocale = Locale.getDefault();
		String szLanguage = currentLocale.getLanguage().toLowerCase();
		if (szLanguage == null)
		{
			szLanguage = "en";
		}
		else if (szLanguage.equals("zh"))
		{
			String szCountry=currentLocale.getCountry().toLowerCase();
			if (!szCountry.equals("cn"))
			{
				szCountry = "tw";
			}
			
			szLanguage = String.format("%s-%s", szLanguage, szCountry);
		}
		return szLanguage;
	}
	
	public void SetIsFirstTime(int isFirst)
	{
		// Any positive value enables the notice, and zero or negative values disable it.
		if(isFirst>0)
		{
			isFirstTime=true;
		}
		else
		{
			isFirstTime=false;
		}	
	}
	
	public String GetCountry()
	{
		// Returns the default locale's country code unchanged in case, possibly empty.
		Locale currentLocale = Locale.getDefault();
		return currentLocale.getCountry();		
	}
	
	/**
	 * True from onPause until the next onResume has notified GameManager.OnUpdateFirstTimeCB.
	 */
	private boolean isOnPush=false;
	/**
	 * False until SetIsFirstTime enables it, so by default onStop schedules nothing.
	 */
	private boolean isFirstTime = false;
}
