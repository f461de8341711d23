package com.brabevel.yyviewsdklibrary.Dialog.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brabevel.worktool.App.MyApp;

public class ToastUtil {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void success(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        // Posted to the main looper so any thread may call it; all three levels look the same.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
