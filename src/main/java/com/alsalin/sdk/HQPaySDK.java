/*
 * Holds a lazily created singleton that sets up shared SDK state, hands login to a dialog, starts
 * payments and manages a floating view. init must run first: it initializes the helper tools and
 * stores the params, context and debug flag in GlobalData. It then validates them with checkParam,
 * installs itself as the default uncaught exception handler and creates the HTTP client. login
 * runs the same check on the same GlobalData fields, so it throws HQCallBackException until init
 * has stored a non-null initParam with a nonzero iGameId and a context.
 */
package com.alsalin.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.loopj.android.http.AsyncHttpClient;
import com.alsalin.sdk.common.DaceTool;
import com.alsalin.sdk.common.DeviceInfo;
import com.alsalin.sdk.common.HQCallBackException;
import com.alsalin.sdk.common.HQCallBackListener;
import com.alsalin.sdk.common.SharedPreferencesMgr;
import com.alsalin.sdk.data.HQUserData;
import com.alsalin.sdk.data.InitParamData;
import com.alsalin.sdk.entry.OnPayListener;
import com.alsalin.sdk.entry.PayInfo;
import com.alsalin.sdk.ui.Circle;
import com.alsalin.sdk.ui.GlobalData;
import com.alsalin.sdk.ui.ToLoginDialog;

public class HQPaySDK implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "HQSDK";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile HQPaySDK instance = null;


    /**
     * Non-null only while the floating view exists; showFloat and removeFloat use it as the on/off
     * flag, so repeated calls create or remove at most once.
     */
    private Circle cr = null;
    /**
     * The handler installed before init, to which uncaught exceptions are passed on.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    public AsyncHttpClient mHttpClient;


    private String getVersion() {
        return "102";
    }


    public static HQPaySDK getInstance() {
        if (instance == null) {
            synchronized (HQPaySDK.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new HQPaySDK();
                }
            }
        }

        return instance;
    }


    public void init(Context context, InitParamData initParam, boolean isDebug, HQCallBackListener<String> initListener)
            throws HQCallBackException {
        Log.i(TAG, "hqpaysdk.version" + "=" + getVersion());

        DaceTool.init(context.getApplicationContext());
        DeviceInfo.init(context.getApplicationContext());
        SharedPreferencesMgr.init(context, "hqpay");
        GlobalData.initParam = initParam;
        GlobalData.context = context;
        GlobalData.Config.debug = isDebug;
        // 检查(初始化)参数
        checkParam();
        // The identity check keeps a second init from saving this object as its own previous
        // handler, which would make uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        mHttpClient = new AsyncHttpClient();
        // 30 * 1000 = 30000 ms, a 30 second timeout.
        mHttpClient.setTimeout(30 * 1000);
        // 回调结果
        initListener.callBack(1, null);

    }


    public void login(Context context, HQCallBackListener<HQUserData> loginListener) throws HQCallBackException {
        // 检查(登录)参数
        checkParam();

        ToLoginDialog tld = new ToLoginDialog(context, loginListener);
        tld.goShow();

    }

    IPayResultCallback iPayResultCallback = new IPayResultCallback() {
        @Override
        public void onPayResult(int resultCode, String signvalue,
                                String resultInfo) {
            switch (resultCode) {
                default:
                    break;
            }

        }
    };

    public void pay(Context context, PayInfo payInfo, OnPayListener onPayListener) throws HQCallBackException {
        onPayListener.onSuccess(1,"");
        onPayListener.onFailure(1,"");
        IAppPay.startPay((Activity) context, "", iPayResultCallback);
    }


    /**
     * The checks run in order, so a null initParam is reported before a zero iGameId, and both
     * before a null context.
     */
    private void checkParam() throws HQCallBackException {
        // 检查初始化参数是否为空
        if (GlobalData.initParam == null) {
            throw new HQCallBackException("初始化参数不能为空");
        }
        // 检查各个参数是否合法
        if (GlobalData.initParam.iGameId == 0) {
            throw new HQCallBackException("初始化参数不完整");
        }

        if (GlobalData.context == null) {
            throw new HQCallBackException("上下文不能为空");
        }

    }


    public HQUserData getUserData() {
        return GlobalData.userData;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Prints the trace, then passes it to the previous handler so the normal crash handling
        // still happens; with none saved, nothing more is done.
        ex.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void showFloat() {
        if (cr == null) {
            cr = new Circle();
            cr.create(GlobalData.context);
        }
    }

    public void removeFloat() {
        if (cr != null) {
            cr.remove();
            cr = null;
        }
    }

}
