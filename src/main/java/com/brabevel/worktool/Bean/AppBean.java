package com.brabevel.worktool.Bean;

import android.graphics.drawable.Drawable;

/**
 * 已安装的APP
 */
public class AppBean {
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private Drawable appIcon;

    /**
     * One installed app's label, package, version and icon; the drawable is kept as given.
     */
    public AppBean(String appName, String packageName, String versionName, int versionCode, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
