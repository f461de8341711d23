package com.brabevel.worktool.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {
    public static void onlyVibrate(Context context) {
        vibrate(context, 30);
    }

    public static void longVibrate(Context context) {
        vibrate(context, 300);
    }

    /**
     * The duration is in milliseconds: 30 for a tap, 300 for a long press. Nothing happens if the
     * device has no vibrator service.
     */
    private static void vibrate(Context context, long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }
}
