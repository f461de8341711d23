package com.brabevel.worktool.Tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brabevel.worktool.OCR.OCRSDK;
import com.brabevel.worktool.R;
import com.brabevel.worktool.wxapi.YYPaySDK;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.worktool.wxapi.PayVIPActivity;
import com.brabevel.yychosesdk.SDK.YYChoseSDKActivity;
import com.brabevel.yycutsdklibrary.SDK.YYCutActivity;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRImgActivityTest {
    /**
     * Storage permissions the gallery path asks for in its purpose dialog.
     */
    static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * JUnit builds a new instance for each test, so this holds the default zone from before the
     * test ran.
     */
    private final TimeZone mTimeZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        Glide.tearDown();
        // Restored so the Etc/GMT zones set below do not leak into later tests in the same JVM.
        TimeZone.setDefault(mTimeZone);
    }

    /** 800x300 白底黑字 */
    static File textPng(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, 400, 180, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "text.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** 用途说明弹窗：用户点"去开启"，系统给了权限 */
    static void agreePurpose(String... permissions) {
        // Precondition: the purpose dialog is the latest dialog. Permissions must be granted
        // before the click, because the activity checks them after it.
        Dialog tip = ShadowDialog.getLatestDialog();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        tip.findViewById(R.id.bt_per_sure).performClick();
    }

    /**
     * Consumes the next started intent and asserts its target class. It then builds that activity
     * with the same intent so the extras reach it. Throws if nothing was started.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 等识别线程把结果页打开 */
    static OCRResultActivity waitResult(Activity from) throws Exception {
        // 600 rounds of 50 ms give the recognition thread about 30 s. Each round idles the main
        // looper so results posted back are handled.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Peek leaves the intent queued for next() to consume.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null) {
                return next(from, OCRResultActivity.class);
            }
            Thread.sleep(50);
        }
        fail("识别没有结果");
        // Never reached, because fail throws.
        return null;
    }

    static String resultText(OCRResultActivity result) {
        return ((EditText) result.findViewById(R.id.id_result)).getText().toString();
    }

    /**
     * Returns the first .jpg in filesDir. listFiles order is unspecified, so callers expect
     * exactly one.
     */
    static File picture(Context context) {
        for (File file : context.getFilesDir().listFiles()) {
            if (file.getName().endsWith(".jpg")) {
                return file;
            }
        }
        fail("没有拷贝图片");
        return null;
    }

    static void assertSize(File file, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // A delta of 1 allows a pixel of rounding after decode or crop.
        assertEquals(width, bitmap.getWidth(), 1);
        assertEquals(height, bitmap.getHeight(), 1);
    }

    /**
     * Builds the activity, grants storage, and answers the chooser's GET_CONTENT with the given
     * file. Returns once the chooser finishes.
     */
    private OCRImgActivity startAndPick(File png) {
        OCRImgActivity activity = Robolectric.buildActivity(OCRImgActivity.class).setup().get();
        agreePurpose(SD);
        YYChoseSDKActivity chose = next(activity, YYChoseSDKActivity.class);
        Intent gallery = shadowOf(chose).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(chose).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(chose.isFinishing());
        return activity;
    }

    private static void drag(View view, float x, float y, float toX, float toY) {
        // Single-pointer drag: down, move, up at 0, 10 and 20 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void pickCropRecogniseRotate() throws Exception {
        OCRImgActivity activity = startAndPick(textPng("HELLO 2026"));
        File img = picture(activity);
        assertSize(img, 800, 300);

        //裁剪：默认框住中间 80%，把右下角往里拖
        activity.findViewById(R.id.id_cut).performClick();
        YYCutActivity cut = next(activity, YYCutActivity.class);
        View view = cut.findViewById(R.id.id_cut_view);
        // The crop view fits the 800x300 image with scale = min(w/800, h/300) and centres it. The
        // default box runs from image pixel (80,30) to (720,270), so x and y are the box's
        // lower-right corner on screen.
        float scale = Math.min(view.getWidth() / 800f, view.getHeight() / 300f);
        float x = (view.getWidth() - 800 * scale) / 2 + 720 * scale;
        float y = (view.getHeight() - 300 * scale) / 2 + 270 * scale;
        drag(view, x, y, x - 10, y - 6);
        cut.findViewById(R.id.id_sure).performClick();
        assertTrue(cut.isFinishing());
        // The crop overwrites the same file. The 640x240 box shrinks by 10 and 6 view pixels,
        // which is 10/scale and 6/scale image pixels. At scale 0.5 that gives 620x228.
        assertSize(img, Math.round(640 - 10 / scale), Math.round(240 - 6 / scale));

        activity.findViewById(R.id.id_ocr).performClick();
        OCRResultActivity result = waitResult(activity);
        assertTrue(resultText(result), resultText(result).contains("HELLO 2026"));
        result.findViewById(R.id.id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the trimmed text on the clipboard.
        assertEquals(resultText(result).trim(), clipboard.getText().toString());
        result.findViewById(R.id.id_check).performClick();
        assertEquals(View.GONE, result.findViewById(R.id.id_img).getVisibility());

        Bitmap before = BitmapFactory.decodeFile(img.getPath());
        activity.findViewById(R.id.id_rotate).performClick();
        // Rotating by a quarter turn swaps width and height in the same file.
        assertSize(img, before.getHeight(), before.getWidth());
    }

    @Test
    public void rotateAfterCancelledPickSaysThereIsNoPicture() {
        OCRImgActivity activity = Robolectric.buildActivity(OCRImgActivity.class).setup().get();
        agreePurpose(SD);
        YYChoseSDKActivity chose = next(activity, YYChoseSDKActivity.class);
        shadowOf(chose).receiveResult(shadowOf(chose).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.id_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheCropScreenKeepsThePicture() throws Exception {
        OCRImgActivity activity = startAndPick(textPng("HELLO 2026"));
        activity.findViewById(R.id.id_cut).performClick();
        YYCutActivity cut = next(activity, YYCutActivity.class);
        cut.onBackPressed();
        assertTrue(cut.isFinishing());
        assertSize(picture(activity), 800, 300);
    }

    @Test
    public void sixthRecognitionOfADayIsRefusedANewDayIsFree() throws Exception {
        // Etc/GMT+12 is UTC-12, because the sign is inverted in these zone names.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        OCRImgActivity activity = startAndPick(textPng("HELLO 2026"));
        Application app = RuntimeEnvironment.getApplication();
        //今天已经识别了五次
        DataUtil.setOCRNum(app, TimeUtils.getAlarmTimeDay(), 5);
        OCRSDK.setAccountingNum(app, TimeUtils.getAlarmTimeDay(), 5);

        activity.findViewById(R.id.id_ocr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当天识别次数已经到底上限，需要观看完整广告广告才可以继续！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        //日期变了（时区从 UTC-12 换到 UTC+14，本地日期一定往后走）
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        // Counters are not reset; the later local date has no count yet.
        activity.findViewById(R.id.id_ocr).performClick();
        assertTrue(resultText(waitResult(activity)).contains("HELLO 2026"));
    }

    @Test
    public void paidUserHasNoDailyLimit() throws Exception {
        OCRImgActivity activity = startAndPick(textPng("HELLO 2026"));
        Application app = RuntimeEnvironment.getApplication();
        DataUtil.setOCRNum(app, TimeUtils.getAlarmTimeDay(), 5);
        OCRSDK.setAccountingNum(app, TimeUtils.getAlarmTimeDay(), 5);
        // Static VIP flag, set by reflection. The finally block clears it so other tests in the
        // same process see a non-paying user.
        ReflectionHelpers.setStaticField(YYPaySDK.class, "mIsVip", true);
        try {
            activity.findViewById(R.id.id_ocr).performClick();
            assertTrue(resultText(waitResult(activity)).contains("HELLO 2026"));
        } finally {
            ReflectionHelpers.setStaticField(YYPaySDK.class, "mIsVip", false);
        }
    }

    @Test
    public void ocrSdkLimitWantsAnAdOrVip() throws Exception {
        OCRImgActivity activity = startAndPick(textPng("HELLO 2026"));
        // Only the OCRSDK counter is at its limit, which brings up a dialog instead of the toast.
        OCRSDK.setAccountingNum(RuntimeEnvironment.getApplication(), TimeUtils.getAlarmTimeDay(), 5);

        activity.findViewById(R.id.id_ocr).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要观看完整广告哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first attempt was refused, so a second click shows the dialog again.
        activity.findViewById(R.id.id_ocr).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayVIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
