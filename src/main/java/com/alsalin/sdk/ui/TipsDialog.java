/*
 * Shows a dialog asking the user to bind an email, which ToLoginDialog opens after a login whose
 * result has no email. The submit button checks the address with DataTool.isEmail. It then either
 * shows an inline error or calls ActionHelper.bindEmail with the global user name, and this dialog
 * receives the outcome in ActionResult. Every exit that closes the dialog cancels it first and
 * then reports code 1 with GlobalData.userData. Those exits are the left image, the back key and a
 * successful bind, so the caller continues whether or not an email was bound. A failed bind shows
 * a toast and keeps the dialog open.
 */
package com.alsalin.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalin.sdk.common.DataTool;
import com.alsalin.sdk.common.HQCallBackListener;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.LoginResultData;

public class TipsDialog extends Dialog implements ActionHelper.ActionCallback{
	private static final String TAG = "HQPaySDK";
	public Context mContext;
	public Intent mIntent;
	HQCallBackListener<HQUserData> mListener;
	ImageView img_left;
	Button btn_submit;
	EditText edtEmail;
	TextView tvErrInfo;
	private LoginResultData result;
	/**
	 * This constructor never calls initView, so no layout, views or listeners are set; only the
	 * three-argument constructor prepares a usable dialog.
	 */
	public TipsDialog(Context context) {
		super(context);
		
	}

	public TipsDialog(Context context,
			Intent intent,
			HQCallBackListener<HQUserData> listener) {
		// The theme is resolved by name; requestWindowFeature has to run before setContentView in
		// initView, which is why it comes first.
		super(context, context.getResources().getIdentifier("MyWebDialog", "style", context.getPackageName()));
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mContext = context;
		mIntent = intent;
		
		// The intent must be non-null and must carry a "result" extra of LoginResultData type, or
		// this cast or lookup fails.
		result = (LoginResultData)mIntent.getSerializableExtra("result");
		mListener = listener;
		// initView resolves everything through mContext and uses mListener in its handlers, so
		// both must be assigned before this call.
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
		setContentView(mContext.getResources().getIdentifier("hq_dialog_tips", "layout", mContext.getPackageName()));
		// The layout must define the forget_password_ ids, which are the same ids the
		// forgot-password dialog uses.
		edtEmail = (EditText) findViewById(mContext.getResources().getIdentifier("forget_password_edt_email", "id", mContext.getPackageName()));
		btn_submit = (Button)findViewById
				(mContext.getResources().getIdentifier("forget_password_btn_submit", "id", mContext.getPackageName()));
		img_left = (ImageView)findViewById
				(mContext.getResources().getIdentifier("forget_password_img_left", "id", mContext.getPackageName()));
		tvErrInfo = (TextView)findViewById(mContext.getResources().getIdentifier("forget_password_txt_err_info", "id", mContext.getPackageName()));
		WindowManager m = getWindow().getWindowManager();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		Window dialogWindow= this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		DisplayMetrics dm = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(dm);
		// Width is 90% of the screen width, so a 1080-pixel-wide display gives 972 pixels; the
		// height keeps the theme's value.
		p.width = (int)(dm.widthPixels * .9);
		dialogWindow.setAttributes(p);
		img_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TipsDialog.this.cancel();
				// Skipping reports code 1, the same code a successful bind sends, so the listener
				// sees both outcomes alike.
				mListener.callBack(1,GlobalData.userData);
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strEmail = edtEmail.getEditableText().toString();
				// Validation is local, so an invalid address never reaches ActionHelper.
				if(!DataTool.isEmail(strEmail)) {
					setErrorInfo("邮箱格式不正确。");
				}else {
					// Binds using the global user name, not the result read from the intent.
					bindEmail(GlobalData.userData.strName, strEmail);
				}
			}
		});
	}
	private void bindEmail(String username, String email){
		ActionHelper.bindEmail(username, email, this);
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
		// null hides the error line; INVISIBLE keeps its space, so the layout does not shift when
		// the error appears.
		if(s == null){
			tvErrInfo.setVisibility(View.INVISIBLE);
		}else{
			tvErrInfo.setVisibility(View.VISIBLE);
			tvErrInfo.setText(s);
		}
	}
	@Override
	/*==========================================================================
	* 函数名:onKeyDown
	*
	* 输入参数:keyCode,event
	*
	* 参数说明:
	*
	* 功能说明: 返回键关闭对话框
	========================================================================== */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			mListener.callBack(1, GlobalData.userData);
		}

		// Returns false even after handling back, so the key event is reported as not consumed.
		return false;
	}
	@Override
	public void ActionResult(String action, LoginResultData result,
			HQUserData oldData) {
		if(result!=null){
			Log.i(TAG, "result.errId="+result.errId+",result.errMsg="+result.errMsg);
			}
			
				// Only BIND_EMAIL results are acted on; any other action gets just the log line
				// above.
				if(ActionHelper.BIND_EMAIL.equals(action)){
						if(result == null){
							Toast.makeText(mContext, "邮箱绑定失败", Toast.LENGTH_LONG).show();
						}else{
							if (result.errId == 0) {
								Toast.makeText(mContext, "邮箱绑定成功", Toast.LENGTH_LONG).show();
								cancel();
								mListener.callBack(1,GlobalData.userData);
							}else if(result.errId != 0){
								Toast.makeText(mContext, result.errMsg, Toast.LENGTH_LONG).show();
							}
						}
			
			
		}
	}

}
