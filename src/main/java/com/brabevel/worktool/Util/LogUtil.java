/*
 * Debug logging that writes only when the application's debuggable flag is set, checked afresh on
 * each call.
 */
package com.brabevel.worktool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.brabevel.worktool.App.MyApp;

public final class LogUtil {
    public static void d(String tag, String msg) {
        boolean isdebug = isDebugVersion(MyApp.getContext());
        if (isdebug){
            Log.d(tag, msg);
        }
    }

    public static boolean isDebugVersion(Context mContext) {
        // A null context throws here, which is caught, so logging then stays off.
        try {
            return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
