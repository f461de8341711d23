/*
 * Starts screen-capture and colour-picker activities and passes them settings and callbacks
 * through static fields, with the class used as an eagerly created singleton. Each cut method
 * clears mIsFinish and stores its listener in a static field. It then starts YYScreenCutActivity
 * with a "cutType" extra naming a CutType, plus a Gson JSON "rectJson" extra when a Rect is
 * supplied. pickColor chains a full-screen cut into YYColorPickerActivity and hands the bitmap
 * over in mColorBitmap. Static helpers turn pixels into RRGGBB hex, search a bitmap for a colour,
 * check orientation, cache an aspect-ratio test and keep a boolean in SharedPreferences.
 */
package com.brabevel.yyscreencutlibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.brabevel.yyscreencutlibrary.ColoPicker.YYColorPickerActivity;
import com.brabevel.yyscreencutlibrary.Core.YYScreenCutActivity;

public class YYScreenCutSDK {

    /**
     * 投屏权限
     */
    public static boolean hasPermission = false;
    public static int resultCode;
    public static Intent data;
    /**
     * Every launch method here sets this to false; YYTrackLibActivity sets it to true when it
     * finishes and exits from onCreate at once while it is true.
     */
    public static boolean mIsFinish;
    public static CutType mNowCutType;
    public static Rect mNowRect;
    /**
     * Only one cut listener is held at a time, so a new cut call replaces the listener of any
     * earlier call still in progress.
     */
    public static OnCutListener mOnCutListener;
    public static OnRectListener mOnRectListener;
    public static Rect mNowMarkRect;
    public static int PixHeight;
    public static int PixWidth;
    public static int StatusBarHeight;

    /**
     * Holds the full-screen bitmap from a successful pickColor cut, and is set to null when that
     * cut fails.
     */
    public static Bitmap mColorBitmap;
    public static OnColorPickListener mOnColorPickListener;

    public void setOnScreenCutDestroyListener(OnScreenCutDestroyListener mOnScreenCutDestroyListener) {
        this.mOnScreenCutDestroyListener = mOnScreenCutDestroyListener;
    }

    /**
     * Instance field, but the class has only the single ourInstance, so in practice there is one
     * destroy listener, which destroyScreenCut calls.
     */
    public OnScreenCutDestroyListener mOnScreenCutDestroyListener;

    /**
     * Set once and never reset, so the first computed answer is kept for the life of the process.
     */
    private static volatile boolean mHasCheckAllScreen;

    public static YYScreenCutSDK getInstance() {
        return ourInstance;
    }

    /**
     * Built when the class is initialised, so getInstance never returns null even though this
     * field is declared after it.
     */
    private static final YYScreenCutSDK ourInstance = new YYScreenCutSDK();

    private YYScreenCutSDK() {
    }

    /**
     * 截取全屏
     *
     * @param context
     * @param onCutListener
     */
    public void cutFull(final Context context, final OnCutListener onCutListener) {
        // Cleared before launching so that a finish left over from an earlier session does not
        // make the track activity exit at once.
        mIsFinish = false;
        mOnCutListener = onCutListener;
        mIntent = new Intent(context, YYScreenCutActivity.class);
        mIntent.putExtra("cutType", CutType.CutFull.toString());
        // NEW_TASK lets a non-Activity context such as the application context start the activity;
        // CLEAR_TOP reuses an existing instance and removes activities stacked above it.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);

    }

    /**
     * 截取部分屏幕
     *
     * @param context
     * @param rect          截取区域
     * @param onCutListener
     */
    public void cutRect(final Context context, final Rect rect, final OnCutListener onCutListener) {
        mIsFinish = false;
        mOnCutListener = onCutListener;
        mIntent = new Intent(context, YYScreenCutActivity.class);
        mIntent.putExtra("cutType", CutType.CutByRect.toString());
        // Gson writes the Rect's public fields, e.g. Rect(0, 0, 100, 200) becomes
        // {"left":0,"top":0,"right":100,"bottom":200}.
        String json = new Gson().toJson(rect);
        mIntent.putExtra("rectJson", json);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);
    }

    /**
     * 选取部分屏幕
     * @param context
     * @param onCutListener 选取回调
     */
    public void cutByData(final Context context, final Rect rectData, final OnCutListener onCutListener) {
        mIsFinish = false;
        mOnCutListener = onCutListener;
        mIntent = new Intent(context, YYScreenCutActivity.class);
        mIntent.putExtra("cutType", CutType.CutByData.toString());
        // When rectData is null, no "rectJson" extra is added at all, unlike cutRect, which always
        // serialises its rect.
        if (rectData != null) {
            String json = new Gson().toJson(rectData);
            mIntent.putExtra("rectJson", json);
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);
    }

    /**
     * 选取部分屏幕
     *
     * @param context
     * @param onRectListener 选取回调
     */
    public void getRectData(final Context context, final Rect defaultRect, final OnRectListener onRectListener) {
        mIsFinish = false;
        mOnRectListener = onRectListener;
        mIntent = new Intent(context, YYScreenCutActivity.class);
        mIntent.putExtra("cutType", CutType.GetRectData.toString());
        if (defaultRect != null) {
            String json = new Gson().toJson(defaultRect);
            mIntent.putExtra("rectJson", json);
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);
    }

    private Intent mIntent;

    /**
     * 拾取颜色
     *
     * @param context
     * @param onColorPickListener 颜色拾取回调
     */
    public void pickColor(final Context context, final OnColorPickListener onColorPickListener) {
        mIsFinish = false;
        // The inner listener replaces mOnCutListener. On success the caller's colour listener is
        // only stored for the picker activity; on failure it is called directly with (false, 0, 0,
        // null).
        cutFull(context, new OnCutListener() {
            @Override
            public void result(boolean isSuccess, Bitmap screenBitmap) {
                if (isSuccess) {
                    mColorBitmap = screenBitmap;
                    mOnColorPickListener = onColorPickListener;
                    mIntent = new Intent(context, YYColorPickerActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                } else {
                    mColorBitmap = null;
                    if (onColorPickListener != null) {
                        onColorPickListener.result(false, 0, 0, null);
                    }
                }
            }
        });
    }

    /**
     * 检查设备是否是全面屏
     *
     * @param context
     * @return
     */
    public boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before the answer is worked out, so the early API 21 exit and a null
        // WindowManager both cache false.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            //这里就姑且相信比例大于1.97的就是全面屏吧。
            float heightWidthRatio;
            // Divides the longer side by the shorter, so orientation does not matter: 1080x2340
            // gives about 2.17, which counts as full screen, while 1080x1920 gives about 1.78,
            // which does not.
            if (point.x < point.y) {
                heightWidthRatio = point.y / (float) point.x;
            } else {
                heightWidthRatio = point.x / (float) point.y;
            }
            if (heightWidthRatio >= 1.97F) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    private static volatile boolean mIsAllScreenDevice;

    /**
     * Calls the registered destroy listener with true, and does nothing if none was set.
     */
    public void destroyScreenCut() {
        if (mOnScreenCutDestroyListener != null) {
            mOnScreenCutDestroyListener.result(true);
        }
    }

    public interface OnCutListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    public interface OnRectListener {
        void result(boolean isSuccess, Rect rect);
    }

    public interface OnScreenCutDestroyListener {
        void result(boolean isSuccess);
    }

    public interface OnColorPickListener {
        void result(boolean isSuccess, int x, int y, String color);
    }

    public enum CutType {
        //开始全屏截屏
        CutFull,
        //开始部分截屏
        CutByRect,
        CutByData,
        //请求选取范围，返回响应数据
        GetRectData
    }

    public static void setYunPhoneFlag(Context context, boolean flag) {
        // commit writes the flag to disk synchronously on the calling thread before returning.
        SharedPreferences.Editor sp = context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit();
        sp.putBoolean("setYunPhoneFlag", flag);
        sp.commit();
    }

    public static boolean getYunPhoneFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE);
        // Returns false when the flag has never been stored.
        return sp.getBoolean("setYunPhoneFlag", false);
    }

    /**
     * Returns the pixel as six upper-case hex digits without '#' and ignores alpha: red 10, green
     * 255, blue 0 gives "0a","ff","00", then "0AFF00". x and y must lie inside the bitmap or
     * getPixel throws. With isAutoRecycle the bitmap is recycled after reading and must not be
     * used again.
     */
    public static String getColorByXY(Bitmap bitmap, int x, int y, boolean isAutoRecycle) {
        if (bitmap != null) {

            int pixel = bitmap.getPixel(x, y);
            String red = Integer.toHexString(Color.red(pixel));
            String green = Integer.toHexString(Color.green(pixel));
            String blue = Integer.toHexString(Color.blue(pixel));

            // toHexString gives one digit for values under 16, so each channel is zero-padded to
            // keep the result six characters long.
            if (red.length() == 1) {
                red = "0" + red;
            }
            if (green.length() == 1) {
                green = "0" + green;
            }
            if (blue.length() == 1) {
                blue = "0" + blue;
            }
            String colorHex = red + green + blue;
            if (isAutoRecycle) {
                bitmap.recycle();
            }
            return colorHex.toUpperCase();
        } else {
            return null;
        }
    }

    /**
     * 根据颜色排列，查询部分屏幕是否有目标颜色
     *
     * @param bitmap
     * @param targetColor
     */

    public static boolean hasColor(Bitmap bitmap, String targetColor) {
        // targetColor must not be null. Every '#' is removed and the rest is compared, ignoring
        // case, with each pixel's RRGGBB, so an eight-digit ARGB target never matches. A null
        // bitmap gives false.
        boolean hasThisColor = false;
        if (targetColor.contains("#")) {
            targetColor = targetColor.replaceAll("#", "");
        }
        if (bitmap != null) {
            // Scans row by row, calling getPixel once per pixel; the labelled break leaves both
            // loops at the first match.
            search:
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    int pixel = bitmap.getPixel(x, y);
                    String red = Integer.toHexString(Color.red(pixel));
                    String green = Integer.toHexString(Color.green(pixel));
                    String blue = Integer.toHexString(Color.blue(pixel));

                    if (red.length() == 1) {
                        red = "0" + red;
                    }
                    if (green.length() == 1) {
                        green = "0" + green;
                    }
                    if (blue.length() == 1) {
                        blue = "0" + blue;
                    }
                    String colorHex = red + green + blue;

                    if (targetColor.equalsIgnoreCase(colorHex)) {
                        hasThisColor = true;
                        break search;
                    }
                }

            }
        }

        return hasThisColor;
    }


    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    public static boolean isScreenPortrait(Context context) {
        final int orientation = context.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }

    }
}
