/*
 * Static helpers that return the app's version name through MyApp's context and device details
 * from Build and Settings.Secure.
 */
package com.rensalia.sdsearchfile.wxapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.rensalia.sdsearchfile.AD.MyApp;

//手机与APP信息
public class PhoneUtil {

    /**
     * Returns exactly what getVersion returns.
     */
    public static String getAPPVersion() {
        return getVersion();
    }

    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            // Any exception, such as the package not being found, is logged and turned into an
            // empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设备ID（ANDROID_ID）
     */
    public static String getIMEI(Context context) {
        // Reads a Settings.Secure value through the given context's ContentResolver, so no MyApp
        // context is needed here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
