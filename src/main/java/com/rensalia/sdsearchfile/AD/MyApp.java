/*
 * Holds process-wide app state. onCreate sets the static instance and context, which are null
 * until then. It stores the first-launch time once and keeps a list of live activities so exit()
 * can finish them all before killing the process. mFileBeanList is a shared static that initData
 * replaces with a full storage scan. startHttpServer runs one HTTP server per process. Its only
 * route serves a file by path, and only when canShare accepts that path; any other requested path
 * gets 404.
 */
package com.rensalia.sdsearchfile.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.rensalia.sdsearchfile.Bean.SQL.FileBean;
import com.rensalia.sdsearchfile.FileSDK.SearchSDK;
import com.rensalia.sdsearchfile.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    /**
     * Both statics are assigned at the start of onCreate, so any code that runs before the
     * Application is created gets null from getInstance and getContext.
     */
    private static MyApp mMyApp;
    private static Context mContext;
    //本地全部文件
    public static List<FileBean> mFileBeanList = new ArrayList<>();
    /**
     * The lifecycle callbacks registered in onCreate add to and remove from this list. It holds
     * each activity from creation until destruction, in creation order.
     */
    private List<Activity> mActivityList = new ArrayList<>();
    /**
     * Stays null until startHttpServer runs. Once set, later calls return early, so the port is
     * bound only once.
     */
    private AsyncHttpServer mHttpServer;

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        YYSDK.init(this);
        YYPerUtils.init(this);
        // A stored value of 0 is taken as "not set yet". The current time is saved on the first
        // launch, and later launches keep that value.
        if (DataUtil.getFisrtTime(this) == 0) {
            DataUtil.setFisrtTime(this, System.currentTimeMillis());
        }
        // Only creation and destruction are handled, which keeps mActivityList in step with the
        // activities that exit() must finish.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    /**
     * 退出APP：关闭所有页面并结束进程
     */
    public void exit() {
        // Loops over a copy, so removals made by onActivityDestroyed while activities finish
        // cannot change the list being iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // Kills the whole process right after asking each activity to finish. This also stops the
        // HTTP server.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 加载本地全部文件
     */
    public void initData(OnBasicListener listener) {
        // Runs the full scan on the caller's thread and replaces the shared list as a whole. The
        // listener gets true only if the scan returns normally; if it throws, the listener is
        // never called.
        mFileBeanList = SearchSDK.getInstance().getFilesBySDAll();
        listener.result(true, "加载完成");
    }

    /**
     * 开启文件分享服务：/files/download?realpath=文件路径
     */
    public void startHttpServer() {
        // Makes repeated calls no-ops while a server exists.
        if (mHttpServer != null) {
            return;
        }
        mHttpServer = new AsyncHttpServer();
        mHttpServer.get("/files/download", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // If this is null, new File(null) throws inside canShare. The catch there returns
                // false, so the response is 404.
                String realpath = request.getQuery().getString("realpath");
                if (!canShare(realpath)) {
                    response.code(404).end();
                } else if (new File(realpath).length() == 0) {
                    response.end();//空文件：sendFile不会结束响应
                } else {
                    response.sendFile(new File(realpath));
                }
            }
        });
        // Listens on the port that DataUtil.getHttpPort returns for this context.
        mHttpServer.listen(DataUtil.getHttpPort(this));
    }

    /**
     * 只分享外部存储里的文件和已安装应用的安装包，不分享APP私有数据
     */
    private boolean canShare(String realpath) {
        try {
            // Canonicalising resolves ".." segments and symbolic links, so the checks below
            // compare where the path really points, not how it is spelled.
            String path = new File(realpath).getCanonicalPath();
            // The trailing separator stops a sibling such as /storage/emulated/0abc from matching
            // the root /storage/emulated/0. The storage root itself is also rejected; only entries
            // under it pass.
            if (path.startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
                return true;
            }
            // Otherwise the path must equal the canonical APK path (sourceDir) of some installed
            // app. Flags 0 request the default ApplicationInfo.
            for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
                if (info.sourceDir != null && path.equals(new File(info.sourceDir).getCanonicalPath())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while resolving paths or querying packages falls through to false, so
            // the file is not served.
            e.printStackTrace();
        }
        return false;
    }
}
