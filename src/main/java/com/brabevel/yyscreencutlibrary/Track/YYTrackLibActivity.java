/*
 * Gets screen-capture consent and mirrors the whole display into an ImageReader kept in
 * YYTrackSDK's static fields. onCreate leaves at once if a session was already marked finished.
 * Otherwise it measures the real display, lets YYTrackSDK call destroyRecord, and either asks for
 * consent or reuses the stored consent. On Android Q and above it starts TrackScreenService
 * instead of recording, and startRecording also runs whenever a StartTrackBean event reaches
 * onMessageEvent. destroyRecord stops the service, releases display, projection and reader, and
 * finishes while setting YYScreenCutSDK.mIsFinish.
 */
package com.brabevel.yyscreencutlibrary.Track;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.brabevel.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请屏幕录制权限的Activity
 * 当权限获取成功后，获取MediaProjection
 * <p>
 * 当需要停止时，将会释放资源，并且回调结果。
 */
public class YYTrackLibActivity extends AppCompatActivity {

    private static final String TAG = "YYTrackLibActivity";
    /**
     * Real display size in pixels and density, filled by initSize and used to size both the
     * ImageReader and the virtual display.
     */
    private int mWidthPixels;
    private int mHeightPixels;
    private int dpi;

    private static final int SCREEN_SHOT = 1;
    /**
     * Registered on the projection so that a stop of the projection is reported to YYTrackSDK's
     * destroy listener.
     */
    private MediaProjection.Callback mCallback;
    private VirtualDisplay mVirtualDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //判断是否已结束
        if (YYScreenCutSDK.mIsFinish) {
            // Posts a ShowMainActivity event carrying true and finishes without registering
            // listeners or measuring the display.
            EventBus.getDefault().post(new ShowMainActivity(YYScreenCutSDK.mIsFinish));
            finish();
            return;
        }

        // Must run before startRecording, whose reader and virtual display take their sizes from
        // the fields it fills.
        initSize();


        YYTrackSDK.getInstance().setOnCallDestroyListener(new YYTrackSDK.OnCallDestroyListener() {
            @Override
            public void result(boolean isSuccess) {
                destroyRecord();
            }
        });

        //开始请求屏幕录制权限
        if (!YYTrackSDK.hasPermission)
            requestPermission();
        else{
            // From Android 10 a media projection needs a foreground service of projection type, so
            // here only the service is started and recording waits for a StartTrackBean event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent serviceIntent = new Intent(this, TrackScreenService.class);
                startForegroundService(serviceIntent);
            }else{
                startRecording();
            }
        }
    }

    private void initSize() {
        final DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the capture covers the whole physical
        // screen.
        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        this.mWidthPixels = metrics.widthPixels;
        this.mHeightPixels = metrics.heightPixels;
        this.dpi = metrics.densityDpi;
    }

    private void requestPermission() {
        YYTrackSDK.projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(YYTrackSDK.projectionManager.createScreenCaptureIntent(), SCREEN_SHOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are stored statically, and hasPermission lets later launches skip
        // the consent dialog.
        if (requestCode == SCREEN_SHOT && resultCode == Activity.RESULT_OK) {
            YYTrackSDK.hasPermission = true;
            YYTrackSDK.resultCode = resultCode;
            YYTrackSDK.data = data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent serviceIntent = new Intent(this, TrackScreenService.class);
                startForegroundService(serviceIntent);
            }else{
                startRecording();
            }
        } else {

            // A refusal, or any other request code, reports a failed start and tears everything
            // down.
            YYTrackSDK.hasPermission = false;
            if (YYTrackSDK.mOnStrartRecordListener != null) {
                YYTrackSDK.mOnStrartRecordListener.result(false, "");
            }
            destroyRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartTrackBean startTrackBean) {
        startRecording();
    }

    private void startRecording()  {

        // Sends the whole task to the back, since true allows this even when the activity is not
        // the task root.
        moveTaskToBack(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 500 ms wait runs on the main looper; if the activity was destroyed
                // meanwhile, nothing is set up.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // Setup happens only while no projection exists, so repeated startRecording
                    // calls do not create a second display or reader.
                    if (YYTrackSDK.projection == null) {
                        YYTrackSDK.projection = YYTrackSDK.projectionManager.getMediaProjection(YYTrackSDK.resultCode, YYTrackSDK.data);
                        if(YYTrackSDK.projection == null)
                            return;

                        mCallback = new MediaProjection.Callback() {
                            @Override
                            public void onStop() {
                                super.onStop();
                                if (YYTrackSDK.mOnDestroyRecordListener != null) {
                                    YYTrackSDK.mOnDestroyRecordListener.result(true, "");
                                }
                            }
                        };
                        YYTrackSDK.projection.registerCallback(mCallback, null);
                        // RGBA_8888 frames at full real size, with up to 15 images in the reader's
                        // queue.
                        YYTrackSDK.imageReader = ImageReader.newInstance(mWidthPixels, mHeightPixels, PixelFormat.RGBA_8888, 15);
                        // AUTO_MIRROR makes the virtual display show the content of the default
                        // display, drawn into the reader's surface.
                        mVirtualDisplay = YYTrackSDK.projection.createVirtualDisplay("shot",
                                mWidthPixels, mHeightPixels, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                YYTrackSDK.imageReader.getSurface(), null, null);
                        YYTrackSDK.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                            @Override
                            public void onImageAvailable(ImageReader reader) {
                                //实际应该加锁
                                if (!YYTrackSDK.hasStart) {
                                    YYTrackSDK.hasStart = true;
                                    if (YYTrackSDK.mOnStrartRecordListener != null) {
                                        YYTrackSDK.mOnStrartRecordListener.result(true, "");
                                    }

                                }
                            }
                        }, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (YYTrackSDK.mOnStrartRecordListener != null) {
                        YYTrackSDK.mOnStrartRecordListener.result(false, "");
                    }
                    finishMethod();
                }
            }
        }, 500);

    }

    /**
     * Returns the largest of the three, e.g. (3, 9, 5) gives 9.
     */
    public int getMax(int x, int y, int z) {
        int max = x;
        max = y > max ? y : max;
        max = z > max ? z : max;
        return max;
    }

    /**
     * The virtual display is released before the projection stops, and the reader is closed only
     * when a projection existed.
     */
    private void release() {
        try {
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            if (YYTrackSDK.projection != null) {
                YYTrackSDK.projection.stop();
                YYTrackSDK.projection = null;
                YYTrackSDK.imageReader.close();
                YYTrackSDK.imageReader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the stored consent is dropped, so the next launch shows the consent
            // dialog again.
            YYTrackSDK.hasPermission = false;
            finishMethod();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyRecord();
    }

    private void destroyRecord() {
        try {
            // Unregisters first so no StartTrackBean event can restart recording during teardown.
            EventBus.getDefault().unregister(this);
            Intent serviceIntent = new Intent(this, TrackScreenService.class);
            // Stops the foreground service started on Android Q and above; this has no effect when
            // it is not running.
            this.stopService(serviceIntent);
            release();
            finishMethod();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishMethod() {
        try {
            // Stays true until a YYScreenCutSDK launch method clears it, so this activity exits at
            // once if started again before then.
            YYScreenCutSDK.mIsFinish = true;
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static and bound to the main looper, so delayed runnables run on the UI thread even when
     * posted from elsewhere.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());


}
