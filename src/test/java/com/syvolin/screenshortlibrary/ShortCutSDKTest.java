package com.syvolin.screenshortlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brabevel.yyscreencutlibrary.FakeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static com.brabevel.yyscreencutlibrary.FakeScreen.drag;
import static com.brabevel.yyscreencutlibrary.FakeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class ShortCutSDKTest {
    private String mPath;

    @Before
    public void setUp() {
        ShortCutSDK.hasPermission = false;
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(50, 50, 150, 100, paint);
        FakeScreen.screen = screen;
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
    }

    private void capture(ScreenShortActivity activity) throws Exception {
        FakeScreen.answerConsent(activity, true);
        FakeScreen.idleFor(1000);
        FakeScreen.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mPath != null;
            }
        });
    }

    @Test
    public void cutFullWritesTheScreen() throws Exception {
        ShortCutSDK.getInstance().cutFull(RuntimeEnvironment.getApplication(), "ShortCutTest", "full", new ShortCutSDK.OnCutFullListener() {
            @Override
            public void result(boolean isSuccess, String path) {
                assertTrue(isSuccess);
                mPath = path;
            }
        });
        ScreenShortActivity activity = FakeScreen.start(ScreenShortActivity.class, FakeScreen.nextStarted(ScreenShortActivity.class));
        capture(activity);
        assertTrue(mPath, mPath.endsWith("ShortCutTest/full.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(mPath);
        assertEquals(320, bitmap.getWidth());
        assertEquals(470, bitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cutByRectWritesTheMarkedPart() throws Exception {
        ShortCutSDK.getInstance().cutByRect(RuntimeEnvironment.getApplication(), "ShortCutTest", "rect", new ShortCutSDK.OnCutRectListener() {
            @Override
            public void result(boolean isSuccess, String path) {
                assertTrue(isSuccess);
                mPath = path;
            }
        });
        ScreenShortActivity activity = FakeScreen.start(ScreenShortActivity.class, FakeScreen.nextStarted(ScreenShortActivity.class));
        MarkSizeView markView = (MarkSizeView) activity.findViewById(R.id.mark_view);
        drag(markView, 40, 40, 160, 110);
        tap(markView, 100, 75);
        capture(activity);
        assertTrue(mPath, mPath.endsWith("ShortCutTest/rect.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(mPath);
        assertEquals(120, bitmap.getWidth());
        assertEquals(70, bitmap.getHeight());
        assertTrue(Color.red(bitmap.getPixel(60, 35)) < 40);
        assertTrue(Color.red(bitmap.getPixel(3, 3)) > 215);
    }
}
