/*
 * Shows an indeterminate, cancelable progress dialog, waits five seconds with Thread.sleep inside
 * onCreate, then reports code 10 and a success message to the pay listener stored by
 * HQSdkPlatform.pay. If the sleep is interrupted it returns without calling the listener.
 */
package com.alsalin.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.alsalin.sdk.entry.OnPayListener;

import java.util.List;

public class HQPayActivity extends Activity{
    private static final String TAG = "HQSDK";
    private OnPayListener payListener;
    Context context;
    private ProgressDialog loadingDialog;
    private String result;
    List<String> adapterData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payListener = HQSdkPlatform.getInstance().getOnPayListener();
        context = this;
        loadingDialog= new ProgressDialog(this);
        loadingDialog.setMessage("正在初始化支付。。。");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        try {
            Thread.sleep(5000);
        }catch (InterruptedException e){
            return;
        }
        payListener.onSuccess(10,"支付成功");
    }
}
