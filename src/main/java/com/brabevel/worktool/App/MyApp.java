package com.brabevel.worktool.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.Bean.LoveBeanSqlUtil;
import com.brabevel.worktool.OCR.OCRSDK;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static MyApp mMyApp;
    private static Context mContext;
    public static int mWidth;
    public static int mHeight;
    private List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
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
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    /**
     * 用户同意协议后再初始化
     */
    public void startInit() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        HistoryBeanSqlUtil.getInstance().initDbHelp(this);
        LoveBeanSqlUtil.getInstance().initDbHelp(this);
        OCRSDK.getInstance().init();
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
