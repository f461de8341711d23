/*
 * Answers permission questions for the app: a reflective app-ops check, the write-settings grant
 * and the notification op. It also opens the overlay permission screen. The checks differ on
 * failure: checkOp reports true when reflection fails or the platform predates KitKat, while
 * checkNotic reports false on any error.
 */
package com.brabevel.worktool.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.brabevel.worktool.App.MyApp;

import java.lang.reflect.Method;

public class CheckUtil {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";


    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection with op code 24, the uid from
     * Binder.getCallingUid() and this package's name. Only an exact MODE_ALLOWED result gives
     * true, and any reflection exception falls through to the final return true.
     */
    public static boolean checkOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> clazz = Class.forName(manager.getClass().getName());
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // 反射执行
                int property = (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
                return (AppOpsManager.MODE_ALLOWED == property);
            } catch (Exception e) {
            }
        } else {
            return true;
        }
        return true;
    }

    public static boolean checkSystemSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reads the write-settings grant through the application context from MyApp rather
            // than the context argument. Before Marshmallow the grant is not checked and true is
            // returned.
            if (!Settings.System.canWrite(MyApp.getContext())) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean checkNotic(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            // 反射调用 checkOpNoThrow 检查通知权限
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looks up the public checkOpNoThrow method, which returns a mode instead of throwing
            // for a denied op.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
            // The op code comes from the static field named by OP_POST_NOTIFICATION. Because the
            // field is static, the Integer.class argument to get is ignored.
            int value = (Integer) appOpsClass.getDeclaredField(OP_POST_NOTIFICATION).get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(manager, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static void gotoFloatPermissionSetting(Context context) {
        try {
            // Opens the system screen for this package's draw-over-other-apps permission; a
            // failure to start it is caught and printed.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
