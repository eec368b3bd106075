/*
 * Presents a single dialog that switches between login and registration. It validates input with
 * ActionHelper.checkUserInput, then sends the MD5 of the password to ActionHelper.login or
 * ActionHelper.register, and receives the answer in ActionResult. The mode starts from the
 * intent's register extra and is flipped by the switch link; switchLoginUi clears the fields and
 * shows only the controls for the current mode. On success the dialog closes and either opens
 * TipsDialog when the result has no e-mail or reports code 1 with GlobalData.userData to the
 * listener. Closing with the back arrow or the back key reports -6. DaceTool receives an event for
 * each navigation and submit.
 */
package com.alsalin.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalin.sdk.common.DaceTool;
import com.alsalin.sdk.common.HQCallBackListener;
import com.alsalin.sdk.common.MD5Util;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.LoginResultData;

public class LoginDialog extends Dialog implements ActionHelper.ActionCallback{
	EditText edtName;
	EditText edtPsd;
	EditText edtPsdRep;
	TextView switchLogin;
	TextView txtTitle;
	CheckBox useProtocol;
	LinearLayout psd_rep_layout;

	Button btn_register;
	Button btn_login;
	
	TextView tvErrInfo;

	ImageView img_left;
	
	TextView forgetPassword;
	
	TextView changePassword;


	boolean isRegisterMode;
	boolean mBind;
	public Intent mIntent;
	/**
	 * Starts true, so at startup switchLoginUi(true) leaves userProLayout as the layout defines
	 * it; only after a switch to login hides it does a later switch back make it visible.
	 */
	boolean isUserProtocolShow = true; // 用来表示是否默认显示了用户协议框
	
	TextView protocolText;

	LinearLayout allLayout;
	LinearLayout userProLayout; // 用户协议选项


	public Context mContext;
	HQCallBackListener<HQUserData> mListener;
	/**
	 * Binds no views and leaves mContext, mIntent and mListener null; initView, goShow and the
	 * listeners depend on the three-argument constructor.
	 */
	public LoginDialog(Context context)
	{
		super(context);
	}

	public LoginDialog(Context context, Intent intent, HQCallBackListener<HQUserData> listener)
	{
		super(context, context.getResources().getIdentifier("MyWebDialog", "style", context.getPackageName()));
		mContext = context;
		mIntent = intent;
		mListener = listener;
		isRegisterMode = mIntent.getBooleanExtra("register", false);
		// Both extras default to false; mBind is later passed inverted as the last argument of
		// login and register.
		mBind = mIntent.getBooleanExtra("bind", false);
		initView();
	}

	private void initView() {

		setCanceledOnTouchOutside(false);

		setContentView(mContext.getResources().getIdentifier("hq_layout_login", "layout", mContext.getPackageName())); // 加Dialog的layout布局

		allLayout = (LinearLayout) findViewById(mContext.getResources().getIdentifier("all_login_regist", "id", mContext.getPackageName()));
		userProLayout = (LinearLayout) findViewById(mContext.getResources().getIdentifier("lay_use_protocol", "id", mContext.getPackageName()));
		psd_rep_layout = (LinearLayout) findViewById(mContext.getResources().getIdentifier("rep_psd_layout", "id", mContext.getPackageName()));
		edtName = (EditText) findViewById(mContext.getResources().getIdentifier("edt_name", "id", mContext.getPackageName()));
		edtPsd = (EditText) findViewById(mContext.getResources().getIdentifier("edt_psd", "id", mContext.getPackageName()));
		edtPsdRep = (EditText) findViewById(mContext.getResources().getIdentifier("edt_psd_rep", "id", mContext.getPackageName()));
		
		btn_register = (Button) findViewById(mContext.getResources().getIdentifier("btn_register", "id", mContext.getPackageName()));
		btn_login = (Button) findViewById(mContext.getResources().getIdentifier("btn_login", "id", mContext.getPackageName()));
		img_left = (ImageView) findViewById(mContext.getResources().getIdentifier("img_left", "id", mContext.getPackageName()));
		switchLogin = (TextView) findViewById(mContext.getResources().getIdentifier("switch_login", "id", mContext.getPackageName()));
		txtTitle = (TextView) findViewById(mContext.getResources().getIdentifier("title", "id", mContext.getPackageName()));
		useProtocol = (CheckBox) findViewById(mContext.getResources().getIdentifier("use_protocol", "id", mContext.getPackageName()));
		protocolText = (TextView) findViewById(mContext.getResources().getIdentifier("txt_protocol_info", "id", mContext.getPackageName()));
		
		tvErrInfo = (TextView) findViewById(mContext.getResources().getIdentifier("txt_err_info", "id", mContext.getPackageName()));
		
		forgetPassword = (TextView) findViewById(mContext.getResources().getIdentifier("forget_password", "id", mContext.getPackageName()));
		
		changePassword = (TextView) findViewById(mContext.getResources().getIdentifier("change_password", "id", mContext.getPackageName()));
		
		// Makes the characters from offset 8 to the end clickable, opening UserProtocolActivity;
		// the LinkMovementMethod set below is what routes taps on the span to onClick.
		SpannableString sp = new SpannableString(getContext().getString(mContext.getResources().getIdentifier("agree_userprotocol", "string", mContext.getPackageName()))); // 同意用户协议
		sp.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// 跳转到用户协议页面
				Intent intent = new Intent(getContext(), UserProtocolActivity.class);
				getContext().startActivity(intent);
			}
		}, 8, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		protocolText.setText(sp); // 设置用户协议
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Runs after every view is bound, since it writes to nearly all of them.
		switchLoginUi(isRegisterMode);
		
		img_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//回调返回登陆界面
				userCancel();
				// The listener is told of the cancel before the dialog closes; the analytics event
				// is then chosen by the mode the user left.
				cancel();

				if (isRegisterMode) { // 注册页面返回
					DaceTool.registeredPageCancel(getContext().getApplicationContext());
				} else { // 登录页面返回
					DaceTool.signPageCancelEvent(getContext().getApplicationContext());
				}
			}
		});
		
		btn_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled to block repeat submits; register re-enables it on a validation error,
				// and ActionResult re-enables it on every answer.
				btn_register.setEnabled(false);
				register();
				DaceTool.registeredPageRegistered(getContext().getApplicationContext());
			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-enabled by login on a validation error, or by ActionResult on any failure
				// branch.
				btn_login.setEnabled(false);
				login();
				DaceTool.signPageSignEvent(getContext().getApplicationContext());
			}
		});

		switchLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The UI is switched with the new mode first and the flag flipped after, so both
				// end up on the same mode.
				switchLoginUi(!isRegisterMode);
				isRegisterMode = !isRegisterMode;

				if (isRegisterMode) { // 从登录页面切换到注册页面
					DaceTool.signPageRegisteredEvent(getContext().getApplicationContext());
				} else { // 从注册页面切换到登录页面
					DaceTool.registeredPageSign(getContext().getApplicationContext());
				}
			}
		});

		useProtocol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The register button follows the checkbox: checked enables it with the normal
				// background, unchecked disables it and greys it out.
				if(useProtocol.isChecked()){
					btn_register.setBackgroundResource(
						mContext.getResources().getIdentifier("hq_png_btn", "drawable", mContext.getPackageName()));
					btn_register.setEnabled(true);    
				}else{
					btn_register.setEnabled(false);
					btn_register.setBackgroundResource(mContext.getResources().getIdentifier("hq_btn_pay_unselect", "drawable", 
						mContext.getPackageName()));	
				}
			}
		});
		
		forgetPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Opens over this dialog with an empty intent; this dialog stays open underneath.
				ToForgetPasswordDialog dialog = new ToForgetPasswordDialog(mContext, intent);
				dialog.show();
			}
		});
		
		changePassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				ChangePasswordDialog dialog = new ChangePasswordDialog(mContext, intent);
				dialog.show();
			}
		});
	}
	
	/**
	 * Clears all three fields and the error line, then, e.g. for toRegister false, hides the
	 * repeat row, register button, checkbox and protocol text, shows the login button and sets the
	 * login title.
	 */
	private void switchLoginUi(boolean toRegister) {

		edtName.setText(null);
		edtPsd.setText(null);
		edtPsdRep.setText(null);
		setErrorInfo(null);

		if(!toRegister){ // 切换到登陆时，不显示用户协议栏
			userProLayout.setVisibility(View.GONE);
			isUserProtocolShow = false;
		} else {
			// Makes the protocol row visible only when it was hidden by an earlier switch to
			// login.
			if(!isUserProtocolShow) { // 防止重复显示
				userProLayout.setVisibility(View.VISIBLE);
				isUserProtocolShow = true;
			}
		}
		switchLogin.setText(toRegister?
				getContext().getString(mContext.getResources().getIdentifier("switch_login", "string", mContext.getPackageName())):
				getContext().getString(mContext.getResources().getIdentifier("switch_register", "string", mContext.getPackageName())));
		txtTitle.setText(toRegister?
				getContext().getString(mContext.getResources().getIdentifier("title_register", "string", mContext.getPackageName())):
				getContext().getString(mContext.getResources().getIdentifier("title_login", "string",  mContext.getPackageName())));
		psd_rep_layout.setVisibility(toRegister?View.VISIBLE:View.GONE);
		btn_register.setVisibility(toRegister?View.VISIBLE:View.GONE);
		btn_login.setVisibility(toRegister?View.GONE:View.VISIBLE);
		useProtocol.setVisibility(toRegister?View.VISIBLE:View.GONE);
		protocolText.setVisibility(toRegister?View.VISIBLE:View.GONE);
	}

	private void setErrorInfo(String s) {
		if (s == null) {
			tvErrInfo.setVisibility(View.INVISIBLE);
		} else {
			tvErrInfo.setVisibility(View.VISIBLE);
			tvErrInfo.setText(s);
		}
	}

	private void register() {
		String strName = edtName.getEditableText().toString();
		String strPsd = edtPsd.getEditableText().toString();
		String strPsd2 = edtPsdRep.getEditableText().toString();
		// checkUserInput returns a non-empty tip when input is rejected; both buttons are then
		// re-enabled so the user can retry.
		String tips = ActionHelper.checkUserInput(strName, strPsd, strPsd2);
		if (!TextUtils.isEmpty(tips)) {
			setErrorInfo(tips);
			btn_login.setEnabled(true);
			btn_register.setEnabled(true);
		} else {
			ActionHelper.register(strName, MD5Util.md5(strPsd), false, !mBind, this);
		}
	}

	private void login() {
		String strName = edtName.getEditableText().toString();
		String strPsd = edtPsd.getEditableText().toString();
		// Null is passed for the repeat password because login has no repeat field.
		String tips = ActionHelper.checkUserInput(strName, strPsd, null);
		if (!TextUtils.isEmpty(tips)) {
			setErrorInfo(tips);
			btn_login.setEnabled(true);
			btn_register.setEnabled(true);
		} else {
			ActionHelper.login(strName, MD5Util.md5(strPsd), false, !mBind, this);
		}
	}

	public void goShow(){

		// In landscape the window takes 60% by 90% of the display, centered, e.g. 1920x1080 gives
		// 1152x972; otherwise it spans the full width and wraps its height.
		if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)  {
			Window dialogWindow = this.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			WindowManager m = dialogWindow.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			m.getDefaultDisplay().getMetrics(dm);
			lp.width = (int) (dm.widthPixels * 0.6);
			lp.height = (int) (dm.heightPixels * 0.9);
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setAttributes(lp);
		} else {
			this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		if (!isShowing()) {
			dismiss();
		}
		show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports -6 and closes; false is returned for every key, so the event is
		// never marked handled here.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			userCancel();
			cancel();
		}
		return false;
	}

	private void userCancel() {
		// Reports -6 with null data; mListener must be set, which only the three-argument
		// constructor does.
		mListener.callBack(-6, null);
	}

	//老用户提示绑定邮箱对话框，去绑定或跳过
	//新用户注册结果
	@Override
	public void ActionResult(String action, LoginResultData result, HQUserData oldData) {
		// Branches in order: a null result on LOGIN or REGISTER shows a network error, errId 0 is
		// success, a positive errId shows the server message, and anything else, such as a
		// negative errId or a null result for another action, shows a generic error.
		btn_register.setEnabled(true);
		if (result == null && ActionHelper.LOGIN.equals(action)) {
			btn_login.setEnabled(true);
			setErrorInfo("登录异常，请检查网络。");
		} else if (result == null && ActionHelper.REGISTER.equals(action)) {
			btn_register.setEnabled(true);
			setErrorInfo("注册异常，请检查网络。");
		} else if (result != null && result.errId == 0) {
			// Closes this dialog before the next step; putting LoginResultData as an extra
			// requires it to be Serializable or Parcelable.
			cancel();
			Intent intent = new Intent();
			intent.putExtra("result", result);
			intent.putExtra("bind", false);
			// A hasEmail of "0" hands the result and the same listener to TipsDialog without
			// calling the listener here; otherwise the listener gets GlobalData.userData, not the
			// result object.
			if("0".equals(result.hasEmail)) {
				TipsDialog dialog = new TipsDialog(mContext, intent, mListener);
				dialog.show();
			}
			else {
				mListener.callBack(1, GlobalData.userData);
			}
		} else if (result != null && result.errId > 0) {
			btn_login.setEnabled(true);
			btn_register.setEnabled(true);
			setErrorInfo(result.errMsg);
		} else {
			btn_login.setEnabled(true);
			setErrorInfo("未知错误。");
		}
	}


}
