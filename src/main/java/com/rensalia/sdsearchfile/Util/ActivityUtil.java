/*
 * Starts an Activity of the given class from any Context, and adds the new-task flag when that
 * context is the MyApp application object.
 */
package com.rensalia.sdsearchfile.Util;

import android.content.Context;
import android.content.Intent;

import com.rensalia.sdsearchfile.AD.MyApp;

//页面跳转
public class ActivityUtil {
    public static void skipActivity(Context activity, Class<?> cls){
        Intent intent = new Intent(activity, cls);
        // 因为非Activity类没有任务栈所有需要添加新的标记。
        if (activity instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }//skipActivity()
}//class
