package com.brabevel.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LoadingDialog {
    private static ProgressDialog mDialog;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public enum DialogType {
        CENTER
    }

    public static void show(Context context, DialogType dialogType, boolean cancelable, String msg) {
        // Only one dialog is kept; a new show dismisses the previous one, and it must run on the
        // main thread.
        hiddenNow();
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(cancelable);
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public static void hidden() {
        // Posted to the main thread, so hidden may be called from any thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                hiddenNow();
            }
        });
    }

    private static void hiddenNow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
