package com.brabevel.yyscreencutlibrary.Track;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.brabevel.yyscreencutlibrary.FakeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class YYTrackSDKTest {
    private Boolean mStarted;

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
    }

    @Test
    public void startRecordingReportsStartedAndGetBitMapGivesTheScreen() throws Exception {
        FakeScreen.show(new Rect(0, 400, 320, 470), Color.BLUE);
        YYTrackSDK.getInstance().startRecording(RuntimeEnvironment.getApplication(), (success, msg) -> mStarted = success);
        YYTrackLibActivity activity = FakeScreen.start(YYTrackLibActivity.class, FakeScreen.nextStarted(YYTrackLibActivity.class));
        FakeScreen.answerConsent(activity, true);
        FakeScreen.runStartedService(TrackScreenService.class);
        FakeScreen.idleFor(500);
        FakeScreen.waitUntil(() -> mStarted != null);
        assertTrue(mStarted);
        assertTrue(YYTrackSDK.getInstance().isRecording());

        FakeScreen.refreshLater(300);
        Bitmap bitmap = YYTrackSDK.getInstance().getBitMap();
        assertEquals(320, bitmap.getWidth());
        assertEquals(470, bitmap.getHeight());
        assertEquals(Color.WHITE, bitmap.getPixel(160, 100));
        assertEquals(Color.BLUE, bitmap.getPixel(160, 450));
    }
}
