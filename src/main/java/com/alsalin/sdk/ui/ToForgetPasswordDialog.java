/*
 * Shows a dialog that takes an email address and calls ActionHelper.forgetPassword to start
 * password recovery for it, receiving the outcome in ActionResult. DataTool.isEmail checks the
 * address locally first. Bad input and failed requests both appear in the inline error text, while
 * success shows a toast and closes the dialog. There is no listener, so closing this dialog
 * reports nothing to a caller.
 */
package com.alsalin.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalin.sdk.common.DataTool;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.LoginResultData;

public class ToForgetPasswordDialog extends Dialog implements ActionHelper.ActionCallback{
	private static final String TAG = "HQPaySDK";
	public Context mContext;
	public Intent mIntent;
	ImageView img_left;
	Button btn_submit;
	EditText edtEmail;
	TextView tvErrInfo;
	/**
	 * mContext must be set before initView, which resolves every layout and id by name through it.
	 */
	public ToForgetPasswordDialog(Context context,Intent intent) {
		super(context,context.getResources().getIdentifier("MyWebDialog", "style", context.getPackageName()));
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mContext = context;
		mIntent = intent;
		initView();
	}

	/*==========================================================================
	* 函数名:initView
	*
	* 输入参数:无
	*
	* 参数说明:
	*
	* 功能说明: 初始化UI
	========================================================================== */
	private void initView(){
		this.setCanceledOnTouchOutside(false);
		setContentView(mContext.getResources().getIdentifier("hq_dialog_forget_password", "layout", mContext.getPackageName()));
		edtEmail = (EditText) findViewById
				(mContext.getResources().getIdentifier("forget_password_edt_email", "id", mContext.getPackageName()));
		btn_submit = (Button)findViewById(mContext.getResources().getIdentifier("forget_password_btn_submit", "id", mContext.getPackageName()));
		img_left = (ImageView)findViewById(mContext.getResources().getIdentifier("forget_password_img_left", "id", mContext.getPackageName()));
		tvErrInfo = (TextView)findViewById
				(mContext.getResources().getIdentifier("forget_password_txt_err_info", "id", mContext.getPackageName()));
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = getWindow().getWindowManager();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(dm);
		// Sized to 60% of the width by 80% of the height, so a 1920x1080 screen gives 1152 by 864
		// pixels.
		p.width = (int)(dm.widthPixels * .6);
		p.height = (int)(dm.heightPixels * .8);
		dialogWindow.setAttributes(p);
		img_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing through the left image only cancels; no result is sent anywhere.
				ToForgetPasswordDialog.this.cancel();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strEmail = edtEmail.getEditableText().toString();
				// An invalid address is reported inline, and the request is sent only for an
				// address that passes the check.
				if(!DataTool.isEmail(strEmail)) {
					setErrorInfo("邮箱格式不正确。");
				}else {
					forgetPassword(strEmail);
				}
			}
		});
	}
	private void forgetPassword(String email){
		ActionHelper.forgetPassword(email,  this);
	}

	/*==========================================================================
	* 函数名:setErrorInfo
	*
	* 输入参数:s
	*
	* 参数说明:
	*
	* 功能说明: 设置错误信息显示
	========================================================================== */
	private void setErrorInfo(String s){
		// null hides the error line while keeping its space; any other string shows it.
		if(s == null){
			tvErrInfo.setVisibility(View.INVISIBLE);
		}else{
			tvErrInfo.setVisibility(View.VISIBLE);
			tvErrInfo.setText(s);
		}
	}
	@Override
	public void ActionResult(String action, LoginResultData result,
			HQUserData oldData) {
		// Every callback is logged, including actions this dialog ignores.
		Log.i(TAG, "action="+action);
		if(result!=null){
			Log.i(TAG, "result.errId="+result.errId+",result.errMsg="+result.errMsg);
		}
		if(ActionHelper.FORGET_PASSWORD.equals(action)){
			if(result == null){
				// A null result is shown in the inline error text, not as a toast.
				setErrorInfo("找回密码失败");
			}else{
				if (result.errId == 0) {
					Toast.makeText(mContext, "找回密码成功，请登录邮箱。", Toast.LENGTH_LONG).show();
					// The dialog closes only on errId 0; any other code keeps it open with the
					// server message shown inline.
					this.cancel();
				}else if(result.errId != 0){
					setErrorInfo(result.errMsg);
				}
			}
		}
	}

}
