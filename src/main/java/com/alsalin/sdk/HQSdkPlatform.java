/*
 * Keeps a single platform object, created by Init, that stores the context and app info and is the
 * hand-off point between a game's calls and the SDK activities. login and pay store a wrapper
 * around the caller's listener and start HQMainActivity or HQPayActivity. Those activities then
 * fetch the wrapper back through getOnLoginListener or getOnPayListener. getInstance throws until
 * Init has run, and each new login or pay call replaces the previous wrapper.
 */
package com.alsalin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alsalin.sdk.entry.HQAccountInfo;
import com.alsalin.sdk.entry.HQAppInfo;
import com.alsalin.sdk.entry.OnLoginListener;
import com.alsalin.sdk.entry.OnPayListener;
import com.alsalin.sdk.entry.PayInfo;

public final class HQSdkPlatform {
    private static final String TAG = "HQSDK";
    /**
     * Written only by Init; getInstance refuses to return it while it is still null.
     */
    private static volatile HQSdkPlatform sInstance = null;

    /**
     * 监听器
     */
    private OnLoginListener onLoginListener;
    private OnPayListener onPayListener;

    /**
     * 上下文容器
     */
    private Context ctx = null;
    /**
     * 应用参数
     */
    private HQAppInfo appInfo;
    /**
     * Activity容器
     */
    private Activity activity;


    /**
     * 私有化构造函数
     * @param context
     * @param appInfo
     */
    private HQSdkPlatform(Context context, HQAppInfo appInfo) {
        this.ctx = context;
        this.appInfo = appInfo;

    }
    /**
     * 获取版本号
     */
    private String getVersion() {
        return "101";
    }
    /**
     * 初始化SDK，获取游戏Id，游戏key
     * @param context
     * @param paramAppInfo
     */
    public static void Init(Context context,HQAppInfo paramAppInfo){
        // The first call wins: later calls are ignored even with different app info, and the null
        // check on paramAppInfo only applies when creating.
        if (sInstance==null){
            if (paramAppInfo==null){
                throw new NullPointerException("HQAppInfo is Null");
            }
            Log.i(TAG, "appInfo.appID=" + paramAppInfo.getAppID());
            sInstance = new HQSdkPlatform(context, paramAppInfo);
            Log.i(TAG,"HQSDK.Version="+sInstance.getVersion());
        }

    }

    /**
     * 获取平台SDK单例，未初始化时抛出异常
     * @return
     */
    public static HQSdkPlatform getInstance(){
        if (sInstance==null) {
            throw new IllegalStateException("使用SDK前请先调用HQSdkPlatform.Init()且HQAppInfo参数不可为null");
        }
        return sInstance;
    }

    /**
     * 统一登录
     * @param activity
     * @param loginListener
     */
    public void login (Activity activity, OnLoginListener loginListener){
        //activity为空时回调登录失败
        if (activity==null){
            // A null activity reports -1 at once and starts nothing.
            loginListener.finishLogin(-1,null);
            return;
        }
        //初始化登陆监听器
        onLoginListener=new OnLoginListener() {
            @Override
            public void finishLogin(int resultCode, HQAccountInfo accountInfo) {
                loginListener.finishLogin(resultCode,accountInfo);
            }
        };
        Intent intent = new Intent(activity,HQMainActivity.class);
        // The intent is built from the activity but started from the context given to Init.
        ctx.startActivity(intent);
    }

    /**
     * 支付入口
     * @param activity
     * @param payInfo
     * @param payListener
     */
    public void pay(Activity activity, PayInfo payInfo, OnPayListener payListener) {
        Intent intent = new Intent(activity,HQPayActivity.class);
        ctx.startActivity(intent);

        //初始化支付监听器
        onPayListener = new OnPayListener() {
            @Override
            public void onSuccess(int code, String msg) {
                payListener.onSuccess(code,msg);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        };
    }

    /**
     * Null until login has been called once.
     */
    public OnLoginListener getOnLoginListener() {
        return onLoginListener;
    }

    public OnPayListener getOnPayListener() {
        return onPayListener;
    }

    public Context getCtx() {
        return ctx;
    }
}
