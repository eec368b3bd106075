/*
 * Shows the SDK's login and registration forms as popup windows built in code over this activity.
 * onCreate initializes HQSdkPlatform, takes its stored login listener and builds the login popup,
 * which is created and shown in a runnable posted to the decor view. The login button sends the
 * typed account and password to HQAccountInfoTask.doLogin and passes the result to that listener.
 * The register button hides the login popup and builds a registration popup. Its cancel button
 * closes it and reshows the same login popup through loginWindow(), while cancel on the login
 * popup finishes the activity.
 */
package com.alsalin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalin.sdk.entry.HQAccountInfo;
import com.alsalin.sdk.entry.HQAppInfo;
import com.alsalin.sdk.entry.OnLoginListener;
import com.alsalin.sdk.entry.OnRegisterListener;
import com.alsalin.sdk.utils.HQAccountInfoListener;
import com.alsalin.sdk.utils.HQAccountInfoTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HQMainActivity extends Activity {
    private static final String TAG = "HQSDK";
    /**
     * 登陆窗口
     */
    private PopupWindow loginWindow;
    /**
     * 注册窗口
     */
    private PopupWindow registerWindow;
    EditText txt_login = null;
    EditText txt_password = null;
    EditText txt_reg_name = null;
    EditText txt_reg_password = null;
    EditText txt_reg_rePassword = null;
    List<String> adapterData ;
    /**
     * Set to this activity in onCreate and used for every view, toast and task call.
     */
    private Context context;

    /**
     * Set in initLoginWindow; loginWindow() reshows the popup only when both this and loginWindow
     * are non-null.
     */
    private LinearLayout loginLL = null;
    /**
     * Read from HQSdkPlatform in onCreate; after HQSdkPlatform.login it is the wrapper that relays
     * results to the game's own listener.
     */
    private OnLoginListener loginListener;
    private OnRegisterListener registerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested here and again in onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //初始化上下文
        context=this;


        //如果没有初始化处理初始化
        HQAppInfo paramAppInfo = new HQAppInfo();
        paramAppInfo.setAppID("YOUR_APP_ID");
        paramAppInfo.setAppKey("YOUR_APP_KEY");
        // Init only creates the platform object when none exists, so if the game already called
        // Init its app info is kept and the values set here are ignored.
        HQSdkPlatform.Init(context,paramAppInfo);
        //初始化监听器
        loginListener=HQSdkPlatform.getInstance().getOnLoginListener();

        //初始化登陆窗口数据
        initLoginWindow();

    }

    /**
     * 显示注册注册
     */
    public void initRegister(){
        //初始化布局窗口参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams txtLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels: buttons get 50 on each side and 10 above and below, text
        // fields 100 on each side and 20 above.
        btnLP.setMargins(50,10,50,10);
        txtLP.setMargins(100,20,100,0);

        //初始化容器
        LinearLayout regLl = new LinearLayout(context);
        // titleLL holds the title, txtLL the input fields and btnTL the button row; all three go
        // into regLl in that order.
        LinearLayout titleLL=new LinearLayout(context);
        titleLL.setGravity(Gravity.CENTER);//把内部的view居中
        LinearLayout txtLL=new LinearLayout(context);
        LinearLayout btnTL=new LinearLayout(context);

        //设置容器格式
        regLl.setLayoutParams(lp);
        regLl.setBackgroundColor(Color.parseColor("#F5F5DC"));
        regLl.setOrientation(LinearLayout.VERTICAL);
        titleLL.setLayoutParams(lp);
        titleLL.setOrientation(LinearLayout.VERTICAL);
        txtLL.setOrientation(LinearLayout.VERTICAL);
        btnTL.setOrientation(LinearLayout.HORIZONTAL);
        txtLL.setLayoutParams(txtLP);

        btnTL.setLayoutParams(btnLP);


        //初始化界面组件
        TextView title = new TextView(context);
        title.setText("星河互娱");
        title.setGravity(Gravity.CENTER);//居中
        title.setLayoutParams(lp);
        title.setTextSize(28);



        TextView cancel=new TextView(context);
        cancel.setLayoutParams(btnLP);
        TextView register = new TextView(context);
        register.setLayoutParams(btnLP);
        register.setTextColor(Color.WHITE);
        register.setTextSize(22);
        register.setText("注册");
        // New fields replace the previous ones on each call, so the click handler always reads the
        // fields of the popup now shown.
        txt_reg_name=new EditText(context);
        txt_reg_password=new EditText(context);
        txt_reg_rePassword=new EditText(context);
        txt_reg_name.setLayoutParams(lp);
        txt_reg_password.setLayoutParams(lp);
        txt_reg_rePassword.setLayoutParams(lp);
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(22);
        cancel.setText("取消");

        // Cancel closes the registration popup and reshows the login popup, which was only
        // dismissed when register was pressed, so the text typed into it is still there.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerWindow!=null){
                    registerWindow.dismiss();
                }

                loginWindow();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //账号
                String account = txt_reg_name.getText().toString();
                String password = txt_reg_password.getText().toString();
                String rePassword = txt_reg_rePassword.getText().toString();
                // Checks run in order: an empty account or password is rejected first, then a
                // mismatch between the two password fields. For example account a, password x and
                // repeat y gives the second toast; only when both checks pass is a request sent.
                if (account == null || account.equals("") || password == null || password.equals("")) {
                    Toast.makeText(context, "账号或密码不能为空", Toast.LENGTH_LONG).show();
                }else if (!password.equals(rePassword)){
                    Toast.makeText(context, "账号或密两次密码不一致不能为空", Toast.LENGTH_LONG).show();
                } else {
                    //获取远程数据
                    Map<String,String> params=new HashMap<String, String>();
                    Log.i(TAG,"txt_reg_name="+ txt_reg_name.getText().toString());
                    // doRegister receives the keys account, password and rePassword with the field
                    // text as it stands at the click.
                    params.put("account", txt_reg_name.getText().toString());
                    params.put("password",txt_reg_password.getText().toString());
                    params.put("rePassword",txt_reg_rePassword.getText().toString());

                    HQAccountInfoTask.newInstance().doRegister(context, params, new HQAccountInfoListener() {
                        @Override
                        public void onGetAccountInfo(int resultCode, HQAccountInfo accountInfo) {

                        }
                    });

                }
            }
        });
        //组装title
        titleLL.addView(title);
        //组装中间组件
        txtLL.addView(txt_reg_name);
        txtLL.addView(txt_reg_password);
        txtLL.addView(txt_reg_rePassword);
        //按钮组装
        btnTL.addView(register);
        btnTL.addView(cancel);
        //组装容器
        regLl.addView(titleLL);
        regLl.addView(txtLL);
        regLl.addView(btnTL);


        //初始化窗口数据
        registerWindow = new PopupWindow(regLl,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        registerWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        registerWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditTexts take keyboard input, and ADJUST_RESIZE resizes the popup
        // when the soft keyboard opens.
        registerWindow.setFocusable(true);
        registerWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With Gravity.CENTER the 100 and 100 are offsets from the centre of the decor view, not
        // absolute coordinates.
        registerWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 100, 100);
        registerWindow.update();

    }

    /**
     * 显示登陆窗口
     */
    public void loginWindow(){
        // Both fields are set only once initLoginWindow and its posted runnable have run; before
        // that this call does nothing.
        if (loginWindow!=null && loginLL!=null){
            loginWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 100, 100);
            loginWindow.update();
        }

    }

    /**
     * 初始化整个布局窗口参数
     * 初始化登陆窗口监听器
     * 初始化注册窗口监听器
     */
    public void initLoginWindow(){
        //初始化布局窗口参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams txtLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLP.setMargins(50,10,50,10);
        txtLP.setMargins(100,20,100,0);

        //初始化容器
        final LinearLayout ll = new LinearLayout(context);
        //初始化登陆窗口容器
        loginLL=ll;
        LinearLayout titleLL=new LinearLayout(context);
        titleLL.setGravity(Gravity.CENTER);//把内部的view居中
        LinearLayout txtLL=new LinearLayout(context);
        LinearLayout btnTL=new LinearLayout(context);

        //设置容器格式
        ll.setLayoutParams(lp);
        ll.setBackgroundColor(Color.parseColor("#F5F5DC"));
        ll.setOrientation(LinearLayout.VERTICAL);
        titleLL.setLayoutParams(lp);
        titleLL.setOrientation(LinearLayout.VERTICAL);
        txtLL.setOrientation(LinearLayout.VERTICAL);
        btnTL.setOrientation(LinearLayout.HORIZONTAL);
        txtLL.setLayoutParams(txtLP);

        btnTL.setLayoutParams(btnLP);


        //初始化界面组件
        TextView title = new TextView(context);
        title.setText("星河互娱");
        title.setGravity(Gravity.CENTER);//居中
        title.setLayoutParams(lp);
        title.setTextSize(28);



        TextView cancel=new TextView(context);
        cancel.setLayoutParams(btnLP);
        TextView login= new TextView(context);
        login.setLayoutParams(btnLP);
        TextView register = new TextView(context);
        register.setLayoutParams(btnLP);
        register.setTextColor(Color.WHITE);
        register.setTextSize(22);
        register.setText("注册");
        // These fields are the ones the login click handler reads, and loginWindow() later reshows
        // the popup holding them.
        txt_login=new EditText(context);
        txt_password=new EditText(context);
        txt_login.setLayoutParams(lp);
        txt_password.setLayoutParams(lp);
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(22);
        cancel.setText("取消");
        login.setTextColor(Color.WHITE);
        login.setTextSize(22);



            // Cancel dismisses the login popup and finishes the activity without calling the login
            // listener.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginWindow!=null){
                        loginWindow.dismiss();
                    }

                    finish();
                }
            });

        login.setText("登录");
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取远程数据
                    Map<String,String> params=new HashMap<String, String>();
                    Log.i(TAG,"txt_login="+ txt_login.getText().toString());
                    // No empty check is made here, so empty fields are sent as empty strings.
                    params.put("account", txt_login.getText().toString());
                    params.put("password",txt_password.getText().toString());

                    // accountInfo decides the outcome: non-null is treated as success, so the
                    // listener gets the account, the popup closes and the activity finishes; null
                    // passes the result code with no account and leaves the popup open for another
                    // try.
                    HQAccountInfoTask.newInstance().doLogin(context, params, new HQAccountInfoListener() {
                        @Override
                        public void onGetAccountInfo(int resultCode, HQAccountInfo accountInfo) {
                            if (accountInfo!=null){
                                loginListener.finishLogin(resultCode,accountInfo);
                                if (loginWindow!=null){
                                    loginWindow.dismiss();
                                }
                                finish();
                            }else {
                                loginListener.finishLogin(resultCode,null);
                            }
                        }
                    });
                }
            });

            // Register only dismisses the login popup rather than discarding it, and each click
            // builds a new registration popup with new fields.
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginWindow!=null){
                        loginWindow.dismiss();
                    }
                    Log.i(TAG,"点击注册");
                    initRegister();
                }
            });
        //组装title
        titleLL.addView(title);
        //组装中间组件
        txtLL.addView(txt_login);
        txtLL.addView(txt_password);
        //按钮组装
        btnTL.addView(login);
        btnTL.addView(register);
        btnTL.addView(cancel);
        //组装容器
        ll.addView(titleLL);
        ll.addView(txtLL);
        ll.addView(btnTL);

        // The popup is created in a runnable posted to the decor view, which runs after the view
        // is attached; a PopupWindow shown directly from onCreate has no window to attach to yet.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                //初始化窗口数据
                loginWindow = new PopupWindow(ll,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
                loginWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                loginWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                loginWindow.setFocusable(true);
                loginWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                loginWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 100, 100);
            }
        });

    }
    @Override
    protected void onResume() {
        Log.i(TAG,"onResume");
        super.onResume();
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
