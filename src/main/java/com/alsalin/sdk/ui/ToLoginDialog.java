/*
 * Shows the first login screen. If DataTool.getUserInfo returns saved accounts, a spinner offers
 * quick login for each one, plus a last "other account" entry. Pressing login with a saved account
 * selected calls ActionHelper.login with its stored credentials. ActionResult then toasts an
 * error, opens TipsDialog when hasEmail is "0", or reports code 1 to the listener. Register, login
 * with no account selected, and the spinner's last entry all close this dialog and open
 * LoginDialog with a register flag, while the left image and the back key report -6.
 */
package com.alsalin.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alsalin.sdk.common.DaceTool;
import com.alsalin.sdk.common.DataTool;
import com.alsalin.sdk.common.HQCallBackListener;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.LoginResultData;
import com.alsalin.sdk.data.UserInfoEntity;

import java.util.List;

public class ToLoginDialog extends Dialog implements ActionHelper.ActionCallback {

    Button btn_register;
    Button btn_login;
    Spinner spinner_login;
    ImageView img_left;

    HQCallBackListener<HQUserData> mListener;
    /**
     * Saved accounts loaded by checkLogin; spinner positions below its size map one-to-one onto
     * this list.
     */
    private List<UserInfoEntity> userList;
    /**
     * The account chosen in the spinner; while it is null, the login button opens the input
     * dialog.
     */
    private UserInfoEntity userEntity;
    private Context mContext;
    /**
     * This constructor skips initView and the listener, so only the two-argument constructor
     * yields a working dialog.
     */
    public ToLoginDialog(Context context) {
        super(context);
    }


    public ToLoginDialog(Context context,HQCallBackListener<HQUserData> listener) {
        // The style is resolved by name, and the no-title feature must be requested before
        // initView sets the content.
        super(context,context.getResources().getIdentifier("hq_login_dialog", "style", context.getPackageName()));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = context;
        this.mListener = listener;
        initView();
    }


    private void initView(){
        this.setCanceledOnTouchOutside(false);
        setContentView(mContext.getResources().getIdentifier("hq_dialog_to_login", "layout", mContext.getPackageName()));
        btn_register = (Button) findViewById
                (mContext.getResources().getIdentifier("btn_to_register", "id", mContext.getPackageName()));
        btn_login = (Button) findViewById(mContext.getResources().getIdentifier("btn_to_login", "id", mContext.getPackageName()));
        img_left = (ImageView) findViewById(mContext.getResources().getIdentifier("img_left", "id", mContext.getPackageName()));
        spinner_login = (Spinner) findViewById(mContext.getResources().getIdentifier("spinner_login", "id", mContext.getPackageName()));
        checkLogin();
        img_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userCancel();
                ToLoginDialog.this.cancel();
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoInput(true);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(userEntity != null){
                    // Disabled to block repeat taps while the request runs; ActionResult
                    // re-enables it on every outcome.
                    btn_login.setEnabled(false);
                    Login(userEntity);
                }else{
                    gotoInput(false);
                }
            }
        });
    }

    private void checkLogin(){
        userList = DataTool.getUserInfo();
        // With no saved accounts, no adapter is set and the spinner keeps the visibility the
        // layout gives it.
        if(userList.size() > 0){
            spinner_login.setVisibility(View.VISIBLE);
            // One extra slot holds the other-account entry, so 2 saved accounts give 3 labels,
            // with index 2 being the login_other text.
            String[] userNameList = new String[userList.size()+1];
            for(int i=0;i<userList.size();i++){
                // Each label is the fast_login string followed by the account's username.
                userNameList[i] = getContext().getString(mContext.getResources().getIdentifier("fast_login", "string", mContext.getPackageName()))+userList.get(i).username;
            }
            userNameList[userList.size()] = getContext().getString(mContext.getResources().getIdentifier("login_other", "string", mContext.getPackageName()));
            ArrayAdapter<String> loginAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,userNameList);
            loginAdapter.setDropDownViewResource(mContext.getResources().getIdentifier("item_login_select_layout", "layout", mContext.getPackageName()));
            spinner_login.setAdapter(loginAdapter);
            spinner_login.setPrompt("选择已有账号快速登陆");
            // A spinner with data normally reports its initial position 0 once laid out, so
            // userEntity usually starts as the first saved account.
            spinner_login.setOnItemSelectedListener(new SpinnerSelectedListener());
        }else{
            return;
        }
    }

    @Override
    public void ActionResult(String action, LoginResultData result,
                             HQUserData oldData) {

        // Re-enabled before anything else, so the button works again after a failure.
        btn_login.setEnabled(true);
        if(result == null || result.errId != 0){
            // A null result shows a network message, otherwise the server errMsg is shown; in both
            // cases the dialog stays open.
            Toast.makeText(getContext(), result == null ? "登录异常，请检查网络。" : result.errMsg, Toast.LENGTH_LONG).show();
        }else{
            // Cancelled before the follow-up, so only one dialog is showing at a time.
            this.cancel();
            Intent intent = new Intent();
            intent.putExtra("result", result);
            intent.putExtra("bind",false);
            // When hasEmail is "0", TipsDialog takes the listener and reports to it itself when it
            // closes; any other value, including null, reports 1 straight away.
            if("0".equals(result.hasEmail)){
                TipsDialog tipsDialog = new TipsDialog(getContext(),intent,mListener);
                tipsDialog.show();
            }else{
                mListener.callBack(1, GlobalData.userData);
            }
        }
    }

    private void gotoInput(boolean isRegister){
        Intent intent = new Intent();
        intent.putExtra("register", isRegister);
        // This dialog is cancelled before LoginDialog is built, and the new dialog gets the same
        // listener and the register flag.
        this.cancel();
        LoginDialog login = new LoginDialog(getContext(),intent, mListener);
        login.goShow();
    }

    private void Login(UserInfoEntity entity){
        ActionHelper.login(entity.username, entity.password, false, true, this);
    }



    public void goShow(){
        // In landscape the dialog is 60% of the width by 80% of the height and centered, so
        // 2400x1080 gives 1440 by 864; other orientations fill the width and wrap the height.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager m = dialogWindow.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            lp.width = (int)(dm.widthPixels * .6);
            lp.height = (int)(dm.heightPixels * .8);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }else{
            this.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }
    private void userCancel(){
        // Reports code -6 with no user data; both the left image and the back key lead here.
        mListener.callBack(-6, null);
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            // The last position is the other-account entry; it opens the input dialog, calls
            // DaceTool.choicepageAnother and leaves userEntity unchanged.
            if(pos < userList.size()){
                userEntity = userList.get(pos);
            }else{
                gotoInput(false);
                DaceTool.choicepageAnother(getContext().getApplicationContext());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            userCancel();
            this.cancel();
        }

        // Returns false after handling back, so the event is reported as not consumed.
        return false;
    }

}
