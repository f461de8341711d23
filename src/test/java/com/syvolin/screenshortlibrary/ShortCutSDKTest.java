package com.syvolin.screenshortlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.brabevel.yyscreencutlibrary.FakeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class ShortCutSDKTest {
    private String mPath;
    private Boolean mSuccess;

    @Before
    public void setUp() {
        ShortCutSDK.hasPermission = false;
        FakeScreen.show(new Rect(50, 50, 150, 100), Color.BLACK);
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
    }

    /** The consent screen, then the picture written and its path answered. */
    private Bitmap capture(ScreenShortActivity activity, String name) throws Exception {
        FakeScreen.answerConsent(activity, true);
        FakeScreen.idleFor(1000);
        FakeScreen.waitUntil(() -> mPath != null);
        assertTrue(mPath, mPath.endsWith("ShortCutTest/" + name + ".png"));
        assertTrue(activity.isFinishing());
        return BitmapFactory.decodeFile(mPath);
    }

    private ScreenShortActivity screen() {
        return FakeScreen.start(ScreenShortActivity.class, FakeScreen.nextStarted(ScreenShortActivity.class));
    }

    @Test
    public void cutFullWritesTheScreen() throws Exception {
        ShortCutSDK.getInstance().cutFull(RuntimeEnvironment.getApplication(), "ShortCutTest", "full", (isSuccess, path) -> mPath = path);
        Bitmap bitmap = capture(screen(), "full");
        assertEquals(320, bitmap.getWidth());
        assertEquals(470, bitmap.getHeight());
    }

    /** A full cut that gets no picture or cannot write it answers failure and ends. */
    private void cutFullFails(String folderName) throws Exception {
        ShortCutSDK.getInstance().cutFull(RuntimeEnvironment.getApplication(), folderName, "full", (isSuccess, path) -> mSuccess = isSuccess);
        ScreenShortActivity activity = screen();
        FakeScreen.answerConsent(activity, true);
        FakeScreen.idleFor(1000);
        FakeScreen.waitUntil(() -> mSuccess != null);
        assertFalse(mSuccess);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cutFullWithoutAFrameAnswersFailure() throws Exception {
        FakeScreen.screen = null;
        cutFullFails("ShortCutTest");
    }

    @Test
    public void cutFullIntoAMissingFolderAnswersFailure() throws Exception {
        cutFullFails("Missing/ShortCutTest");
    }

    @Test
    public void cutByRectWritesTheMarkedPart() throws Exception {
        ShortCutSDK.getInstance().cutByRect(RuntimeEnvironment.getApplication(), "ShortCutTest", "rect", (isSuccess, path) -> mPath = path);
        ScreenShortActivity activity = screen();
        MarkSizeView markView = (MarkSizeView) activity.findViewById(R.id.mark_view);
        FakeScreen.drag(markView, 40, 40, 160, 110);
        //点击选区内确认
        FakeScreen.tap(markView, 100, 75);
        Bitmap bitmap = capture(activity, "rect");
        assertEquals(120, bitmap.getWidth());
        assertEquals(70, bitmap.getHeight());
        assertTrue(Color.red(bitmap.getPixel(60, 35)) < 40);
        assertTrue(Color.red(bitmap.getPixel(3, 3)) > 215);
    }
}
