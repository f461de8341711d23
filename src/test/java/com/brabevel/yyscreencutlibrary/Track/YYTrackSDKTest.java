package com.brabevel.yyscreencutlibrary.Track;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brabevel.yyscreencutlibrary.FakeScreen;
import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class YYTrackSDKTest {
    private Boolean mStarted;

    @Before
    public void setUp() {
        YYTrackSDK.hasPermission = false;
        YYScreenCutSDK.mIsFinish = false;
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 400, 320, 470, paint);
        FakeScreen.screen = screen;
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
    }

    @Test
    public void startRecordingReportsStartedAndGetBitMapGivesTheScreen() throws Exception {
        YYTrackSDK.getInstance().startRecording(RuntimeEnvironment.getApplication(), new YYTrackSDK.OnStrartRecordListener() {
            @Override
            public void result(boolean success, String msg) {
                mStarted = success;
            }
        });
        YYTrackLibActivity activity = FakeScreen.start(YYTrackLibActivity.class, FakeScreen.nextStarted(YYTrackLibActivity.class));
        FakeScreen.answerConsent(activity, true);
        FakeScreen.runStartedService(TrackScreenService.class);
        FakeScreen.idleFor(500);
        FakeScreen.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mStarted != null;
            }
        });
        assertTrue(mStarted);
        assertTrue(YYTrackSDK.getInstance().isRecording());

        FakeScreen.refreshLater(300);
        Bitmap bitmap = YYTrackSDK.getInstance().getBitMap();
        assertEquals(320, bitmap.getWidth());
        assertEquals(470, bitmap.getHeight());
        assertEquals(Color.WHITE, bitmap.getPixel(160, 100));
        assertEquals(Color.BLUE, bitmap.getPixel(160, 450));
    }

    @Test
    public void refusedConsentReportsNotStarted() {
        YYTrackSDK.getInstance().startRecording(RuntimeEnvironment.getApplication(), new YYTrackSDK.OnStrartRecordListener() {
            @Override
            public void result(boolean success, String msg) {
                mStarted = success;
            }
        });
        YYTrackLibActivity activity = FakeScreen.start(YYTrackLibActivity.class, FakeScreen.nextStarted(YYTrackLibActivity.class));
        FakeScreen.answerConsent(activity, false);
        assertEquals(Boolean.FALSE, mStarted);
        assertTrue(activity.isFinishing());
    }
}
