// Stand-in for the maker's account server client (no server here): answers from the session kept on this device.
package com.rensalia.sdsearchfile.wxapi;

import android.text.TextUtils;

import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.AD.OnBasicListener;

public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        boolean isLogin = !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()));
        listener.result(isLogin, isLogin ? "" : "未登录");
        onOffLine.result(!isLogin);
    }

    public interface OnOffLine {
        void result(boolean isOffLine);
    }
}
