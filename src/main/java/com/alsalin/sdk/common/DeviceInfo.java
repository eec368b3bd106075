/*
 * Collects device and app identity once at startup and exposes it through static getters,
 * alongside static helpers that check connectivity and external storage. init must run before
 * getDeviceID, getVersion or getDeviceName return anything but their initial empty or zero values.
 * The constructor publishes itself in the static instance field and keeps the context in a static
 * field. The device id comes from the telephony id first, then the ro.serialno system property
 * read by reflection, and finally the millisecond clock.
 */
package com.alsalin.sdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class DeviceInfo
{
	private float screenWidth;
	private float screenHeight;
	private float scale;
	private static Context mContext = null;
	public static DeviceInfo instance = null;
	private static String deviceID = "";
	private static String deviceName = "";
	private static String versionName = "";
	private static int versioncode = 0;
	static private final String TAG = "HQSDK";
	
	private DeviceInfo(Context context){
		instance = this;
		mContext = context;

		TelephonyManager tel;
		PackageManager pm ;
		try {
			tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String temp = null;
			try {
				// Reading the telephony id needs a runtime permission; without it the
				// SecurityException is logged and temp stays null, so the serial-number fallback
				// below runs.
				temp = tel.getDeviceId();
			} catch (SecurityException e) {
				Log.e(TAG, "DeviceInfo,error0:" + e.toString());
			}

			if (temp==null || "".equals(temp)) {
				// fall back to the hardware serial number
				try {
					// SystemProperties is a hidden platform class, so it is reached by reflection;
					// when the property is absent, "unknown" is returned and treated below as a
					// real, non-empty id.
					Class<?> c = Class.forName("android.os.SystemProperties");
					Method get = c.getMethod("get", String.class,String.class);
					temp = (String) get.invoke(c, "ro.serialno", "unknown");
				} catch (Exception e) {
					deviceID = System.currentTimeMillis()+"";
					Log.e(TAG, "DeviceInfo,error1:" + e.toString());
				}
			}
			pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			versionName = pi.versionName;
			versioncode = pi.versionCode;

			// An id that is still null or empty becomes the decimal string of the current
			// millisecond clock, so such a device gets a different id on each launch.
			if (temp == null || "".equals(temp)) {
				deviceID = System.currentTimeMillis()+"";
			} else {
				deviceID = temp;
			}

			deviceName = Build.MODEL;
			
		} catch (Exception e) {
			deviceID = System.currentTimeMillis()+"";
			deviceName = Build.MODEL;
			Log.e(TAG, "DeviceInfo,error2:" + e.toString());
		}
		
		Log.i(TAG, "deviceID="+deviceID);
		Log.i(TAG, "deviceName="+deviceName);
		Log.i(TAG, "versionName="+versionName);
		Log.i(TAG, "versioncode="+versioncode);
	}
	
	/**
	 * Each call builds a new instance, replaces the published instance and recomputes every static
	 * field.
	 */
	public static void init(Context context) {
		new DeviceInfo(context);
	}
 
	

	public float getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(float screenWidth) {
		this.screenWidth = screenWidth;
	}

	public float getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(float screenHeight) {
		this.screenHeight = screenHeight;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
 
	
	/**
	 * Returns true only when the active network reports CONNECTED; connecting, suspended or
	 * disconnected states all count as unavailable.
	 */
	public static boolean isNetWorkEnable(Context context){
		 return isNetAvailable(context);
	}
	
	private static boolean isWifi(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
        if (networkInfo != null  
                && networkInfo.getState() == NetworkInfo.State.CONNECTED) {  
            return true;  
        }  
        return false;  
    }  
	
	private static boolean isMobile(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
        if (networkInfo != null  
                && networkInfo.getState() == NetworkInfo.State.CONNECTED) {  
            return true;  
        }  
        return false;  
    }  
	
	private String getAndroidId(Context context) {  
		return Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    } 
	
	private static boolean isNetAvailable(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();  
        if (networkInfo != null  
                && networkInfo.getState() == NetworkInfo.State.CONNECTED) {  
            return true;  
        }  
        return false;  
    } 
	
	 /**
	  * Only the fully mounted state counts, so a read-only mount returns false.
	  */
	 public static boolean isSdcardExist() {
		final String sdcardState = Environment.getExternalStorageState();
		return sdcardState.equals(Environment.MEDIA_MOUNTED);
	 }

	public static String getDeviceID() {
		return deviceID;
	}

	public static String getVersion() {
		return versionName;
	}
	
	public static String getDeviceName() {
		return deviceName;
	}
}
