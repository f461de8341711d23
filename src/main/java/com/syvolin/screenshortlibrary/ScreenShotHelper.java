/*
 * Takes one screen frame through MediaProjection. The constructor turns a stored grant into a
 * projection and makes a one-image ImageReader sized from the system display metrics.
 * startScreenShot mirrors the screen onto the reader's surface through a virtual display, waits
 * one second, then reads the newest frame on an AsyncTask and turns it into a bitmap with
 * transparent borders cut off. onPostExecute releases the display, stops the projection, closes
 * the reader and passes the bitmap, null if no frame came, to the listener. Because of this, each
 * instance is good for one shot only.
 */
package com.syvolin.screenshortlibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

/**
 * 屏幕捕捉者
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenShotHelper {

    /**
     * A {@link MediaProjection},是一个截屏陈述类
     */
    private MediaProjection mMediaProjection;
    /**
     * app信息类
     */
    private final SoftReference<Context> mRefContext;
    /**
     * 接收虚拟显示画面的图像读取器
     */
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private OnScreenShotListener mOnScreenShotListener;

    public ScreenShotHelper(Context context, int resultCode, Intent data, OnScreenShotListener listener) {
        this.mOnScreenShotListener = listener;
        // getContext returns null once the soft reference is cleared.
        mRefContext = new SoftReference<Context>(context);
        mMediaProjection = getMediaProjectionManager().getMediaProjection(resultCode, data);
        // With maxImages 1, the reader holds at most one frame, and acquireLatestImage takes that
        // one.
        mImageReader = ImageReader.newInstance(getScreenWidth(), getScreenHeight(), PixelFormat.RGBA_8888, 1);
    }

    public void startScreenShot() {
        createVirtualDisplay();

        // The Handler binds to the calling thread's looper, so this must be called on a thread
        // with one, such as the main thread. Without a delivered frame, the task returns null.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new CreateBitmapTask().execute();
            }
        }, 1000);
    }

    private MediaProjectionManager getMediaProjectionManager() {
        return (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    private void createVirtualDisplay() {
        // AUTO_MIRROR shows the default display's contents on the reader's surface, at system
        // density.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
                getScreenWidth(),
                getScreenHeight(),
                Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(),
                null,
                null);
    }

    public class CreateBitmapTask extends AsyncTask<Image, Void, Bitmap> {


        @Override
        protected Bitmap doInBackground(Image... params) {
            Bitmap bitmap = null;

            // Null when the virtual display has not produced a frame yet; that null reaches the
            // listener through onPostExecute.
            Image image = mImageReader.acquireLatestImage();
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            //图像平面
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();//图像和缓存
            //每个像素的间距
            int pixelStride = planes[0].getPixelStride();
            //总的间距
            int rowStride = planes[0].getRowStride();
            // Rows in the buffer can be wider than the image. For example, width 1080, pixelStride
            // 4 and rowStride 4352 give 32 bytes of padding, which is 8 pixels. The bitmap is made
            // 1088 wide to match the buffer, then cropped back to 1080.
            int rowPadding = rowStride - pixelStride * width;

            bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            //图片裁剪
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            image.close();

            // 去掉两侧的透明黑边
            int firstPoint = 0;
            if (isScreenOriatationPortrait(getContext())) {
                int pixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), 1);
                for (int i = 0; i < pixels.length; i++) {
                    if (pixels[i] != 0) {
                        firstPoint = i;
                        break;
                    }
                }
                bitmap = Bitmap.createBitmap(bitmap, firstPoint, 0, width - firstPoint * 2, height);
            } else {
                int pixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, 1, 0, 0, 1, bitmap.getHeight());
                for (int i = 0; i < pixels.length; i++) {
                    if (pixels[i] != 0) {
                        firstPoint = i;
                        break;
                    }
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, firstPoint, width, height - firstPoint * 2);
                // On all-screen landscape captures, StatusBarHeight columns are also removed from
                // the left edge.
                if (ShortCutSDK.getInstance().isAllScreenDevice(getContext())) {
                    bitmap = Bitmap.createBitmap(bitmap, ShortCutSDK.StatusBarHeight, 0, width - ShortCutSDK.StatusBarHeight, height - firstPoint * 2);
                }
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            mVirtualDisplay.release();
            mMediaProjection.stop();
            mImageReader.close();
            if (mOnScreenShotListener != null) {
                mOnScreenShotListener.onFinish(bitmap);
            }
        }
    }

    private Context getContext() {
        return mRefContext.get();
    }

    /**
     * Read from Resources.getSystem rather than from an activity, so the reader and virtual
     * display use the system-wide metrics.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * 截屏完成回调
     */
    public interface OnScreenShotListener {
        void onFinish(Bitmap bitmap);
    }
}
