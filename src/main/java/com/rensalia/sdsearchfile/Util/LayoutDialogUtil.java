package com.rensalia.sdsearchfile.Util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.FileSDK.SearchSDK;
import com.rensalia.sdsearchfile.R;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;

import java.io.File;
import java.util.List;

public class LayoutDialogUtil {
    /**
     * Eager singleton created at class load, so every caller of getInstance shares the instance
     * state below.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();
    /**
     * Holds the viewer from buttomImgDialog so a second call can dismiss the first; static because
     * buttomImgDialog is static.
     */
    private static Dialog dialogButtom;
    /**
     * Shared by shareFile and showSureDialog: opening either dismisses whichever of the two is
     * showing, and their button handlers dismiss whatever dialog was last stored here.
     */
    private static Dialog dialog;
    private static Dialog dialogMenu;
    /**
     * The single bottom menu sheet, shared by buttomMenuDialog, buttomMenuListDialog and both
     * adapters' row handlers, which dismiss it before reporting the chosen position.
     */
    private Dialog mDialogButtom;
    private Intent mIntent;
    private Dialog mDialogHelp;
    /**
     * The dialog from loading_show; loading_hide and its cancel button close it.
     */
    private Dialog mLoadingDialog;
    private String mSearchName;
    private static Dialog toastDialog;
    /**
     * Progress views of the current loading dialog, replaced on every loading_show and read by
     * loading_progress; loading_hide does not clear them, so a later loading_progress still writes
     * to the closed dialog's views.
     */
    private TextView mProgressValue;
    private ProgressBar mProgress;


    /**
     * No lazy creation or locking is needed because the field is initialised statically.
     */
    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * Private so ourInstance stays the only instance.
     */
    private LayoutDialogUtil() {
    }

    /**
     * Shows a bottom sheet with one text field and cancel/confirm buttons; input_type goes
     * straight to setInputType, so callers pass InputType flag values. A non-empty strvalue
     * prefills the field with the cursor at its end, e.g. "abc" gives selection 3. On confirm the
     * sheet closes first, then non-empty text goes to method.edit; empty text only shows a warning
     * toast. Exceptions while building are printed and swallowed, so the caller gets no signal.
     */
    public void edit(Context context, int input_type, String title, String hint, String strvalue, final EditMethod method) {
        try {
            final Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_ky_edit);
            final EditText editText = dialog.findViewById(R.id.editText);
            final MyButtomView buttomView = dialog.findViewById(R.id.id_my_buttomview);
            editText.setInputType(input_type);
            // Prefixing "" turns a null title or hint into the text "null" instead of throwing.
            buttomView.setTitle("" + title);
            editText.setHint("" + hint);
            if (!TextUtils.isEmpty(strvalue)) {
                editText.setText("" + strvalue);
                editText.setSelection(strvalue.length());
            }
            // Focus is requested so the caret starts in the field; with the always-visible soft
            // input mode set by createBottomDailog this lets the keyboard come up with the sheet.
            editText.setFocusable(true);
            editText.requestFocus();
            buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                @Override
                public void onCancelClick(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    dialog.dismiss();
                    // The EditText keeps its text after dismiss, so reading it after closing the
                    // sheet still gets the typed value.
                    String stringvalue = editText.getText().toString();
                    if (!TextUtils.isEmpty(stringvalue)) {
                        if (method != null) {
                            method.edit(stringvalue);
                        }
                    } else {
                        ToastUtil.warning("内容不能为空");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback for edit; it only ever receives non-empty text.
     */
    public interface EditMethod {
        void edit(String value);
    }

    /**
     * 底部多行菜单
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, OnMenuClickListener clickListener, boolean isRedText) {
        // Only one menu sheet, grid or list, exists at a time because both go through
        // mDialogButtom. Tapping an item reports its position; this variant's cancel button only
        // dismisses and reports nothing. isRedText is passed on to the adapter as mIsDetailRed.
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
            mDialogButtom = null;
        }
        // The field is reassigned before listeners are wired; the adapter handlers read
        // mDialogButtom at click time, so they close the latest sheet.
        mDialogButtom = createBottomDailog(context, R.layout.dialog_chose_method);
        GridView list_view = mDialogButtom.findViewById(R.id.id_gridview);
        TextView cancel = mDialogButtom.findViewById(R.id.id_cancel);
        MenuAdapter adapter = new MenuAdapter(context, list, clickListener, isRedText);
        list_view.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
            }
        });
    }

    /**
     * 底部多行菜单
     */
    public void buttomMenuListDialog(Context context, boolean cancel, List<MenuBean> list, final OnMenuClickListener clickListener, boolean isDetailRed) {
        // setCancelable(cancel) decides whether a back press can close the sheet. Unlike
        // buttomMenuDialog, the cancel button reports position -1, so callers must treat -1 as
        // nothing chosen; a back press on a cancelable sheet reports nothing at all.
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
            mDialogButtom = null;
        }
        mDialogButtom = createBottomDailog(context, R.layout.dialog_chose_list);
        mDialogButtom.setCancelable(cancel);
        ListView list_view = mDialogButtom.findViewById(R.id.id_listview);
        TextView cancel_view = mDialogButtom.findViewById(R.id.id_cancel);
        MenuListAdapter adapter = new MenuListAdapter(context, list, clickListener, isDetailRed);
        list_view.setAdapter(adapter);
        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                if (null != clickListener) {
                    clickListener.click(-1);
                }
            }
        });
    }

    /**
     * Grid menu adapter: one freshly inflated skv_bottom_menu row per position, with no view
     * recycling. getItem and getItemId return fixed values, so an item is identified only by the
     * position passed to the click handler. Being an inner class lets its handler reach the
     * enclosing instance's mDialogButtom.
     */
    public class MenuAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuAdapter(Context context, List<MenuBean> list, OnMenuClickListener
                onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            // A null list throws here; an empty list gives an empty grid with only the cancel
            // button.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int positon, View view, ViewGroup viewGroup) {
            // The convertView argument is ignored and a new row is inflated on each call.
            View hander = View.inflate(mContext, R.layout.skv_bottom_menu, null);
            final TextView name = hander.findViewById(R.id.id_name);
            final TextView detail = hander.findViewById(R.id.id_detail);
            final ImageView img = hander.findViewById(R.id.id_img);
            final MenuBean bean = mList.get(positon);
            final String sdetail = bean.getDetail();
            // An empty or null detail is hidden with INVISIBLE, so it still keeps the space it
            // would take in the row.
            if (TextUtils.isEmpty(sdetail)) {
                detail.setText("");
                detail.setVisibility(View.INVISIBLE);
            } else {
                detail.setText(sdetail);
                detail.setVisibility(View.VISIBLE);
            }
            name.setText("" + bean.getName());
            // Resource id 0 means no icon; the ImageView is then removed from layout with GONE
            // rather than merely hidden.
            final int imgRes = bean.getImg();
            if (imgRes == 0) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                try {
                    // Glide errors thrown at this call are caught so a bad icon does not break
                    // building the row.
                    Glide.with(MyApp.getContext()).load(imgRes).into(img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing before calling back means a listener that opens another sheet
                    // through mDialogButtom is not closed by this handler.
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }
                }
            });
            return hander;
        }
    }

    /**
     * Same pattern as MenuAdapter for the ListView sheet, but each skv_bottom_list row shows only
     * the name; img and detail are not used here.
     */
    public class MenuListAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuListAdapter(Context context, List<MenuBean> list, OnMenuClickListener
                onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int positon, View view, ViewGroup viewGroup) {
            View hander = View.inflate(mContext, R.layout.skv_bottom_list, null);
            final TextView name_view = hander.findViewById(R.id.id_name);
            final MenuBean bean = mList.get(positon);
            String name = bean.getName();
            // A null name shows as the text "null".
            name_view.setText("" + name);

            hander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }
                }
            });

            return hander;
        }
    }

    /**
     * 分享媒体资源
     */
    public void shareFile(final Context context, String title, String realpath) {
        // Shows a centered card with a file's download link and its QR code. The link is
        // SearchSDK's server address plus "/files/download?realpath=" plus realpath encoded with
        // "/" kept, e.g. "/sdcard/My Pic.jpg" becomes "/sdcard/My%20Pic.jpg". The copy icon puts
        // the link on the clipboard; the share button closes the card, renders its main layout to
        // a bitmap, saves it through ImgUtil as "share" and shares the saved image.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = LayoutDialogUtil.createCenterDailog(context, R.layout.dialog_share_file);
        TextView tv_title = dialog.findViewById(R.id.id_title);
        TextView tv_url = dialog.findViewById(R.id.id_url);
        TextView bt_share = dialog.findViewById(R.id.bt_share);
        ImageView img_zxing = dialog.findViewById(R.id.id_zxing_code);
        ImageView img_copy = dialog.findViewById(R.id.id_copy);
        final LinearLayout layout_main = dialog.findViewById(R.id.id_main_layout);
        final String url = SearchSDK.getInstance().getServerAddress() + "/files/download?realpath=" + Uri.encode(realpath, "/");
        LogUtil.d("SearchSDK=", url);
        // The app icon is passed to ZxingSdk.createQRCode along with the link and size 350; how it
        // is placed in the code is up to that library.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        Bitmap codeBitmap = ZxingSdk.createQRCode(url, 350, bitmap);
        Glide.with(context).load(codeBitmap).into(img_zxing);
        tv_title.setText(title);
        tv_url.setText(url);
        img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies exactly the link shown in tv_url.
                setCopyText(context, url);
                ToastUtil.success("已复制到剪切板");
            }
        });

        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is read from the static field at click time, so this closes whichever
                // dialog was last stored there.
                dialog.dismiss();
                // The bitmap comes from layout_main's drawing cache; the returned path goes to the
                // private share method, which shows an error toast when it is empty.
                String imgPath = ImgUtil.saveBitmpToAPPFilePng(LayoutDialogUtil.viewToBitmap(layout_main), "share");
                LayoutDialogUtil.getInstance().share(imgPath);
            }
        });

    }

    /**
     * Builds the view's drawing cache and returns the cached bitmap itself rather than a new copy.
     */
    public static Bitmap viewToBitmap(View view) {
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * 设置系统剪贴板的内容
     */
    public void setCopyText(Context context, String text) {
        // Writes text as a plain-text clip labelled "Label", replacing the current clipboard
        // content; any exception is printed and ignored.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个新的文本clip对象
            ClipData clip = ClipData.newPlainText("Label", text);
            //把clip对象放在剪贴板中
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建弹出框
     *
     * @param activity
     * @param layoutResID
     * @return
     */
    public static Dialog createDailog(Context activity, int layoutResID) {
        // Default theme, no title bar, dialog_bg background, centered and sized to content, shown
        // before returning; no overlay window type is ever set. On an exception the trace is
        // printed and the partly built dialog is still returned, so callers' findViewById results
        // can be null.
        final Dialog dia = new Dialog(activity);
        try {
            // requestWindowFeature must run before setContentView, or Android throws; that is why
            // the title is removed first.
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dia.setContentView(layoutResID);

            Window window = dia.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width and height changes only apply once written back through setAttributes.
            window.setAttributes(lp);
            dia.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dia;
    }
    /**
     * 创建弹出框
     *
     * @param activity
     * @param layoutResID
     * @return
     */
    public static Dialog createSysDailog(Context activity, int
            layoutResID) {
        // Same as createDailog but always uses an overlay window type. When YYPerUtils.hasOp() is
        // false it shows a warning asking for the floating-window permission and calls openOp(),
        // then still builds and shows the dialog; if show() then fails, only the stack trace is
        // printed.
        final Dialog dia = new Dialog(activity);
        if (!YYPerUtils.hasOp()) {
            ToastUtil.warning("请先打开悬浮权限！");
            YYPerUtils.openOp();
        }
        try {
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dia.setContentView(layoutResID);

            Window window = dia.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // TYPE_APPLICATION_OVERLAY exists only from API 26, and apps targeting 26 or later may
            // not use TYPE_SYSTEM_ALERT for this, hence the split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dia.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dia;
    }
    /**
     * 创建弹出框
     *
     * @param activity
     * @param layoutResID
     * @return
     */
    public static Dialog createSysDailogNew(Context activity, int
            layoutResID) {
        // Identical to createSysDailog except for the whitebg_5dp_line window background.
        final Dialog dia = new Dialog(activity);
        if (!YYPerUtils.hasOp()) {
            ToastUtil.warning("请先打开悬浮权限！");
            YYPerUtils.openOp();
        }
        try {
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dia.setContentView(layoutResID);

            Window window = dia.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.whitebg_5dp_line);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dia.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dia;
    }


    /**
     * 创建弹出框
     *
     * @param activity
     * @param layoutResID
     * @return
     */
    public static Dialog createBottomDailog(Context activity, int layoutResID) {
        // Bottom sheet with ActionSheetDialogStyle, full width, content height. Only when the
        // context is the MyApp object does it check overlay permission and switch to an overlay
        // window type; an activity context gets a normal dialog window.
        final Dialog dia = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // True only when the caller passed the MyApp instance itself rather than an activity.
        boolean isBack = false;
        if (activity instanceof MyApp) {
            isBack = true;
        }
        if (isBack) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dia.setContentView(layoutResID);

            Window window = dia.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (isBack) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dia.show();
            // Done after show(), replacing the SOFT_INPUT_STATE_UNCHANGED set above with
            // always-visible, which edit relies on so its text field gets the keyboard.
            dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dia.getWindow().
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dia;
    }


    /**
     * 创建弹出框
     *
     * @param activity
     * @param layoutResID
     * @return
     */
    public static Dialog createCenterDailog(Context activity, int
            layoutResID) {
        // Centered variant of createBottomDailog with the same permission check, overlay switch
        // and keyboard handling, sized to content both ways; shareFile, showSureDialog and
        // loading_show build on it.
        final Dialog dia = new Dialog(activity, R.style.ActionSheetDialogStyle);
        boolean isBack = false;
        if (activity instanceof MyApp) {
            isBack = true;
        }
        if (isBack) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dia.setContentView(layoutResID);

            Window window = dia.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            if (isBack) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dia.show();
            dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dia.getWindow().
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dia;
    }


    /**
     * 创建弹出框
     *
     * @param activity
     * @param layoutResID
     * @return
     */
    public static Dialog createBottomDailogMatchParent(Context activity, int layoutResID) {
        // Full-screen variant: MATCH_PARENT in both directions at bottom gravity, used by the two
        // image viewers; otherwise it behaves like createBottomDailog.
        final Dialog dia = new Dialog(activity, R.style.ActionSheetDialogStyle);
        boolean isBack = false;
        if (activity instanceof MyApp) {
            isBack = true;
        }
        if (isBack) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dia.setContentView(layoutResID);

            Window window = dia.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (isBack) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            dia.show();
            dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dia.getWindow().
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dia;
    }


    /**
     * 确认弹框
     */
    public static void showSureDialog(final Context context, boolean cancel, String title, String content,
                                      boolean isContentRed, boolean isContentCenter,
                                      String cancelText, String sureText, final OnResultClickListener onResultClickListener) {
        // Shares the static dialog field with shareFile, so opening it closes a showing share card
        // or earlier confirmation. Title, content and button labels are set as given; isContentRed
        // colours the content red and isContentCenter centres it, otherwise the layout defaults
        // stay. Cancel reports result(false) and confirm result(true), each after dismissing. With
        // cancel true, a back press closes it with no callback.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            // Both branches build the same layout; createCenterDailog itself chooses the overlay
            // window type for a MyApp context.
            if (context instanceof MyApp) {
                dialog = LayoutDialogUtil.createCenterDailog(context, R.layout.dialog_xy_sure);
            } else {
                dialog = LayoutDialogUtil.createCenterDailog(context, R.layout.dialog_xy_sure);
            }

            dialog.setCancelable(cancel);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);
            tv_title.setText(title);
            tv_content.setText(content);
            if (isContentRed) {
                tv_content.setTextColor(Color.RED);
            }
            if (isContentCenter) {
                tv_content.setGravity(Gravity.CENTER);
            }
            tv_cancel.setText(cancelText);
            tv_sure.setText(sureText);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the static field at click time, so it dismisses the dialog most
                    // recently stored there.
                    dialog.dismiss();
                    if (null != onResultClickListener) {
                        onResultClickListener.result(false);
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null != onResultClickListener) {
                        onResultClickListener.result(true);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets true from the confirm button and false from cancel; it is not called when the dialog is
     * closed without a button.
     */
    public interface OnResultClickListener {
        void result(boolean isOk);
    }

    /**
     * 底部全屏显示图片
     *
     * @param context
     * @param imgPath
     */
    public static void buttomImgDialog(final Context context, final String imgPath) {
        // Full-screen viewer for an image path with close, save and share buttons, kept one at a
        // time through dialogButtom. The image is shown from a file URI, or on API 24 and above
        // from a FileProvider content URI with authority package name + ".fileprovider"; if no
        // provider covers the path, getUriForFile throws to the caller.
        if (dialogButtom != null && dialogButtom.isShowing()) {
            dialogButtom.dismiss();
            dialogButtom = null;
        }
        dialogButtom = LayoutDialogUtil.createBottomDailogMatchParent(context, R.layout.dialog_show_img);
        PhotoView img_show = dialogButtom.findViewById(R.id.id_photo_view);
        Uri uri = Uri.fromFile(new File(imgPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
        }
        img_show.setImageURI(uri);

        LinearLayout layout_close = dialogButtom.findViewById(R.id.bt_exit);
        LinearLayout layout_share = dialogButtom.findViewById(R.id.bt_share);
        LinearLayout layout_save = dialogButtom.findViewById(R.id.bt_save);

        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
            }
        });

        layout_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the viewer and registers the file with the system gallery through
                // noticSystem.
                dialogButtom.dismiss();
                noticSystem(imgPath);
            }
        });
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
                // shareImg only adds FLAG_ACTIVITY_NEW_TASK when given the MyApp object, so which
                // context MyApp.getContext() returns decides whether the flag is set.
                shareImg(MyApp.getContext(), imgPath);
            }
        });
    }

    /**
     * Sends an ACTION_SEND chooser for one image; an empty or null path only shows an error toast.
     * The path becomes a file URI, or a FileProvider content URI on API 24 and above. When context
     * is the MyApp object, both intents get FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from a non-activity context. All exceptions, including a path the
     * provider does not cover, are printed and swallowed.
     */
    public static void shareImg(Context context, String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                ToastUtil.err("分享失败！");
            } else {
                Uri uri = Uri.fromFile(new File(path));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
                if (context instanceof MyApp) {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Intent intent = Intent.createChooser(shareIntent, "分享到");
                if (context instanceof MyApp) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示进度加载
     *
     * @param message
     */
    public void loading_show(Context context, String message, final OnCancelListener onCancelListener) {
        // Replaces any showing loading dialog with a new centered one holding a title, progress
        // bar, percent text and cancel button, and stores the progress views for loading_progress.
        // The cancel button dismisses it and calls oncancel() but leaves mLoadingDialog set;
        // loading_hide's isShowing check makes a later hide do nothing.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
            mLoadingDialog = createCenterDailog(context, R.layout.dialog_progressing);

            // Back press cannot close it, so it ends only through loading_hide or the cancel
            // button.
            mLoadingDialog.setCancelable(false);
            TextView tv_title = mLoadingDialog.findViewById(R.id.id_title);
            mProgressValue = mLoadingDialog.findViewById(R.id.id_progress_value);
            mProgress = mLoadingDialog.findViewById(R.id.id_progress);
            TextView tv_cancel = mLoadingDialog.findViewById(R.id.tv_cancel);
            tv_title.setText(message);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingDialog.dismiss();
                    if (null != onCancelListener) {
                        onCancelListener.oncancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新加载进度
     */
    public void loading_progress(int progress) {
        // Shows the percent label and sets label and bar together, e.g. 42 gives "42%" and bar
        // value 42; ProgressBar itself keeps the value within 0..max. Does nothing before the
        // first loading_show, and since it touches views it must run on the main thread.
        if (null != mProgressValue) {
            mProgressValue.setVisibility(View.VISIBLE);
            if (mProgressValue.getVisibility() == View.VISIBLE) {
                mProgressValue.setText(progress + "%");
                mProgress.setProgress(progress);
            }
        }
    }

    /**
     * 关闭进度框
     */
    public void loading_hide() {
        // Closes only a showing loading dialog and forgets it; the progress view fields are kept.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Called after the loading dialog has been dismissed by its cancel button.
     */
    public interface OnCancelListener {
        void oncancel();
    }

    public interface EditDelayMethod {
        void edit(int secend, boolean permanent);
    }

    public interface EditUserNameMethod {
        void edit(String name, String alais);
    }

    /**
     * 显示大图
     */
    public void showImgDialog(Context context, final File img) {
        // Full-screen viewer for a File with close, share and save icons; tapping the main layout
        // also closes it. A MyApp context without overlay permission returns here after the
        // warning and openOp(), before createBottomDailogMatchParent runs its own check. The
        // dialog is local and never stored, so repeated calls stack viewers.
        if (context instanceof MyApp) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
                return;
            }
        }
        final Dialog dialog = createBottomDailogMatchParent(context, R.layout.zmd_show_img);

        final PhotoView photoView = dialog.findViewById(R.id.id_yy_photoview);
        ImageView img_close = dialog.findViewById(R.id.id_close);
        ImageView img_share = dialog.findViewById(R.id.id_share);
        ImageView img_save = dialog.findViewById(R.id.id_save);
        View layout_main = dialog.findViewById(R.id.id_main_layout);
        layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String filePath = img.getAbsolutePath();
        // Same URI choice as buttomImgDialog: a file URI below API 24, a FileProvider content URI
        // from 24 up.
        Uri uri = Uri.fromFile(new File(filePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(filePath));
        }
        photoView.setImageURI(uri);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The private share method starts its chooser from MyApp.getContext() with
                // FLAG_ACTIVITY_NEW_TASK on both intents.
                LayoutDialogUtil.getInstance().share(img.getAbsolutePath());
            }
        });

        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                LayoutDialogUtil.noticSystem(img.getAbsolutePath());
            }
        });
    }

    /**
     * 通知系统其保存了图片
     */
    public static void noticSystem(String path) {
        // Inserts the image at path into MediaStore with the file name as title, then broadcasts
        // ACTION_MEDIA_SCANNER_SCAN_FILE for the original path. The return value of insertImage is
        // not checked, so only an exception counts as failure: it shows an error toast and skips
        // the broadcast and success toast. Other exceptions, such as a null path, are printed by
        // the outer catch.
        try {
            File file = new File(path);
            String name = file.getName();
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), name, null);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("保存失败！");
                return;
            }
            Uri uri = Uri.fromFile(new File(path));//媒体扫描只认file://
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MyApp.getContext().sendBroadcast(intent);
            ToastUtil.success("已保存到系统相册！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片
     */
    private void share(String imgPath) {
        // Same sharing steps as shareImg but always started from MyApp.getContext() with
        // FLAG_ACTIVITY_NEW_TASK. It has no try/catch, so a FileProvider or startActivity failure
        // reaches the click handler that called it. Static code reaches it through getInstance().
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(imgPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intent = Intent.createChooser(shareIntent, "分享到");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intent);
        }
    }

    /**
     * Menu entry: img is a drawable resource id where 0 means no icon, name is the item label, and
     * detail is an optional second line shown only by MenuAdapter.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Receives the tapped item's index in the list given to the menu, or -1 from
     * buttomMenuListDialog's cancel button.
     */
    public interface OnMenuClickListener {
        void click(int postion);
    }

    public interface OnImgMenuListener {
        void result(boolean delete);
    }
}
