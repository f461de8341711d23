package com.brabevel.yyscreencutlibrary.SDK;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.yyscreencutlibrary.ColoPicker.YYColorPickerActivity;
import com.brabevel.yyscreencutlibrary.Core.YYScreenCutActivity;
import com.brabevel.yyscreencutlibrary.FakeScreen;
import com.brabevel.yyscreencutlibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.brabevel.yyscreencutlibrary.FakeScreen.drag;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class YYScreenCutSDKTest {
    private static final int GREEN = Color.rgb(0x12, 0xA0, 0x12);
    private final Application app = RuntimeEnvironment.getApplication();
    private Object[] answer;

    @Before
    public void setUp() {
        YYScreenCutSDK.hasPermission = false;
        YYScreenCutSDK.mColorBitmap = null;
        FakeScreen.show(new Rect(100, 200, 200, 300), GREEN);
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
    }

    private YYScreenCutActivity cutScreen() {
        return FakeScreen.start(YYScreenCutActivity.class, FakeScreen.nextStarted(YYScreenCutActivity.class));
    }

    @Test
    public void getRectDataAnswersTheMarkedRect() {
        YYScreenCutSDK.getInstance().getRectData(app, null, (isSuccess, rect) -> answer = new Object[]{isSuccess, rect});
        YYScreenCutActivity activity = cutScreen();
        drag(activity.findViewById(R.id.mark_view), 40, 60, 140, 110);
        activity.findViewById(R.id.mymark_done).performClick();
        assertArrayEquals(new Object[]{true, new Rect(40, 60, 140, 110)}, answer);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cutByDataCutsTheGivenRect() throws Exception {
        YYScreenCutSDK.getInstance().cutByData(app, new Rect(90, 190, 150, 230), (isSuccess, bitmap) -> answer = new Object[]{isSuccess, bitmap});
        FakeScreen.capture(cutScreen(), true);
        FakeScreen.waitUntil(() -> answer != null);
        Bitmap bitmap = (Bitmap) answer[1];
        assertEquals(true, answer[0]);
        assertEquals(60, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(Color.WHITE, bitmap.getPixel(5, 5));
        assertEquals(GREEN, bitmap.getPixel(15, 15));
    }

    @Test
    public void cutByDataBeyondTheScreenAnswersFailure() throws Exception {
        YYScreenCutSDK.getInstance().cutByData(app, new Rect(280, 400, 340, 440), (isSuccess, bitmap) -> answer = new Object[]{isSuccess, bitmap});
        FakeScreen.capture(cutScreen(), true);
        FakeScreen.waitUntil(() -> answer != null);
        assertArrayEquals(new Object[]{false, null}, answer);
    }

    @Test
    public void hasColorTakesLowercaseHex() {
        assertTrue(YYScreenCutSDK.hasColor(FakeScreen.screen, "#12a012"));
    }

    @Test
    public void pickColorAnswersTheTouchedPixel() throws Exception {
        YYScreenCutSDK.getInstance().pickColor(app, (isSuccess, x, y, color) -> answer = new Object[]{isSuccess, x, y, color});
        FakeScreen.capture(cutScreen(), true);
        FakeScreen.waitUntil(() -> YYScreenCutSDK.mColorBitmap != null);
        YYColorPickerActivity picker = FakeScreen.start(YYColorPickerActivity.class, FakeScreen.nextStarted(YYColorPickerActivity.class));
        View image = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        FakeScreen.tap(image, 150 * image.getWidth() / 320f, 250 * image.getHeight() / 470f);
        assertArrayEquals(new Object[]{true, 150, 250, "12A012"}, answer);
        assertTrue(picker.isFinishing());
    }
}
