/*
 * Entry point and shared state for the capture library. Each of the four request methods starts
 * ScreenShortActivity in a new task and stores its listener, folder, image name and mode in static
 * fields, which the activity reads. The activity in turn writes display geometry and the
 * media-projection grant (resultCode, data, hasPermission) back here, and the captures that follow
 * reuse them. Only one request's settings are held at a time, so a new call replaces the mode,
 * names and rectangle of the one before.
 */
package com.syvolin.screenshortlibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

public class ShortCutSDK {

    private static final ShortCutSDK ourInstance = new ShortCutSDK();

    public static MediaProjectionManager projectionManager;
    /**
     * Together with data, this is the consent result that ScreenShotHelper turns into a
     * projection; it is valid only while hasPermission is true.
     */
    public static int resultCode;
    public static Intent data;
    public static String FolderName = "ShortCutSDK";
    public static String ImgName = "imgName";
    public static int PixWidth;
    public static int PixHeight;
    /**
     * In screen pixels. It is set from the caller's rectangle by cutByData or from the drawn
     * rectangle on confirm, and the activity crops with it.
     */
    public static Rect mRect;
    public static int StatusBarHeight;//状态栏高度
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static boolean hasPermission;//是否有权限
    /**
     * 1）截屏返回path
     * 2）矩形区域截屏，返回path
     * 3）按给定矩形截屏，返回path
     * 4）矩形范围返回，返回Rect
     */
    public enum CutType {
        CutFull, CutByRect, CutByData, GetRectData
    }

    /**
     * The activity switches on this to choose capture-now or draw-first, and which listener to
     * call.
     */
    public static CutType mCutType = CutType.CutFull;

    public static OnCutFullListener mOnFullCutListener;
    public static OnCutRectListener mOnCutRectListener;
    public static OnCutByDataListener mOnCutByDataListener;
    public static OnGetRectDataListener mOnGetRectDataListener;

    public interface OnCutFullListener {
        void result(boolean isSuccess, String path);
    }

    public interface OnCutRectListener {
        void result(boolean isSuccess, String path);
    }

    public interface OnCutByDataListener {
        void result(boolean isSuccess, String path);
    }

    public interface OnGetRectDataListener {
        void result(boolean isSuccess, Rect rect);
    }

    private Intent mIntent;

    public static ShortCutSDK getInstance() {
        return ourInstance;
    }

    private ShortCutSDK() {
    }

    /**
     * 截全屏
     *
     * @param folderName          路径
     * @param imgName             图片名称
     * @param onFullCutListener   全屏截屏回调
     */
    public void cutFull(Context context, String folderName, String imgName,OnCutFullListener onFullCutListener) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, such as an
        // application or service.
        mIntent = new Intent(context, ScreenShortActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnFullCutListener = onFullCutListener;
        ShortCutSDK.FolderName = folderName;
        ShortCutSDK.ImgName = imgName;
        mCutType = CutType.CutFull;
    }

    /**
     * 加载矩形截屏界面
     *
     * @param folderName          路径
     * @param imgName             图片名称
     * @param onCutRectListener  矩形截屏截屏回调
     */
    public void cutByRect(Context context, String folderName, String imgName, OnCutRectListener onCutRectListener) {
        mIntent = new Intent(context, ScreenShortActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnCutRectListener = onCutRectListener;
        ShortCutSDK.FolderName = folderName;
        ShortCutSDK.ImgName = imgName;
        mCutType = CutType.CutByRect;
    }

    /**
     * 加载有默认值的矩形截屏界面
     *
     * @param folderName             路径
     * @param imgName                图片名称
     * @param defatultRect           预先有值的矩形区域
     * @param onCutByDataListener   数据截屏回调
     */
    public void cutByData(Context context, String folderName, String imgName, Rect defatultRect, OnCutByDataListener onCutByDataListener) {
        mIntent = new Intent(context, ScreenShortActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnCutByDataListener = onCutByDataListener;
        ShortCutSDK.FolderName = folderName;
        ShortCutSDK.ImgName = imgName;
        mCutType = CutType.CutByData;
        // Stored without a copy, so changes the caller makes to the Rect before the capture runs
        // change the crop. Its right and bottom edges must fit within the display size, or the
        // capture is reported as failed.
        mRect = defatultRect;
    }

    /**
     * 获取矩形范围Rect
     *
     * @param folderName             路径
     * @param imgName                图片名称
     * @param onGetRectDataListener  获取矩形回调
     */
    public void getRectData(Context context,String folderName, String imgName, OnGetRectDataListener onGetRectDataListener) {
        mIntent = new Intent(context, ScreenShortActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
        mOnGetRectDataListener = onGetRectDataListener;
        ShortCutSDK.FolderName = folderName;
        ShortCutSDK.ImgName = imgName;
        mCutType = CutType.GetRectData;
    }

    /**
     * Treats a display as all-screen when its long side divided by its short side is at least
     * 1.97, using the real size so the result is the same in either orientation. For example,
     * 1080x2340 gives 2.17, which is true, and 1080x1920 gives 1.78, which is false. The first
     * result is cached, including the false returned below API 21.
     */
    public boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 api 21的 android 版本不存在全面屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(null != wm) {
            Display display = wm.getDefaultDisplay();

            Point point = new Point();
            display.getRealSize(point);

            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }

            if (height / width >= 1.97f){
                mIsAllScreenDevice = true;
            }

        }

        return mIsAllScreenDevice;
    }

    /**
     * The once-only check above reads and writes these two flags; volatile makes writes from one
     * thread visible to others.
     */
    private volatile static boolean mHasCheckAllScreen;
    private volatile static boolean mIsAllScreenDevice;

}
