// Stand-in for the maker's yyviewsdklibrary (not available): one installed app (icon, name, package, version).
package com.youyi.yyviewsdklibrary.Bean;

import android.graphics.drawable.Drawable;

public class AppBean {
    private Drawable appIcon;
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;

    public AppBean(Drawable appIcon, String appName, String packageName, String versionName, int versionCode) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
