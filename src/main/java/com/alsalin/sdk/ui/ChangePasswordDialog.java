/*
 * Shows a centered dialog that takes a user name, the current password and a new password typed
 * twice, and checks these fields locally. If they pass, it sends the MD5 digests of both
 * passwords, with the user name, to ActionHelper.changePassword, passing itself as the callback.
 * The submit listener does this check and either fills the error line or starts the request.
 * ActionResult later gets the outcome: it shows a toast and closes on errId 0, or writes a failure
 * message into that same error line. The style, layout and view ids are looked up by name at
 * runtime, so the host package must define all of them.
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

import com.alsalin.sdk.common.MD5Util;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.LoginResultData;
import com.ta.utdid2.android.utils.StringUtils;

public class ChangePasswordDialog extends Dialog implements ActionHelper.ActionCallback {

    private static final String TAG = "HQPaySDK";

    EditText edtUserName;
    EditText edtOldPsd;
    EditText edtNewPsd;
    EditText edtNewPsdRepeat;

    Button btn_submit;
    ImageView img_left;
    TextView tvErrInfo;

    public Context mContext;
    public Intent mIntent;

    /**
     * Resolves the MyWebDialog style by name; getIdentifier returns 0 when it is absent, and
     * Dialog then falls back to the default dialog theme.
     */
    protected ChangePasswordDialog(Context context, Intent intent) {
        super(context, context.getResources().getIdentifier("MyWebDialog", "style", context.getPackageName()));
        // Must come before setContentView in initView, because window features cannot be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        mIntent = intent;
        initView();
    }

    private void initView() {
        // A tap outside the dialog does nothing; it closes only through the back arrow or a
        // successful change.
        setCanceledOnTouchOutside(false);
        setContentView(mContext.getResources().getIdentifier("hq_dialog_change_password", "layout", mContext.getPackageName()));
        edtUserName = (EditText) findViewById(mContext.getResources().getIdentifier("change_password_username", "id", mContext.getPackageName()));
        edtOldPsd = (EditText) findViewById(mContext.getResources().getIdentifier("change_password_old_password", "id", mContext.getPackageName()));
        edtNewPsd = (EditText) findViewById(mContext.getResources().getIdentifier("change_password_new_password", "id", mContext.getPackageName()));
        edtNewPsdRepeat = (EditText) findViewById(mContext.getResources().getIdentifier("change_password_new_password_repeat", "id", mContext.getPackageName()));
        btn_submit = (Button) findViewById(mContext.getResources().getIdentifier("change_password_btn_submit", "id", mContext.getPackageName()));
        img_left = (ImageView) findViewById(mContext.getResources().getIdentifier("change_password_img_left", "id", mContext.getPackageName()));
        tvErrInfo = (TextView) findViewById(mContext.getResources().getIdentifier("change_password_txt_err_info", "id", mContext.getPackageName()));
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        // Sizes the window to fixed fractions of the display, e.g. a 1080x1920 screen gives an
        // 864x1728 dialog.
        p.width = (int) (dm.widthPixels * 0.8);
        p.height = (int) (dm.heightPixels * 0.9);
        dialogWindow.setAttributes(p);

        img_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without sending anything, so no callback follows.
                cancel();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userName = edtUserName.getEditableText().toString();
                String oldPsd = edtOldPsd.getEditableText().toString();
                String newPsd = edtNewPsd.getEditableText().toString();
                String newPsdRepeat = edtNewPsdRepeat.getEditableText().toString();

                if(!checkChangePasswordValue(userName, oldPsd, newPsd, newPsdRepeat)) {
                    setErrorInfo("参数不正确");
                }
                else {
                    // Only digests of the passwords are passed on; the user name goes as typed,
                    // untrimmed.
                    changePassword(userName, MD5Util.md5(oldPsd), MD5Util.md5(newPsd));
                }
            }
        });
    }


    /**
     * Returns true only when all four values are non-empty and the new password equals its repeat,
     * e.g. "abc"/"abc" passes but "abc"/"abd" fails; the old password is never compared with the
     * new one.
     */
    private boolean checkChangePasswordValue(String userName, String oldPassword,
                                             String newPassword, String newPasswordRepeat) {
        boolean result = false;
        if(StringUtils.isEmpty(userName)
                || StringUtils.isEmpty(oldPassword)
                || StringUtils.isEmpty(newPassword)
                || StringUtils.isEmpty(newPasswordRepeat)) {
            result = false;
        }
        else {
            if(newPassword.equals(newPasswordRepeat)) {
                result = true;
            }
        }
        return result;
    }

    private void changePassword(String userName, String oldPassword,
                                String newPassword) {
        ActionHelper.changePassword(userName, oldPassword, newPassword, this);
    }

    /**
     * Null hides the line with INVISIBLE, so it keeps its space and the layout does not jump when
     * an error appears.
     */
    private void setErrorInfo(String s) {
        if (s == null) {
            tvErrInfo.setVisibility(View.INVISIBLE);
        } else {
            tvErrInfo.setVisibility(View.VISIBLE);
            tvErrInfo.setText(s);
        }
    }

    @Override
    public void ActionResult(String action, LoginResultData result, HQUserData oldData) {

        Log.i(TAG, "action="+action);
        if(result != null) {
            Log.i(TAG, "result.errId="+result.errId+",result.errMsg="+result.errMsg);
        }

        // Ignores any action other than CHANGE_PASSWORD; a null result is treated as failure,
        // errId 0 as success, and any other errId, negative included, shows the server's errMsg.
        if (ActionHelper.CHANGE_PASSWORD.equals(action)) {
            if (result == null) {
                setErrorInfo("修改密码失败");
            } else if (result.errId == 0) {
                Toast.makeText(mContext, "修改密码成功。", Toast.LENGTH_LONG).show();
                cancel();
            } else if (result.errId != 0) {
                setErrorInfo(result.errMsg);
            }
        }
    }
}
