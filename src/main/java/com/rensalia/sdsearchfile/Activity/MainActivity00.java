/*
 * Runs the app's main screen: a side drawer of menu items and a tabbed pager that lists files by
 * type. onCreate binds the views, shows the app version, wires the drawer items and, in release
 * builds, exits the app unless the YYSDK signature check passes. If storage is available,
 * getAllData starts the local HTTP server, loads file data on a background thread and then builds
 * the pages on the UI thread. Without storage, an empty panel is shown and its button asks for
 * storage permission before loading the same way. mFragments and mTitles are filled together by
 * setViewPager and read by MyPagerAdapter, so they must be set before the adapter is attached.
 */
package com.rensalia.sdsearchfile.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.sdsearchfile.AD.ADSDK;
import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.AD.OnBasicListener;
import com.rensalia.sdsearchfile.FileSDK.FileType;
import com.rensalia.sdsearchfile.Fragment.Fragment_File;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.DebugUtli;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.rensalia.sdsearchfile.wxapi.PhoneUtil;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity00 extends BaseActivity implements View.OnClickListener {

    private ImageView mBtLeft;
    private RoundedImageView mImgUserLogo;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    /**
     * Reused by both policy-page handlers; each click replaces it with a fresh Intent.
     */
    private Intent mIntent;
    private YYTabLayout mIdTbLine;
    private ViewPager mIdViewPager;
    private TextView mBtRequestSd;
    private LinearLayout mIdEmpty;
    /**
     * Tab titles, index-aligned with mFragments, so position i in each describes the same page.
     */
    private String[] mTitles;
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main00);

        // Must run first, because setDetail and setClick dereference the view fields that initView
        // assigns.
        initView();
        mIdBtUpdate.setDetail("当前版本：" + PhoneUtil.getAPPVersion());
        setClick();
        // Debug builds skip the signature check; in a release build a failed check calls exit()
        // and the app closes.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            //release 作者签名才能打开
            if (!YYSDK.getInstance().isRightSign(SignEnum.rensalia)) {
                //干掉程序
                MyApp.getInstance().exit();
            }
        }

        // With storage present, the empty panel is hidden and loading starts at once; otherwise it
        // stays visible until the bt_request_sd permission flow succeeds.
        if (YYPerUtils.hasSD()) {
            mIdEmpty.setVisibility(View.GONE);
            getAllData();
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化各种点击事件
     */
    private void setClick() {
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                shareapk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ToastUtil.warning("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // WebViewActivity reads the "title" and "url" extras in its onCreate, so these
                // keys must match there.
                mIntent = new Intent(MainActivity00.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity00.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit() call runs only when the user confirms; cancelling just closes the
                // dialog.
                LayoutDialogUtil.showSureDialog(MainActivity00.this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the mail body from the device brand and model between string resources, and the
     * subject from a resource plus getVersion(); if startActivity throws, such as when no app
     * handles ACTION_SENDTO, the catch shows a toast instead of crashing.
     */
    private void sendMail() {
        try {
            Intent intent = new Intent(
                    android.content.Intent.ACTION_SENDTO);
            String mailContent = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:support@app.example"));
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());// 邮件标题
            intent.putExtra(android.content.Intent.EXTRA_TEXT, mailContent);// 邮件内容
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("手机不支持");
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text store link built from this package name; the chooser lets the user pick
     * the target app.
     */
    private void shareapk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname=" + MyApp.getContext().getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Returns versionName, or an empty string if the lookup fails, so the mail subject can still
     * be built.
     */
    private String getVersion() {
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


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
        // This activity is the listener for both bt_left and bt_request_sd; onClick dispatches on
        // the view id.
        mBtLeft.setOnClickListener(this);
        mIdTbLine = findViewById(R.id.id_tb_line);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mBtRequestSd = findViewById(R.id.bt_request_sd);
        mIdEmpty = findViewById(R.id.id_empty);
        mBtRequestSd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.bt_request_sd:
                // Requests storage permission with the given rationale text; on success the data
                // loads as on a normal start, otherwise a toast reports the missing permission.
                YYPerUtils.sdThree(this, "存储权限申请目的：\n读取本地文件、管理文件、分享文件、删除文件", new OnPerListener() {
                    @Override
                    public void result(boolean success, String s) {
                        if (success) {
                            getAllData();
                        } else {
                            ToastUtil.warning("缺少必要权限");
                        }
                    }
                });
                break;
        }
    }

    /**
     * The loading dialog and the HTTP server start on the calling UI thread. Only initData runs on
     * the background executor, and its callback posts back via runOnUiThread because the dialog
     * and ViewPager may only be touched there. The success flag is ignored, so the pager is built
     * even when loading fails.
     */
    private void getAllData() {
        //开启本地服务
        LoadingDialog.show(MainActivity00.this, LoadingDialog.DialogType.CENTER, false, "文件加载中，请稍候……");
        MyApp.getInstance().startHttpServer();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MyApp.getInstance().initData(new OnBasicListener() {
                    @Override
                    public void result(boolean success, String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.hidden();
                                setViewPager();
                            }
                        });
                    }
                });
            }
        });
    }

    private void setViewPager() {
        mIdEmpty.setVisibility(View.GONE);
        // New lists on each call, so a second load replaces the pages instead of appending to
        // them.
        mFragments = new ArrayList<>();
        List<String> titlesList = new ArrayList<>();
        // One page per FileType value except Uknow, added in the same order to both lists to keep
        // titles and fragments aligned.
        for (FileType t : FileType.values()) {
            if (!t.equals(FileType.Uknow)) {
                titlesList.add(t.getName());
                mFragments.add(new Fragment_File(this, t));
            }
        }
        mTitles = titlesList.toArray(new String[titlesList.size()]);
        // The adapter reads mFragments and mTitles, which is why they are assigned above before it
        // is set.
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mIdViewPager.setOffscreenPageLimit(1); //设置页面缓存个数，默认是1个
        setTabLayout(mIdViewPager, mIdTbLine);
    }

    private void setTabLayout(ViewPager viewPager, YYTabLayout tabLayout) {
        // Binds the titles to the pager so tab taps and swipes stay in sync; the select callbacks
        // do nothing.
        tabLayout.setData(mTitles, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int pos) {

            }

            @Override
            public void selectAgain(int pos) {

            }
        });
    }

    /**
     * Reads the outer mFragments and mTitles directly: the count comes from mFragments and each
     * position indexes both lists.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
