package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Camera also needs both storage permissions, so camera() succeeds only when all three are
     * held.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface OnClickResult {
        void result(boolean sure);
    }

    /**
     * Returns the process Application through reflection on ActivityThread, or null if that fails;
     * the callers below use it without a null check.
     */
    private static Context getContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void sd(OnPerListener onPerListener) {
        request(SD, "存储权限", onPerListener);
    }

    public static void camera(OnPerListener onPerListener) {
        request(CAMERA, "相机权限", onPerListener);
    }

    public static void cameraThree(Context context, String tip, OnPerListener onPerListener) {
        // Shows the tip dialog first, and asks the system only after the user agrees.
        requestWithTip(context, tip, CAMERA, "相机权限", onPerListener);
    }

    public static void sdMIThree(Context context, String tip, OnPerListener onPerListener) {
        // Makes the same storage request as sdThree.
        requestWithTip(context, tip, SD, "存储权限", onPerListener);
    }

    public static void sdThree(Context context, String tip, OnPerListener onPerListener) {
        requestWithTip(context, tip, SD, "存储权限", onPerListener);
    }

    public static boolean hasSD() {
        return has(SD);
    }

    /**
     * 悬浮窗权限
     */
    public static boolean hasOp() {
        // Below API 23 the overlay permission needs no runtime grant, so it is reported as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext());
    }

    public static void openOp() {
        // Opens this app's overlay settings page; nothing is reported back, so callers must check
        // hasOp again afterwards.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 查看使用情况权限
     */
    public static boolean hasAPPUse(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; any mode other than MODE_ALLOWED,
        // MODE_DEFAULT included, counts as not granted.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void openAPPUse(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 小米后台弹出界面权限（MIUI的op 10021）
     */
    public static boolean hasXiaoMiOP() {
        try {
            Context context = getContext();
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The int-op overload is not in the public SDK, so it is looked up by reflection.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) method.invoke(appOps, 10021, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure, such as the method being absent, reports the permission as held.
            return true;
        }
    }

    /**
     * Already shown on return; the caller uses the dialog to find views and dismiss it.
     */
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }

    /**
     * 系统弹窗，非Activity的Context也能弹出
     */
    public static Dialog createSysDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // From API 26 the overlay window type lets it show without an Activity, which needs the
        // overlay permission (see hasOp); earlier versions keep the default type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
        return dialog;
    }

    private static boolean has(String[] permissions) {
        for (String permission : permissions) {
            // Any missing permission returns false; an empty array returns true.
            if (getContext().checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(String[] permissions, String name, OnPerListener onPerListener) {
        // When already held, the listener is called at once on the caller's thread and
        // YYPerActivity is not opened.
        if (has(permissions)) {
            onPerListener.result(true, "已获得" + name);
        } else {
            YYPerActivity.start(getContext(), permissions, name, onPerListener);
        }
    }

    /**
     * 先说明用途，同意后再申请
     */
    private static void requestWithTip(Context context, String tip, final String[] permissions, final String name, final OnPerListener onPerListener) {
        // Permissions already held skip the tip dialog entirely.
        if (has(permissions)) {
            onPerListener.result(true, "已获得" + name);
            return;
        }
        YYTip.getInstance().showMsgTip(context, tip, "去开启", false, new OnClickResult() {
            @Override
            public void result(boolean sure) {
                if (sure) {
                    request(permissions, name, onPerListener);
                } else {
                    // Declining the tip reports denial without asking the system.
                    onPerListener.result(false, "未获得" + name);
                }
            }
        });
    }
}
