// Stand-in for the maker's sign-in and billing SDK (no account or payment server here): a session kept on this device; VIP stays unpaid unless a test's own call sets it.
package com.rensalia.sdsearchfile.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;

public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    //没有支付服务：只有测试自己的调用能设为会员
    public static void setVip(Context context, boolean vip) {
        getSP(context).edit().putBoolean("vip", vip).commit();
    }

    public static boolean getVip(Context context) {
        return getSP(context).getBoolean("vip", false);
    }

    public static void checkVIP(final Context context, String msg) {
        getInstance().showSureDialog(context, true, "温馨提示", msg, true, true, "取消", "开通会员", new OnResultClickListener() {
            @Override
            public void result(boolean isYes) {
                if (isYes) {
                    context.startActivity(new Intent(context, PayVIPActivity.class));
                }
            }
        });
    }

    static void setSessionID(Context context, String sessionID) {
        getSP(context).edit().putString("sessionID", sessionID).commit();
    }

    public static String getSessionID(Context context) {
        return getSP(context).getString("sessionID", "");
    }

    //本机登录，不是微信登录
    public static boolean getLoginByWx(Context context) {
        return false;
    }

    public static String getWxNickName(Context context) {
        return "";
    }

    public static String getWxImg(Context context) {
        return "";
    }

    public static String getOffTime(Context context) {
        return "";
    }

    /**
     * 未登录时打开登录页面并返回true
     */
    public boolean checkLogin(Context context) {
        if (TextUtils.isEmpty(getSessionID(context))) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    public void loginOut() {
        setSessionID(MyApp.getContext(), "");
    }

    public void showSureDialog(Context context, boolean cancel, String title, String content, boolean isContentRed,
                               boolean isContentCenter, String cancelText, String sureText, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(context, cancel, title, content, isContentRed, isContentCenter, cancelText, sureText,
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {
                        listener.result(isOk);
                    }
                });
    }

    public interface OnResultClickListener {
        void result(boolean isYes);
    }
}
