/*
 * Takes screenshots through Android's MediaProjection. startRecording opens YYTrackLibActivity
 * when no ImageReader exists yet. The projection, ImageReader, permission result and listeners are
 * public statics that other classes share, and the ImageReader is never assigned here, so it must
 * be set before getBitMap is called. getBitMap takes the latest Image, turns its first plane into
 * an ARGB_8888 bitmap and trims empty borders, on the left and right in portrait or the top and
 * bottom in landscape. destroyRecording only notifies the registered OnCallDestroyListener and
 * stores the destroy listener.
 */
package com.brabevel.yyscreencutlibrary.Track;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class YYTrackSDK {


    private static final String TAG = YYTrackSDK.class.getSimpleName();
    /**
     * Cache for isAllScreenDevice: the first call sets mHasCheckAllScreen, and every later call
     * returns the cached answer. Volatile makes the cache visible across threads.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * Eagerly created singleton, so mIsFirstCut and mContext are effectively process-wide.
     */
    private static final YYTrackSDK ourInstance = new YYTrackSDK();
    public OnCallDestroyListener mOnCallDestroyListener;


    public static YYTrackSDK getInstance() {

        return ourInstance;

    }

    private YYTrackSDK() {

    }


    private Context mContext;

    /**
     * Public static and never read or written by the code in this class.
     */
    public static Intent data;
    public static int resultCode;

    public static MediaProjectionManager projectionManager;

    public static MediaProjection projection;

    /**
     * A non-null value is the only thing isRecording checks.
     */
    public static ImageReader imageReader;

    public static OnStrartRecordListener mOnStrartRecordListener;
    public static OnDestroyRecordListener mOnDestroyRecordListener;
    public static Bitmap targetBitmap;
    public static boolean hasStart = false;
    public static boolean hasPermission = false;

    /**
     * Per-instance flag, so the first-frame discard in getBitMap happens once for the singleton.
     */
    private boolean mIsFirstCut;


    public interface OnStrartRecordListener {
        void result(boolean success, String msg);
    }

    public interface OnDestroyRecordListener {
        void result(boolean success, String msg);
    }

    /**
     * 未在录制时，跳转到录制界面
     */
    public void startRecording(Context context, OnStrartRecordListener onStrartRecordListener) {
        // The stored context is used later by getBitMap for orientation, the full-screen check and
        // the flag toggle.
        mContext = context;
        mOnStrartRecordListener = onStrartRecordListener;

        hasStart = false;
        YYScreenCutSDK.mIsFinish = false;

        // When a reader already exists, nothing is launched and the start listener is not called
        // here.
        if (!isRecording()) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent(context, YYTrackLibActivity.class);
            }
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }


    public void destroyRecording(OnDestroyRecordListener onDestroyRecordListener) {

        // Only notifies the listener with true. The imageReader and projection are not released
        // here, so isRecording stays true until other code clears imageReader.
        if (null != mOnCallDestroyListener) {
            mOnCallDestroyListener.result(true);
        }
        hasStart = false;
        mOnDestroyRecordListener = onDestroyRecordListener;

    }

    /**
     * 判断是否在录制中，可以通过判断imageReader是否存在
     */
    public boolean isRecording() {


        boolean result = false;
        if (imageReader != null) {
            result = true;
        }
        return result;
    }


    public Bitmap getBitMap() {

        Bitmap bitmap = null;
        if (!mIsFirstCut) {
            mIsFirstCut = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 首次截图时先丢弃一帧
                Image imageFirst = null;
                try {
                    imageFirst = imageReader.acquireLatestImage();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != imageFirst) {
                        imageFirst.close();
                    }
                }
            }
        }

        Image image = null;

        try {
            image = imageReader.acquireLatestImage();

            if (null == image) {
                // Polls up to 20 more times with 100 ms sleeps, blocking the calling thread for
                // about two seconds at most before giving up with a null result.
                int num = 20;
                for (int i = 0; i < num; i++) {

                    image = imageReader.acquireLatestImage();

                    if (null != image) {
                        break;
                    }

                    Thread.sleep(100);
                }
            }
            if (null != image && image.getPlanes().length > 0) {

                bitmap = getScreenBitmap(image);

            }

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure, including a null imageReader, flips the boolean stored through
            // YYScreenCutSDK.setYunPhoneFlag.
            boolean yunPhoneFlag = YYScreenCutSDK.getYunPhoneFlag(mContext);
            YYScreenCutSDK.setYunPhoneFlag(mContext, !yunPhoneFlag);

        } finally {
            if (null != image) {
                image.close();

            }

            // Below Android Q, the projection is stopped after every capture, whether or not it
            // succeeded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (projection != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        projection.stop();

                    }
                }
            }


        }

        return bitmap;

    }

    /**
     * Variant of getBitMap with no frame polling, no first-frame discard and no projection stop.
     * It crops from the padded bitmap directly and uses getStatusBarHeight instead of
     * YYScreenCutSDK.StatusBarHeight.
     */
    public Bitmap getBitMap00() {

        Image image = null;
        try {
            image = imageReader.acquireLatestImage();
            if (null != image) {
                int width = image.getWidth();
                int height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                //每个像素的间距
                int pixelStride = planes[0].getPixelStride();
                //总的间距
                int rowStride = planes[0].getRowStride();
                // Extra bytes at the end of each row. For example, with width 1080, pixelStride 4
                // and rowStride 4352, the padding is 32, so the bitmap is 1088 pixels wide.
                int rowPadding = rowStride - pixelStride * width;
                Bitmap bitmap = Bitmap
                        .createBitmap(width + rowPadding / pixelStride, height,
                                Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                image.close();
                // Frees the reader's unused buffers once the frame is copied.
                discardFreeBuffers(imageReader);

                // Portrait: only the first row is read, zero pixels are counted from the left, and
                // the same count is trimmed from both sides, which assumes symmetric bars.
                if (isScreenOriatationPortrait(mContext)) {
                    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), 1);
                    int blackNum = 0;
                    for (int i = 0; i < pixels.length; i++) {
                        if (pixels[i] == 0) {
                            blackNum++;
                        } else {
                            break;
                        }
                    }
                    // 全部为空像素时不裁剪
                    if (blackNum >= pixels.length) {
                        blackNum = 0;
                    }
                    width -= blackNum * 2;
                    try {
                        bitmap = Bitmap.createBitmap(bitmap, blackNum, 0, width, height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                    // Stride 1 and width 1 read the first column into the first height entries, so
                    // the trimming happens at the top and bottom.
                    bitmap.getPixels(pixels, 0, 1, 0, 0, 1, bitmap.getHeight());
                    int blackNum = 0;
                    for (int i = 0; i < pixels.length; i++) {
                        if (pixels[i] == 0) {
                            blackNum++;
                        } else {
                            break;
                        }
                    }
                    // 全部为空像素时不裁剪
                    if (blackNum >= pixels.length) {
                        blackNum = 0;
                    }
                    height -= blackNum * 2;
                    try {
                        bitmap = Bitmap.createBitmap(bitmap, 0, blackNum, width, height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // On full-screen devices in landscape, a further status-bar-wide strip is cut
                    // from the left.
                    if (getInstance().isAllScreenDevice(mContext)) {
                        bitmap = Bitmap.createBitmap(bitmap, getStatusBarHeight(mContext), 0, width - getStatusBarHeight(mContext), height);

                    }


                }

                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setOnCallDestroyListener(OnCallDestroyListener callDestroyListener) {
        mOnCallDestroyListener = callDestroyListener;
    }

    public interface OnCallDestroyListener {
        void result(boolean result);
    }

    /**
     * Converts one frame to a bitmap and closes the image. Padding columns are dropped first, then
     * empty borders are trimmed the same way as in getBitMap00.
     */
    private Bitmap getScreenBitmap(Image image) {

        Bitmap bitmapScreen = null;

        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        //每个像素的间距
        int pixelStride = planes[0].getPixelStride();
        //总的间距
        int rowStride = planes[0].getRowStride();
        int rowPadding = rowStride - pixelStride * width;
        Bitmap bitmap = Bitmap
                .createBitmap(width + rowPadding / pixelStride, height,
                        Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // Removes the rowPadding columns, leaving exactly width by height pixels.
        bitmapScreen = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        image.close();
        if (isScreenOriatationPortrait(mContext)) {
            int[] pixels = new int[bitmapScreen.getWidth() * bitmapScreen.getHeight()];
            bitmapScreen.getPixels(pixels, 0, bitmapScreen.getWidth(), 0, 0, bitmapScreen.getWidth(), 1);
            int blackNum = 0;
            // Only the first row is filled and the rest of the array stays zero, so an all-zero
            // row makes the count run to pixels.length, which the next check resets. For example,
            // with width 1080 and 60 leading zeros, the crop is x=60 with width 960.
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == 0) {
                    blackNum++;
                } else {
                    break;
                }
            }
            // 全部为空像素时不裁剪
            if (blackNum >= pixels.length) {
                blackNum = 0;
            }
            width -= blackNum * 2;
            try {
                bitmapScreen = Bitmap.createBitmap(bitmapScreen, blackNum, 0, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int[] pixels = new int[bitmapScreen.getWidth() * bitmapScreen.getHeight()];
            bitmapScreen.getPixels(pixels, 0, 1, 0, 0, 1, bitmapScreen.getHeight());
            int blackNum = 0;
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == 0) {
                    blackNum++;
                } else {
                    break;
                }
            }
            // 全部为空像素时不裁剪
            if (blackNum >= pixels.length) {
                blackNum = 0;
            }
            height -= blackNum * 2;
            try {
                bitmapScreen = Bitmap.createBitmap(bitmapScreen, 0, blackNum, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (YYScreenCutSDK.getInstance().isAllScreenDevice(mContext)) {
                // Uses the status bar height held by YYScreenCutSDK, not getStatusBarHeight.
                bitmapScreen = Bitmap.createBitmap(bitmapScreen, YYScreenCutSDK.StatusBarHeight, 0, width - YYScreenCutSDK.StatusBarHeight, height);
            }


        }

        return bitmapScreen;
    }

    /**
     * Sorts the sides so rotation doesn't matter. For example, 1080x2340 gives about 2.17, which
     * counts as full-screen, while 1080x1920 gives about 1.78, which does not.
     */
    public boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before measuring, so a null WindowManager or an old API level caches
        // false for good.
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
            float width;
            float height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }


    /**
     * ImageReader.discardFreeBuffers is public only from API 28. Calling it by reflection compiles
     * against older SDKs, and on devices without it the failure is printed and ignored.
     */
    public void discardFreeBuffers(ImageReader imageReader) {
        Class<?> clazz = imageReader.getClass();
        try {
            Method declaredMethod = clazz.getDeclaredMethod("discardFreeBuffers");
            declaredMethod.invoke(imageReader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the platform status_bar_height dimen. If it is missing, 24dp is used instead, which is
     * 72 px at density 3.0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // 获取失败，动态计算
            statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return statusBarHeight;
    }


    /**
     * Landscape and undefined orientations both return false, so they take the landscape trimming
     * path.
     */
    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


}
