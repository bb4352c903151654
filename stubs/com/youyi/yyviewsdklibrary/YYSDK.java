// Stand-in for the maker's yyviewsdklibrary (not available): entry point for its dialogs (loading, pick lists, date picker, big image, compliance pages).
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.util.Calendar;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();
    private static Context sContext;

    public static YYSDK getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The application context given to init (used by ToastUtil). */
    public static Context getContext() {
        return sContext;
    }

    public BasePopupView showLoading(Context context, String msg) {
        Dialog dialog = LoadingDialog.create(context, true, msg);
        dialog.show();
        return new BasePopupView(dialog);
    }

    public void showPopup(Context context, String[] names, int[] icons, View anchor, OnSelectListener listener) {
        showList(context, null, names, listener);
    }

    public void showBottomListMenu(Context context, String title, String[] items, OnSelectListener listener) {
        showList(context, title, items, listener);
    }

    private void showList(Context context, String title, final String[] items, final OnSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(which, items[which]);
            }
        });
        builder.show();
    }

    public void choseDate(Context context, boolean b1, boolean b2, int year, int month, int day, final OnDateBack listener) {
        if (year == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                listener.result(y, m + 1, d);
            }
        }, year, month - 1, day).show();
    }

    public void showBigImg(Context context, ImageView from, Object image, boolean b) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(context);
        dialog.setContentView(photoView);
        Glide.with(context).load(image).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void jumpShareList(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("第三方信息共享清单")
                .setMessage("本版本不与任何第三方共享您的个人信息。")
                .setPositiveButton("确定", null)
                .show();
    }

    public void jumpShareSDK(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("第三方SDK目录")
                .setMessage("本版本未集成任何第三方SDK。")
                .setPositiveButton("确定", null)
                .show();
    }

    /** Release-build signature check against the maker's certificate; there is none here, so it never passes. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }
}
