/*
 * Runs the home screen of a file-search app: a grid of saved search configurations (SearchBean
 * rows from SearchBeanSqlUtil) and a side drawer with account, VIP and settings entries.
 * showListView rereads all rows from the database and rebuilds the grid adapter; it runs on every
 * onResume and after each first-run seed, restore, clear or delete. Tapping a grid item asks for
 * confirmation and storage permission, then runs SearchSDK on a background thread and hands the
 * results to FolderBrowersActivity through DataUtil.mFileBeanList. Backup writes all rows as JSON
 * to a user-picked folder, and restore reads a picked file back and adds its rows. The drawer's
 * account area is redrawn by freshView from YYPaySDK's stored session, sometimes after a server
 * refresh in findUserBean.
 */
package com.rensalia.sdsearchfile.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rensalia.sdsearchfile.AD.ADSDK;
import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.AD.OnBasicListener;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBean;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBeanSqlUtil;
import com.rensalia.sdsearchfile.FileSDK.SearchSDK;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.ActivityUtil;
import com.rensalia.sdsearchfile.Util.DataUtil;
import com.rensalia.sdsearchfile.Util.DebugUtli;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.rensalia.sdsearchfile.Util.RawUtils;
import com.rensalia.sdsearchfile.Util.TimeUtils;
import com.rensalia.sdsearchfile.wxapi.AboutUsActivity;
import com.rensalia.sdsearchfile.wxapi.DelUserActivity;
import com.rensalia.sdsearchfile.wxapi.HttpUtilXYPro;
import com.rensalia.sdsearchfile.wxapi.LoginActivity;
import com.rensalia.sdsearchfile.wxapi.PayVIPActivity;
import com.rensalia.sdsearchfile.wxapi.PhoneUtil;
import com.rensalia.sdsearchfile.wxapi.YYPaySDK;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the add, drawer, share and more buttons registered in
 * initView all route through the single onClick switch on view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBtLeft;
    private ImageView mImgUserLogo;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    /**
     * Made visible by showListView only when the table has no rows, and hidden otherwise.
     */
    private LinearLayout mIdEmpty;
    private TextView mIdAdd;
    private GridView mIdGridview;
    private ImageView mBtAdd;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    private ImageView mBtMore;
    private LinearLayout mIdGdtLayout;

    private TextView mIdUserName;
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private LinearLayout mIdLoginLayout;
    /**
     * Reused by several click handlers, each of which builds a fresh Intent into it right before
     * starting an activity; it carries nothing from one click to the next.
     */
    private Intent mIntent;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdDelUser;
    private MyNameDetailView mIdLoginOut;
    private RelativeLayout mIdVipLayout;
    private View mIdServerLine;
    private ScrollView mIdScrollvewi;

    /**
     * Order matters: initView must run first because every later step uses the looked-up views.
     * setClick runs after initSetting, so where both attach a click listener to the same plain
     * View, as with mIdBtExit, the one from setClick is the one that stays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initFirst();
        initSetting();
        mIdBtUpdate.setDetail("当前版本：" + PhoneUtil.getAPPVersion());
        setClick();
        // Outside debug builds the app exits through MyApp when YYSDK.isRightSign rejects
        // SignEnum.rensalia.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.rensalia)) {
                MyApp.getInstance().exit();
            }
        }
        // Debug builds only: a long press on the drawer button calls ActivityUtil.skipActivity for
        // two activities in turn, and returning true consumes the press so no normal click
        // follows.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mBtLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this, sdfileappBaseSetActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, sudiansearchfileappMenuActivity001.class);
                    return true;
                }
            });
        }
    }

    /**
     * Seeds the database once from the raw demo resource. Only when DataUtil's first-run flag is
     * set is the JSON parsed into SearchBean rows on a background executor and added; the flag is
     * cleared only after addList, so a seed interrupted before that point runs again on the next
     * launch. The grid refresh is posted back with runOnUiThread because views must not be touched
     * from the executor thread.
     */
    private void initFirst() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String saveData = RawUtils.readFromRaw(R.raw.demo);
                    ArrayGson gson = new ArrayGson();
                    ArrayList<SearchBean> list = gson.fromJsonList(saveData, SearchBean.class);
                    SearchBeanSqlUtil.getInstance().addList(list);
                    DataUtil.setFisrtData(MyApp.getContext(), false);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showListView();
                        }
                    });
                }
            });
        }
    }

    /**
     * Attaches more drawer-item handlers after initSetting has run. Each MyNameDetailView listener
     * also needs onChecked, which is left empty here, so toggling these items does nothing.
     */
    private void setClick() {
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                shareapk();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ToastUtil.warning("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The privacy and service pages open in WebViewActivity, with the page title in
                // the "title" extra and ADSDK.HOST plus a fixed page path in the "url" extra.
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        // Because setClick runs after initSetting, this replaces the direct exit set there: the
        // app now exits only after the user confirms in the dialog.
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出APP
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isYes) {
                        if (isYes) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a plain-text store link built from the package name; createChooser wraps the send
     * intent so the system shows the picker every time instead of using a remembered default app.
     */
    private void shareapk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname=" + MyApp.getContext().getPackageName());//添加分享内容
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent = Intent.createChooser(share_intent, "分享到");
        startActivity(share_intent);//系统自带弹框
    }

    /**
     * Reads versionName through PackageManager, where flags 0 asks for no extra package data; any
     * failure is logged and yields an empty string instead of throwing.
     */
    private String getVersion() {
        try {
            PackageManager packageManager = getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks up every view from activity_main and must run before any other setup, since all later
     * code dereferences these fields. Only the buttons handled by this activity's onClick are
     * registered here; the drawer items get their listeners in initSetting and setClick.
     */
    private void initView() {
        mBtLeft = findViewById(R.id.bt_left);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdAdd = findViewById(R.id.id_add);
        mIdGridview = findViewById(R.id.id_gridview);
        mBtLeft.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);

        mBtAdd = findViewById(R.id.bt_add);
        mBtAdd.setOnClickListener(this);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mBtMore = findViewById(R.id.bt_more);
        mBtMore.setOnClickListener(this);

        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);
        mIdServerLine = findViewById(R.id.id_server_line);

        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);

        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_add:
            case R.id.bt_add:
                // Gate for creating a new search: a non-VIP user whose ADSDK.getInstallMin value
                // is above 2880 gets the VIP prompt and stops here. For example, 2881 without VIP
                // returns early, 2880 still opens AddSearchActivity, and a VIP user gets through
                // at any value.
                int minute = ADSDK.getInstallMin(MyApp.getContext());

                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    if (minute > 2880) {
                        YYPaySDK.checkVIP(this, "试用期已结束，请先开通会员再使用哦！");
                        return;
                    }
                }
                ActivityUtil.skipActivity(this, AddSearchActivity.class);
                break;
            case R.id.bt_left:
                // Gravity.START opens the drawer anchored to the start edge, which is the left
                // side in left-to-right layouts.
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(MainActivity.this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(MainActivity.this);
                break;
            case R.id.bt_more:
                // The popup reports the tapped index, so the switch below must follow this array's
                // order: 0 clears all rows, 1 backs up, 2 restores.
                String[] menuTexts = new String[]{"清空配置", "备份数据(本地)", "恢复数据(本地)"};

                YYSDK.getInstance().showPopup(this, menuTexts, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String content) {
                        switch (position) {
                            case 0:
                                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要清空历史记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isYes) {
                                        if (isYes) {
                                            // After confirmation every stored search is deleted,
                                            // then the grid is rebuilt so the empty view appears.
                                            SearchBeanSqlUtil.getInstance().delAll();
                                            showListView();
                                        }
                                    }
                                });
                                break;
                            case 1:
                                saveFileMethod();
                                break;
                            case 2:
                                backFileMethod();
                                break;
                        }

                    }
                });
                break;
        }
    }

    /**
     * Asks the user for a target folder through YYPickSDK; on success the path goes to
     * zipFileData, otherwise the picker's message is shown as an error toast.
     */
    private void saveFileMethod() {
        YYPickSDK.getInstance(MainActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean isSuccess, String msg, String path) {
                if (isSuccess) {
                    zipFileData(path);
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    /**
     * Writes all rows as one Gson JSON array into a new file inside the chosen folder, then toasts
     * the full path; any IOException along the way ends in the failure toast.
     */
    private void zipFileData(String path) {
        try {
            File saveFile = new File(path);

            // The boolean results of mkdirs and createNewFile are not checked, so a folder that
            // can't be created shows up as an IOException from createNewFile or the write, which
            // lands in the catch below.
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            // The file name is a fixed prefix, then TimeUtils.createID(), then the
            // ADSDK.saveEndName extension. backFileMethod passes that same ADSDK.saveEndName value
            // to the file picker, so the two must stay in step.
            saveFile = new File(saveFile, "文件高级搜索" + TimeUtils.createID() + "." + ADSDK.saveEndName);

            if (!saveFile.exists()) {
                File save = new File(saveFile.getParent());
                save.mkdirs();
                saveFile.createNewFile();
            }

            // An empty table still produces valid JSON, because Gson writes an empty list as "[]".
            List<SearchBean> list = SearchBeanSqlUtil.getInstance().searchAll();
            Gson gson = new Gson();
            String saveStr = gson.toJson(list);
            saveStringToFile(saveStr, saveFile);
            ToastUtil.success("备份成功：" + saveFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }
    }

    /**
     * Overwrites the file with the string encoded in the platform default charset, the same
     * charset the InputStreamReader in readFileToString uses, so a backup reads back with matching
     * encoding. Errors are logged and rethrown to the caller, and the stream is closed in finally
     * even when the write fails.
     */
    public static void saveStringToFile(String content, File file) throws IOException {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Lets the user pick a backup through YYPickSDK, passing ADSDK.saveEndName and 1, and uses
     * only the first path returned; a null or empty list does nothing. Reading and parsing run on
     * a new thread, and only the grid refresh is posted back to the UI thread.
     */
    private void backFileMethod() {
        YYPickSDK.getInstance(MainActivity.this).choseFile(ADSDK.saveEndName, 1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean isSuccess, String msg, List<String> folders) {
                if (isSuccess) {
                    if (folders != null)
                        if (folders.size() > 0) {
                            final String path = folders.get(0);
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    String saveData = readFileToString(new File(path));
                                    ArrayGson gson = new ArrayGson();
                                    ArrayList<SearchBean> list = gson.fromJsonList(saveData, SearchBean.class);

                                    // No delAll runs first, so the restored rows go through
                                    // addList on top of whatever is already stored. A null parse
                                    // result is reported as a failed restore.
                                    if (list != null) {
                                        SearchBeanSqlUtil.getInstance().addList(list);
                                        ToastUtil.success("数据恢复成功");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showListView();
                                            }
                                        });
                                    } else {
                                        ToastUtil.err("数据恢复失败");
                                    }
                                }
                            };
                            thread.start();
                        }
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    /**
     * Reads the whole file as text with the line breaks dropped. Backup files from zipFileData are
     * a single line, because Gson's toJson writes no line breaks, so nothing is lost for them.
     * Returns null when the file does not exist; if reading fails partway, the error is logged and
     * whatever was read so far is returned, possibly the empty string.
     */
    public static String readFileToString(File rawFile) {

        String value = "";
        FileInputStream inputStream = null;
        if (rawFile.exists()) {
            BufferedReader br = null;
            try {
                inputStream = new FileInputStream(rawFile);
                br = new BufferedReader(new InputStreamReader(inputStream));
                String temp = null;

                while ((temp = br.readLine()) != null) {
                    value += temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing happens only when the reader was created; closing br also closes the
                // underlying stream it wraps.
                if (br != null) {
                    try {
                        br.close();
                        inputStream.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            return null;
        }
        return value;
    }

    /**
     * Rebuilds the grid from a fresh database read on each call and sets a new adapter each time,
     * so the grid always reflects the current table. The empty view is toggled on the row count;
     * this relies on searchAll returning a list rather than null.
     */
    private void showListView() {
        List<SearchBean> list = SearchBeanSqlUtil.getInstance().searchAll();
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }

        MyAdapter adapter = new MyAdapter(list);
        mIdGridview.setAdapter(adapter);


    }

    /**
     * Backs the grid with the given list. getItem and getItemId return placeholders, so items are
     * reached only through mList by position inside getView.
     */
    private class MyAdapter extends BaseAdapter {

        private List<SearchBean> mList;

        public MyAdapter(List<SearchBean> list) {
            mList = list;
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

        /**
         * Inflates a new item view on every call and binds the tap and long-press handlers to this
         * position's bean. When the bean has no image path the icon keeps its layout default; when
         * a path is set but the file is gone, the searchbg drawable is loaded instead.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v = View.inflate(MainActivity.this, R.layout.item_search, null);
            RoundedImageView mImgIcon = v.findViewById(R.id.img_icon);
            TextView mTvName = v.findViewById(R.id.tv_name);

            final SearchBean searchBean = mList.get(position);
            if (!TextUtils.isEmpty(searchBean.getImgPath())) {
                File file = new File(searchBean.getImgPath());
                if (file.exists()) {
                    Glide.with(MainActivity.this).load(searchBean.getImgPath()).into(mImgIcon);
                } else {
                    Glide.with(MainActivity.this).load(R.drawable.searchbg).into(mImgIcon);
                }
            }
            mTvName.setText(searchBean.getSearchName());

            // A tap asks for confirmation and then starts the search for this bean.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //开始搜素
                    LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要开始搜索文件么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isYes) {
                            if (isYes) {
                                startSearchMethod(searchBean);
                            }
                        }
                    });
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //重新编辑
                    String[] menuTexts = new String[]{"重新编辑", "删除该项"};
                    // Bottom menu by index: 0 reopens AddSearchActivity with the bean's "searchID"
                    // extra for editing, and 1 deletes the item after confirmation.
                    YYSDK.getInstance().showBottomListMenu(MainActivity.this, null, menuTexts, new OnSelectListener() {
                        @Override
                        public void onSelect(int position1, String content) {
                            switch (position1) {
                                case 0:
                                    mIntent = new Intent(MainActivity.this, AddSearchActivity.class);
                                    mIntent.putExtra("searchID", searchBean.getSearchID());
                                    startActivity(mIntent);
                                    break;
                                case 1:
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要删除该记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isYes) {
                                            if (isYes) {
                                                // Deletes the row from the database and from this
                                                // adapter's list together, using the position
                                                // captured when this view was bound. If items
                                                // remain, only the grid is redrawn; when the last
                                                // one goes, showListView rebuilds from the database
                                                // so the empty view appears.
                                                SearchBeanSqlUtil.getInstance().delByID(searchBean.getSearchID());
                                                mList.remove(position);
                                                if (mList.size() > 0) {
                                                    notifyDataSetChanged();
                                                } else {
                                                    showListView();
                                                }
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    return true;
                }
            });
            return v;
        }
    }

    /**
     * Requests storage permission through YYPerUtils.sdThree, showing the explanation text. The
     * search runs only if the permission is granted, and a refusal does nothing.
     */
    private void startSearchMethod(final SearchBean searchBean) {

        YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAgree, String msg) {
                if (isAgree) {
                    searchFile(searchBean);
                }
            }
        });
    }

    /**
     * Shows a loading dialog and runs SearchSDK.getFilesBySearchBean off the UI thread. The result
     * goes into the shared static DataUtil.mFileBeanList, and only then, back on the UI thread, is
     * the dialog hidden and FolderBrowersActivity opened, so the list is already set when that
     * activity is started.
     */
    private void searchFile(final SearchBean searchBean) {
        LoadingDialog.show(MainActivity.this, LoadingDialog.DialogType.CENTER, true, "正在搜索...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DataUtil.mFileBeanList = SearchSDK.getInstance().getFilesBySearchBean(searchBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.hidden();
                        ActivityUtil.skipActivity(MainActivity.this, FolderBrowersActivity.class);
                    }
                });

            }
        });

    }

    /**
     * Refreshes the grid each time this screen comes back, so edits saved in AddSearchActivity
     * show up. When ADSDK.mIsGDT is set, id_gdt_layout replaces the login, logout and
     * delete-account entries and no user data is loaded; otherwise those entries are shown and
     * getUserData refreshes the account area.
     */
    @Override
    public void onResume() {
        super.onResume();
        showListView();

        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }
    }

    /**
     * Binds the drawer's account and settings entries. The VIP row returns early when
     * YYPaySDK.checkLogin reports true, and opens PayVIPActivity only otherwise.
     */
    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = YYPaySDK.getInstance().checkLogin(MainActivity.this);
                if (isLogin) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.getInstance().exit();
            }
        });
        // Copies the PhoneUtil.getIMEI value, the same one freshView shows in id_user_id, to the
        // clipboard.
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });

        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        // After confirmation, logs out through YYPaySDK and calls freshView right away, so the
        // drawer re-reads the stored session without waiting for onResume.
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isYes) {
                        if (isYes) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        // Here the update entry opens the app's store page through openByMarket.
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });


        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
    }

    /**
     * Contacts the server only when a network is available and a session ID is stored; in every
     * other case freshView draws the drawer from locally stored values.
     */
    private void getUserData() {
        //获取用户信息
        if (isNetworkConnected(MyApp.getContext())) {
            String sessionID = YYPaySDK.getSessionID(MyApp.getContext());
            if (!TextUtils.isEmpty(sessionID)) {
                findUserBean();
                return;
            }
        }
        freshView();
    }

    /**
     * Returns true only when a context is given, an active network exists and that network reports
     * itself available; a null context or no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Draws the cached account state at once, then redraws it when the server lookup answers,
     * whatever the outcome. If HttpUtilXYPro reports the session offline, a dialog offers either a
     * fresh login or leaving the app.
     */
    void findUserBean() {
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(final boolean isSuccess, final String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffLine) {
                if (isOffLine) {
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                        @Override
                        public void result(boolean isYes) {
                            if (isYes) {
                                // The activity is started from the application context rather than
                                // from this activity, so FLAG_ACTIVITY_NEW_TASK is required.
                                Intent mIntent = new Intent(MyApp.getContext(), LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(mIntent);
                            } else {
                                MyApp.getInstance().exit();
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the drawer's account area from YYPaySDK's stored values. Without a session it shows
     * the login prompt and hides the logout, delete-account, ID and VIP views. With a session, the
     * name and avatar come from getWxNickName and getWxImg when getLoginByWx is true, or from the
     * device brand and model with the app icon otherwise. Any exception is logged so a partial
     * update can't crash the screen.
     */
    private void freshView() {
        try {
            String sessionId = YYPaySDK.getSessionID(MyApp.getContext());
            if (!TextUtils.isEmpty(sessionId)) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));

                String name = "";
                String img = "";
                boolean isWx = YYPaySDK.getLoginByWx(MyApp.getContext());
                if (isWx) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    name = YYPaySDK.getWxNickName(MyApp.getContext());
                    img = YYPaySDK.getWxImg(MyApp.getContext());
                    mIdUserName.setText(name);
                    Glide.with(MainActivity.this).load(img).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    // Brand and model are joined with a carriage return character.
                    name = PhoneUtil.getBrand() + '\r' + PhoneUtil.getModel();
                    mIdUserName.setText(name);
                    Glide.with(MainActivity.this).load(R.drawable.icon).into(mImgUserLogo);
                }


                // For VIP users the expiry line ends up hidden when ADSDK.mIsGDT is set and shown
                // otherwise. An off-time value starting with "21" is shown as the permanent-member
                // label instead of the raw value. Non-VIP users see the plain-user label and the
                // VIP purchase row.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    if (offTime.startsWith("21")) {
                        offTime = "永久会员";
                        mIdOfftime.setText("到期时间：" + offTime);
                    } else {
                        mIdOfftime.setText("到期时间：" + offTime);
                    }

                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainActivity.this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openByMarket(Context context, String appPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The subject carries the
     * app version, and the body lists brand, model, Android version and the PhoneUtil.getIMEI
     * value. If no mail app is installed, startActivity throws and the catch shows a warning
     * toast.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String string = getString(R.string.pbb) + PhoneUtil.getBrand() +
                    "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + "【手机版本】" +
                    ": Android" + PhoneUtil.getSystemVersion() + "\n" + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) +
                    "\n" + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:support@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());
            data.putExtra(Intent.EXTRA_TEXT, string);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Same share flow as shareapk but with a different store link built from the package name.
     * initSetting binds this method to mIdBtShare, and setClick later binds shareapk to the same
     * item.
     */
    private void ShareApk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());//添加分享内容
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent = Intent.createChooser(share_intent, "分享到");
        startActivity(share_intent);//系统自带弹框
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "Label". Any failure, such as a
     * missing clipboard service, is logged and swallowed.
     */
    public void setCopyText(Context context, String text) {
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
