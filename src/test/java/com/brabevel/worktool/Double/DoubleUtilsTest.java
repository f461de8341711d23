package com.brabevel.worktool.Double;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;

import com.brabevel.worktool.Bean.LoveBean;
import com.brabevel.worktool.Bean.LoveBeanSqlUtil;
import com.brabevel.worktool.Fragment.DoubleTab;
import com.brabevel.worktool.Tool.ChoseOneImgActivity;
import com.brabevel.worktool.Tool.OCRResultActivity;
import com.brabevel.worktool.Tool.ZxingResultActivity;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.yyscreencutlibrary.Core.CaptureScreenService;
import com.brabevel.yyscreencutlibrary.Core.YYScreenCutActivity;
import com.brabevel.yyscreencutlibrary.FakeScreen;
import com.brabevel.yyscreencutlibrary.R;
import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static com.brabevel.yyscreencutlibrary.FakeScreen.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capture actions, started from the Double tab's start buttons, on a screen showing a text and a QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class DoubleUtilsTest {
    private static final String QR = "https://example.com/worktool";
    private Application app;
    private DoubleTab tab;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        YYScreenCutSDK.hasPermission = false;
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("HELLO 2026", 160, 100, paint);
        BitMatrix qr = new QRCodeWriter().encode(QR, BarcodeFormat.QR_CODE, 150, 150);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                if (qr.get(x, y)) {
                    screen.setPixel(85 + x, 250 + y, Color.BLACK);
                }
            }
        }
        FakeScreen.screen = screen;
        tab = new DoubleTab();
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
        Glide.tearDown();
    }

    private YYScreenCutActivity cutScreen(DoubleEnum doubleEnum) {
        tab.start(doubleEnum);
        return FakeScreen.start(YYScreenCutActivity.class, FakeScreen.nextStarted(YYScreenCutActivity.class));
    }

    private static void mark(YYScreenCutActivity activity, int left, int top, int right, int bottom) {
        drag(activity.findViewById(R.id.mark_view), left, top, right, bottom);
        activity.findViewById(R.id.mymark_done).performClick();
    }

    /** The consent screen (first capture only), the foreground service, the screen picture. */
    private static void capture(YYScreenCutActivity activity, boolean askConsent) {
        if (askConsent) {
            FakeScreen.answerConsent(activity, true);
        }
        FakeScreen.idleFor(500);
        FakeScreen.runStartedService(CaptureScreenService.class);
        FakeScreen.idleFor(1000);
    }

    private static Bitmap picture(Intent chosen) {
        return BitmapFactory.decodeFile(chosen.getStringExtra("imgPath"));
    }

    @Test
    public void fullCutAndRectCutOpenTheCapturedPicture() throws Exception {
        capture(cutScreen(DoubleEnum.FullCut), true);
        Bitmap full = picture(FakeScreen.waitForStarted(ChoseOneImgActivity.class));
        assertEquals(320, full.getWidth());
        assertEquals(470, full.getHeight());

        YYScreenCutActivity activity = cutScreen(DoubleEnum.RectCut);
        mark(activity, 20, 30, 220, 130);
        capture(activity, false);
        Bitmap rect = picture(FakeScreen.waitForStarted(ChoseOneImgActivity.class));
        assertEquals(200, rect.getWidth());
        assertEquals(100, rect.getHeight());
    }

    @Test
    public void refusedCaptureSavesNothing() {
        FakeScreen.answerConsent(cutScreen(DoubleEnum.FullCut), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("截图失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getFilesDir().listFiles(pngs()).length);
        assertEquals(null, FakeScreen.nextStarted(ChoseOneImgActivity.class));
    }

    @Test
    public void rectOcrShowsTheTextAndGetZxingTheQrCode() throws Exception {
        YYScreenCutActivity activity = cutScreen(DoubleEnum.RectOCR);
        mark(activity, 10, 50, 310, 120);
        capture(activity, true);
        Intent result = FakeScreen.waitForStarted(OCRResultActivity.class);
        assertTrue(DataUtil.OCRResult, DataUtil.OCRResult.contains("HELLO 2026"));
        assertTrue(new File(result.getStringExtra("imgPath")).exists());

        activity = cutScreen(DoubleEnum.GetZxing);
        mark(activity, 75, 240, 245, 410);
        capture(activity, false);
        FakeScreen.waitForStarted(ZxingResultActivity.class);
        assertEquals(QR, DataUtil.ZxingResult);
    }

    @Test
    public void notePngAndNoteTextAddFavourites() throws Exception {
        YYScreenCutActivity activity = cutScreen(DoubleEnum.NotePng);
        mark(activity, 20, 30, 220, 130);
        capture(activity, true);
        FakeScreen.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoveBeanSqlUtil.getInstance().searchAll().size() == 1;
            }
        });
        List<LoveBean> loves = LoveBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, loves.size());
        assertEquals("img", loves.get(0).getLoveType());
        assertEquals(200, BitmapFactory.decodeFile(loves.get(0).getLoveValue()).getWidth());

        activity = cutScreen(DoubleEnum.NoteText);
        mark(activity, 10, 50, 310, 120);
        capture(activity, false);
        FakeScreen.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoveBeanSqlUtil.getInstance().searchAll().size() == 2;
            }
        });
        LoveBean text = LoveBeanSqlUtil.getInstance().searchAll().get(1);
        assertEquals("text", text.getLoveType());
        assertTrue(text.getLoveValue(), text.getLoveValue().contains("HELLO 2026"));
    }

    private static java.io.FilenameFilter pngs() {
        return new java.io.FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".png");
            }
        };
    }
}
