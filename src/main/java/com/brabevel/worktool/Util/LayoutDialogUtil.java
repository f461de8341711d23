package com.brabevel.worktool.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

/**
 * Dialog helpers. The static methods need no instance; only showImg goes through getInstance().
 */
public class LayoutDialogUtil {
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    public interface OnResultClickListener {
        void result(boolean sure);
    }

    public static Dialog createDailog(Context context, int layoutId) {
        return YYPerUtils.createDailog(context, layoutId);
    }

    public static Dialog createSysDailog(Context context, int layoutId) {
        return YYPerUtils.createSysDailog(context, layoutId);
    }

    /**
     * 底部弹窗，宽度铺满
     */
    public static Dialog createBottomDailogMatchParent(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom and spans the full width, and its height follows the
        // layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is already showing when returned, so callers only look up views or dismiss
        // it.
        dialog.show();
        return dialog;
    }

    /**
     * 全屏查看图片，点击关闭
     */
    public void showImg(Context context, String imgPath) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // decodeFile returns null for a missing or undecodable file, and the screen is then plain
        // black; a tap still closes it.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        setSysType(dialog, context);
        dialog.show();
    }

    /**
     * isSys defaults to true, so a non-Activity context gets an overlay window.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean cancelOutside, String cancelText, String sureText, OnResultClickListener onResultClickListener) {
        showSureDialog(context, title, msg, cancelable, cancelOutside, cancelText, sureText, onResultClickListener, true);
    }

    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean cancelOutside, String cancelText, String sureText, final OnResultClickListener onResultClickListener, boolean isSys) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onResultClickListener must not be null. Back or an outside touch
                        // dismisses without calling it at all.
                        onResultClickListener.result(false);
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResultClickListener.result(true);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        // Runs before show(), because the window type must be set before the window is added.
        if (isSys) {
            setSysType(dialog, context);
        }
        dialog.show();
    }

    private static void setSysType(Dialog dialog, Context context) {
        // An Activity context needs no overlay type. From O on, any other context needs
        // TYPE_APPLICATION_OVERLAY, which requires the overlay permission; below O the type is
        // left unchanged.
        if (!(context instanceof android.app.Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
    }
}
