package com.brabevel.worktool.Double;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;

import com.brabevel.worktool.Bean.LoveBean;
import com.brabevel.worktool.Bean.LoveBeanSqlUtil;
import com.brabevel.worktool.Fragment.DoubleFragmentTest;
import com.brabevel.worktool.Tool.ChoseOneImgActivity;
import com.brabevel.worktool.Tool.OCRResultActivity;
import com.brabevel.worktool.Tool.ZxingResultActivity;
import com.brabevel.worktool.Util.DataUtil;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capture actions, started from the Double tab's start buttons, on a screen showing a text and a QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FakeScreen.class, FakeScreen.FrameReader.class})
public class DoubleUtilsTest {
    // The QR code is drawn from this text, and GetZxing must read it back unchanged.
    private static final String QR = "https://example.com/worktool";
    // The OCR actions mark this area. The text drawn in setUp lies inside it.
    private static final Rect TEXT = new Rect(10, 50, 310, 120);
    private DoubleFragmentTest.Tab tab;

    @Before
    public void setUp() throws Exception {
        // This field is static and an earlier test may have changed it, so it is reset before each
        // test.
        YYScreenCutSDK.hasPermission = false;
        // Everything drawn on this bitmap is what a capture sees.
        Bitmap screen = FakeScreen.show(new Rect(), Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centred on x=160 with its baseline at y=100. At 40 px it stays within TEXT's
        // rows, 50 to 120.
        new Canvas(screen).drawText("HELLO 2026", 160, 100, paint);
        BitMatrix qr = new QRCodeWriter().encode(QR, BarcodeFormat.QR_CODE, 150, 150);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                // The 150x150 code covers x 85..235 and y 250..400. The GetZxing mark
                // (75,240)-(245,410) leaves a 10 px border on each side.
                screen.setPixel(85 + x, 250 + y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        tab = new DoubleFragmentTest.Tab();
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
        // Glide is a singleton that would otherwise outlive this test's application.
        Glide.tearDown();
    }

    /** Taps the action's start button; the capture screen opens, the user marks a rectangle (null: full screen). */
    private YYScreenCutActivity cut(DoubleEnum doubleEnum, Rect mark) {
        tab.start(doubleEnum);
        // The start button only sends the intent. The capture screen is built here from that
        // intent.
        YYScreenCutActivity activity = FakeScreen.start(YYScreenCutActivity.class, FakeScreen.nextStarted(YYScreenCutActivity.class));
        if (mark != null) {
            // The drag runs from corner to corner of mark, in mark_view's coordinates. Done
            // confirms the mark.
            FakeScreen.drag(activity.findViewById(R.id.mark_view), mark.left, mark.top, mark.right, mark.bottom);
            activity.findViewById(R.id.mymark_done).performClick();
        }
        return activity;
    }

    private static Bitmap picture(Intent chosen) {
        return BitmapFactory.decodeFile(chosen.getStringExtra("imgPath"));
    }

    @Test
    public void fullCutAndRectCutOpenTheCapturedPicture() throws Exception {
        FakeScreen.capture(cut(DoubleEnum.FullCut, null), true);
        Bitmap full = picture(FakeScreen.waitForStarted(ChoseOneImgActivity.class));
        assertEquals(320, full.getWidth());
        assertEquals(470, full.getHeight());

        // The mark 20..220 by 30..130 gives a 200x100 picture.
        FakeScreen.capture(cut(DoubleEnum.RectCut, new Rect(20, 30, 220, 130)), false);
        Bitmap rect = picture(FakeScreen.waitForStarted(ChoseOneImgActivity.class));
        assertEquals(200, rect.getWidth());
        assertEquals(100, rect.getHeight());
    }

    @Test
    public void refusedCaptureSavesNothing() {
        FakeScreen.answerConsent(cut(DoubleEnum.FullCut, null), false);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused capture shows only the failure toast. It writes no PNG and opens no picker.
        assertEquals("截图失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.endsWith(".png")).length);
        assertNull(FakeScreen.nextStarted(ChoseOneImgActivity.class));
    }

    @Test
    public void rectOcrShowsTheTextAndGetZxingTheQrCode() throws Exception {
        FakeScreen.capture(cut(DoubleEnum.RectOCR, TEXT), true);
        Intent result = FakeScreen.waitForStarted(OCRResultActivity.class);
        assertTrue(DataUtil.OCRResult, DataUtil.OCRResult.contains("HELLO 2026"));
        assertTrue(new File(result.getStringExtra("imgPath")).exists());

        FakeScreen.capture(cut(DoubleEnum.GetZxing, new Rect(75, 240, 245, 410)), false);
        FakeScreen.waitForStarted(ZxingResultActivity.class);
        assertEquals(QR, DataUtil.ZxingResult);
    }

    @Test
    public void notePngAndNoteTextAddFavourites() throws Exception {
        FakeScreen.capture(cut(DoubleEnum.NotePng, new Rect(20, 30, 220, 130)), true);
        // Saving does not finish within the click, so this waits until the row exists.
        FakeScreen.waitUntil(() -> LoveBeanSqlUtil.getInstance().searchAll().size() == 1);
        LoveBean img = LoveBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("img", img.getLoveType());
        assertEquals(200, BitmapFactory.decodeFile(img.getLoveValue()).getWidth());

        FakeScreen.capture(cut(DoubleEnum.NoteText, TEXT), false);
        FakeScreen.waitUntil(() -> LoveBeanSqlUtil.getInstance().searchAll().size() == 2);
        // get(1) relies on searchAll returning rows in the order they were added.
        LoveBean text = LoveBeanSqlUtil.getInstance().searchAll().get(1);
        assertEquals("text", text.getLoveType());
        assertTrue(text.getLoveValue(), text.getLoveValue().contains("HELLO 2026"));
    }
}
