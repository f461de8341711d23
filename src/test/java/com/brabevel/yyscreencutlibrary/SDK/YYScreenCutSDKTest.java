package com.brabevel.yyscreencutlibrary.SDK;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.brabevel.yyscreencutlibrary.ColoPicker.YYColorPickerActivity;
import com.brabevel.yyscreencutlibrary.Core.CaptureScreenService;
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

import java.util.concurrent.Callable;

import static com.brabevel.yyscreencutlibrary.FakeScreen.drag;
import static com.brabevel.yyscreencutlibrary.FakeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class YYScreenCutSDKTest {
    private Application app;
    private Object[] answer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        YYScreenCutSDK.hasPermission = false;
        YYScreenCutSDK.mColorBitmap = null;
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0x12, 0xA0, 0x12));
        canvas.drawRect(100, 200, 200, 300, paint);
        FakeScreen.screen = screen;
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
    }

    private YYScreenCutActivity cutScreen() {
        return FakeScreen.start(YYScreenCutActivity.class, FakeScreen.nextStarted(YYScreenCutActivity.class));
    }

    private void capture(YYScreenCutActivity activity, Callable<Boolean> done) throws Exception {
        FakeScreen.answerConsent(activity, true);
        FakeScreen.idleFor(500);
        FakeScreen.runStartedService(CaptureScreenService.class);
        FakeScreen.idleFor(1000);
        FakeScreen.waitUntil(done);
    }

    @Test
    public void getRectDataAnswersTheMarkedRect() {
        YYScreenCutSDK.getInstance().getRectData(app, null, new YYScreenCutSDK.OnRectListener() {
            @Override
            public void result(boolean isSuccess, Rect rect) {
                answer = new Object[]{isSuccess, rect};
            }
        });
        YYScreenCutActivity activity = cutScreen();
        drag(activity.findViewById(R.id.mark_view), 40, 60, 140, 110);
        activity.findViewById(R.id.mymark_done).performClick();
        assertEquals(true, answer[0]);
        assertEquals(new Rect(40, 60, 140, 110), answer[1]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cutByDataCutsTheGivenRect() throws Exception {
        YYScreenCutSDK.getInstance().cutByData(app, new Rect(90, 190, 150, 230), new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuccess, Bitmap bitmap) {
                answer = new Object[]{isSuccess, bitmap};
            }
        });
        YYScreenCutActivity activity = cutScreen();
        capture(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer != null;
            }
        });
        Bitmap bitmap = (Bitmap) answer[1];
        assertEquals(true, answer[0]);
        assertEquals(60, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(Color.WHITE, bitmap.getPixel(5, 5));
        assertEquals(Color.rgb(0x12, 0xA0, 0x12), bitmap.getPixel(15, 15));
    }

    @Test
    public void pickColorAnswersTheTouchedPixel() throws Exception {
        YYScreenCutSDK.getInstance().pickColor(app, new YYScreenCutSDK.OnColorPickListener() {
            @Override
            public void result(boolean isSuccess, int x, int y, String color) {
                answer = new Object[]{isSuccess, x, y, color};
            }
        });
        YYScreenCutActivity activity = cutScreen();
        capture(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return YYScreenCutSDK.mColorBitmap != null;
            }
        });
        YYColorPickerActivity picker = FakeScreen.start(YYColorPickerActivity.class, FakeScreen.nextStarted(YYColorPickerActivity.class));
        View screenView = picker.getWindow().getDecorView().findViewById(android.R.id.content);
        View image = ((android.view.ViewGroup) screenView).getChildAt(0);
        float scaleX = image.getWidth() / 320f;
        float scaleY = image.getHeight() / 470f;
        tap(image, 150 * scaleX, 250 * scaleY);
        assertEquals(true, answer[0]);
        assertEquals(150, answer[1]);
        assertEquals(250, answer[2]);
        assertEquals("12A012", answer[3]);
        assertTrue(picker.isFinishing());
    }
}
