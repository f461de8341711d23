/*
 * Runs one capture request from start to end. In onCreate it stores the display size and
 * status-bar height in ShortCutSDK's static fields, then reads ShortCutSDK.mCutType. The
 * full-screen and given-rect modes capture at once; the other modes show MarkSizeView so the user
 * can draw a rectangle. A capture needs a media-projection grant: startCapture asks the system for
 * one, and onActivityResult keeps the result code and intent in ShortCutSDK so later captures can
 * reuse them. cutMethod passes the grant to ScreenShotHelper, and its bitmap goes to
 * resloveBitMap, which scales, crops, saves and reports to the listener for the mode before the
 * activity finishes.
 */
package com.syvolin.screenshortlibrary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ScreenShortActivity extends AppCompatActivity{

    /**
     * Left at its default of 0; it is used both to start the capture intent and to match its
     * result in onActivityResult.
     */
    private static int REQUEST_MEDIA_PROJECTION;
    private MarkSizeView mMarkSizeView;//标记大小控件
    private TextView mTip;
    private DisplayMetrics mMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_short);
        // zoomImg later scales every capture to PixWidth by PixHeight. ScreenShotHelper crops
        // StatusBarHeight off landscape captures on all-screen devices.
        mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        ShortCutSDK.PixWidth = mMetrics.widthPixels;
        ShortCutSDK.PixHeight = mMetrics.heightPixels;
        ShortCutSDK.StatusBarHeight = getStatusBarHeight(this);

        mMarkSizeView = (MarkSizeView) this.findViewById(R.id.mark_view);
        mTip = (TextView) this.findViewById(R.id.capture_tips);
        // These two modes need no drawing: CutByData uses the rectangle that ShortCutSDK.cutByData
        // stored, and CutFull uses the whole screen.
        if (ShortCutSDK.mCutType == ShortCutSDK.CutType.CutByData || ShortCutSDK.mCutType == ShortCutSDK.CutType.CutFull) {
            mTip.setVisibility(View.GONE);
            mMarkSizeView.setVisibility(View.GONE);
            // Once a grant has been stored, it is reused without asking the user again.
            if (!ShortCutSDK.hasPermission) {
                startCapture();
            } else {
                cutMethod(ShortCutSDK.resultCode, ShortCutSDK.data);
            }
        } else {
            // CutByRect and GetRectData wait for the user to confirm a rectangle in the listener
            // below.
            mTip.setVisibility(View.VISIBLE);
            mMarkSizeView.setVisibility(View.VISIBLE);
        }
        mMarkSizeView.setmOnClickListener(new MarkSizeView.onClickListener() {
            @Override
            public void onConfirm(Rect rect) {
                // Copied so the stored rectangle stays the same even if the view later changes its
                // own Rect instance; resloveBitMap crops with it in screen pixels.
                ShortCutSDK.mRect = new Rect(rect);
                mMarkSizeView.setVisibility(View.GONE);
                mTip.setVisibility(View.GONE);
                //end mark
                mMarkSizeView.reset();
                mMarkSizeView.setUnmarkedColor(Color.TRANSPARENT);
                mMarkSizeView.setEnabled(false);
                switch (ShortCutSDK.mCutType) {
                    case CutByRect:
                        if (!ShortCutSDK.hasPermission) {
                            startCapture();
                        } else {
                            cutMethod(ShortCutSDK.resultCode, ShortCutSDK.data);
                        }
                        break;
                    // This mode only returns the rectangle and takes no screenshot. The activity
                    // finishes whether or not a listener is set.
                    case GetRectData:
                        if (ShortCutSDK.mOnGetRectDataListener != null) {
                            ShortCutSDK.mOnGetRectDataListener.result(true, ShortCutSDK.mRect);
                            finish();
                        } else {
                            finish();
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {
                // The tip returns after a cancel and is hidden again on the next touch.
                mTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouch() {
                mTip.setVisibility(View.GONE);
            }

            @Override
            public void onConfirm(MarkSizeView.GraphicPath graphicPath) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCapture() {
        // Shows the system consent screen; the answer comes back through onActivityResult with
        // REQUEST_MEDIA_PROJECTION.
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
    }

    private long exitTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // On a grant, the code and intent are kept in ShortCutSDK so later captures skip the
            // consent screen through the hasPermission branches.
            if (resultCode == Activity.RESULT_OK && data != null) {
                mMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
                ShortCutSDK.hasPermission = true;

                ShortCutSDK.resultCode = resultCode;
                ShortCutSDK.data = data;

                cutMethod(resultCode, data);
            } else {
                // A refusal, or a null intent, clears the stored grant and reports failure to the
                // current mode's listener.
                ShortCutSDK.hasPermission = false;
                cutFailed();
                finish();
            }
        }
    }

    /**
     * 开始截屏
     *
     * @param resultCode
     * @param data
     */
    private void cutMethod(int resultCode, @NonNull Intent data) {
        // Each call builds a new helper, which makes its own projection from the grant. onFinish
        // runs on the main thread and may get a null bitmap when no frame was ready.
        new ScreenShotHelper(this, resultCode, data, new ScreenShotHelper.OnScreenShotListener() {
            @Override
            public void onFinish(final Bitmap bitmap) {
                resloveBitMap(bitmap);
            }
        }).startScreenShot();
    }

    /**
     * 截屏失败时回调当前模式的监听
     */
    private void cutFailed() {
        // GetRectData has no case, so that listener never gets a failure from here.
        switch (ShortCutSDK.mCutType) {
            case CutFull:
                if (ShortCutSDK.mOnFullCutListener != null) {
                    ShortCutSDK.mOnFullCutListener.result(false, null);
                }
                break;
            case CutByRect:
                if (ShortCutSDK.mOnCutRectListener != null) {
                    ShortCutSDK.mOnCutRectListener.result(false, null);
                }
                break;
            case CutByData:
                if (ShortCutSDK.mOnCutByDataListener != null) {
                    ShortCutSDK.mOnCutByDataListener.result(false, null);
                }
                break;
        }
    }

    /**
     * Scales the capture to the display size recorded in onCreate first, so rectangle coordinates
     * in screen pixels line up with bitmap pixels. A "Temp" copy of the full image is always
     * written before the mode-specific file.
     */
    private void resloveBitMap(Bitmap bitmap) {
        try {
            bitmap = zoomImg(bitmap, ShortCutSDK.PixWidth, ShortCutSDK.PixHeight);
            saveBitmpToFile(bitmap, ShortCutSDK.FolderName, "Temp");
            String fileName = "";
            int newEndX, newEndY;
            switch (ShortCutSDK.mCutType) {
                case CutFull:
                    fileName = saveBitmpToFile(bitmap, ShortCutSDK.FolderName, ShortCutSDK.ImgName);
                    if (ShortCutSDK.mOnFullCutListener != null) {
                        ShortCutSDK.mOnFullCutListener.result(!TextUtils.isEmpty(fileName), fileName);
                    }
                    break;
                case CutByRect:
                    // left + width is the rectangle's right edge. For example, left 900 and width
                    // 200 give 1100, which is past a 1080-wide bitmap, so the user sees a toast
                    // and the listener is told of the failure.
                    newEndX = ShortCutSDK.mRect.left + ShortCutSDK.mRect.width();
                    newEndY = ShortCutSDK.mRect.top + ShortCutSDK.mRect.height();
                    if (newEndX > bitmap.getWidth() || newEndY > bitmap.getHeight()) {
                        Toast.makeText(this, "截取区域超出屏幕范围", Toast.LENGTH_SHORT).show();
                        cutFailed();
                    } else {
                        bitmap = Bitmap.createBitmap(bitmap, ShortCutSDK.mRect.left, ShortCutSDK.mRect.top,
                                ShortCutSDK.mRect.width(), ShortCutSDK.mRect.height());
                        fileName = saveBitmpToFile(bitmap, ShortCutSDK.FolderName, ShortCutSDK.ImgName);
                        if (ShortCutSDK.mOnCutRectListener != null) {
                            ShortCutSDK.mOnCutRectListener.result(!TextUtils.isEmpty(fileName), fileName);
                        }
                    }
                    break;
                case CutByData:
                    newEndX = ShortCutSDK.mRect.left + ShortCutSDK.mRect.width();
                    newEndY = ShortCutSDK.mRect.top + ShortCutSDK.mRect.height();
                    if (newEndX > bitmap.getWidth() || newEndY > bitmap.getHeight()) {
                        Toast.makeText(this, "截取区域超出屏幕范围", Toast.LENGTH_SHORT).show();
                        cutFailed();
                    } else {
                        bitmap = Bitmap.createBitmap(bitmap, ShortCutSDK.mRect.left, ShortCutSDK.mRect.top,
                                ShortCutSDK.mRect.width(), ShortCutSDK.mRect.height());
                        fileName = saveBitmpToFile(bitmap, ShortCutSDK.FolderName, ShortCutSDK.ImgName);
                        if (ShortCutSDK.mOnCutByDataListener != null) {
                            ShortCutSDK.mOnCutByDataListener.result(!TextUtils.isEmpty(fileName), fileName);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShortCutSDK.hasPermission = false;
            cutFailed();
            finish();
        } finally {
            // Runs on every path, so the activity never outlives one capture.
            finish();
        }
    }

    /**
     * @param bitmap
     * @return 文件绝对路径
     */
    public static String saveBitmpToFile(Bitmap bitmap, String folderName, String imgName) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, os);
            InputStream is = new ByteArrayInputStream(os.toByteArray());

            File sdCard = Environment.getExternalStorageDirectory();
            File file = new File(sdCard + "/" + folderName);
            if (!file.exists()) {
                // mkdir creates only the last folder level, so a folderName with missing parent
                // folders makes the write throw and "" is returned.
                file.mkdir();
            }
            File imgFile = new File(Environment.getExternalStorageDirectory() + "/" +
                    folderName, imgName + ".png");
            FileOutputStream fos = new FileOutputStream(imgFile);

            // Copies the encoded bytes in 10-byte chunks into another in-memory array, then writes
            // that array to the file in one call.
            int len = 0;
            byte[] buffer = new byte[10];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            fos.write(baos.toByteArray());
            baos.close();
            is.close();
            fos.flush();
            fos.close();
            return imgFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Scales each axis on its own, so the aspect ratio can change. For example, 1080x2000 scaled
     * to 1080x2160 gives factors 1.0 and 1.08. The true flag turns on bilinear filtering.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Reads the platform's status_bar_height dimension. If it is missing, falls back to 24dp at
     * system density; at density 3.0 that is 72 px.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // 默认24dp
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }
}
