package com.brabevel.worktool.AD;

import android.content.Context;

/**
 * 广告SDK的替身（stand-in for the ad network SDK, which is not rebuilt here）:
 * it shows nothing and answers that no ad was watched.
 */
public class ADSDK {
    public static boolean mIsGDT = false;
    public static String appFlag = "worktool";
    /**
     * Points at the APK's assets folder as seen by a WebView.
     */
    public static String HOST = "file:///android_asset";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public interface OnADFinishListener {
        void result(boolean isSee);
    }

    /**
     * Shows nothing; calls the listener at once, on the caller's thread, with false. A null
     * listener is ignored.
     */
    public void showAD(Context context, boolean isSplash, OnADFinishListener onADFinishListener) {
        if (onADFinishListener != null) {
            onADFinishListener.result(false);
        }
    }
}
