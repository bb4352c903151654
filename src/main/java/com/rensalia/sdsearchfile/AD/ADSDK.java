/*
 * Holds app-wide constants and a flag, and converts the timestamp from DataUtil.getFisrtTime into
 * whole minutes elapsed since then.
 */
package com.rensalia.sdsearchfile.AD;

import android.content.Context;

import com.rensalia.sdsearchfile.Util.DataUtil;

public class ADSDK {
    //隐私政策、服务协议所在的网站
    public static final String HOST = "https://app.example";
    //备份文件的后缀名
    public static final String saveEndName = "sdsearch";
    //广告版本：隐藏登录
    public static boolean mIsGDT = false;

    /**
     * 首次启动到现在的分钟数
     */
    public static int getInstallMin(Context context) {
        long fisrtTime = DataUtil.getFisrtTime(context);
        // Integer division truncates, so 150,000 ms elapsed gives 2; a stored time later than now
        // gives a negative count.
        return (int) ((System.currentTimeMillis() - fisrtTime) / 1000 / 60);
    }
}
