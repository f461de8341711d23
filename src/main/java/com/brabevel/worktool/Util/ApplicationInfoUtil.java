/*
 * Reads installed packages from the PackageManager into AppBean entries and looks up a single
 * app's icon by package name.
 */
package com.brabevel.worktool.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.brabevel.worktool.Bean.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取APP列表
 */
public class ApplicationInfoUtil {
    public final static int DEFAULT = 0;
    public final static int SYSTEM_APP = 1;
    public final static int NONSYSTEM_APP = 2;
    /**
     * Builds one AppBean per installed package with its label, package name, version name, version
     * code and icon. The label and icon are loaded for each package in turn, so the cost grows
     * with the number of installed packages.
     */
    public static ArrayList<AppBean> getAllApp(Context context) {
        ArrayList<AppBean> apps = new  ArrayList<>();
        List<PackageInfo> packgeInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packgeInfos.size(); i++) {
            PackageInfo packgeInfo=packgeInfos.get(i);
            AppBean appBean = new AppBean(packgeInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(), packgeInfo.packageName, packgeInfo.versionName, packgeInfo.versionCode, packgeInfo.applicationInfo.loadIcon(context.getPackageManager()));
            apps.add(appBean);
        }
        return apps;
    }

    /**
     * Returns null when the package name is unknown or the lookup fails, so callers must handle a
     * missing icon.
     */
    public static Drawable findAppIcon(Context context, String pName){
        try {
            PackageManager pm=context.getPackageManager();
            Drawable drawable=pm.getApplicationIcon(pName);
            return drawable;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
