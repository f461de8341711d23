package com.brabevel.worktool.Tool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.brabevel.imgsdklibrary.ImagePickerActivity;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDKActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.HttpUtilXYPro;
import com.bumptech.glide.Glide;
import com.xypro.server.RemoveBgServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveBgImgActivityTest {
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();
    private RemoveBgServer mServer;
    private String mBase;
    private RemoveBgImgActivity mActivity;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both the upload URL and the result URL point at the local server; each failure test
        // redirects one of them to a path that does not exist.
        mServer = new RemoveBgServer(mTemp.newFolder("server"));
        mBase = mServer.start();
        HttpUtilXYPro.URL = mBase;
        RemoveBgImgActivity.IMG_URL = mBase;
        mActivity = Robolectric.buildActivity(RemoveBgImgActivity.class).setup().get();
        // setup() starts the picker chain at once, so every test begins with the square already
        // picked.
        pick(squareOnPlainBackground());
    }

    @After
    public void tearDown() {
        mServer.stop();
        // Glide keeps state between Robolectric tests unless it is torn down.
        Glide.tearDown();
    }

    @Test
    public void removesTheBackgroundShowsAndSharesTheResult() throws Exception {
        // The picked picture is shown once its corner is the opaque grey background.
        waitFor(() -> cornerAlpha() == 255);
        mActivity.findViewById(R.id.id_ocr).performClick();
        // The progress dialog is up before any request completes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "抠图成功，可点击右上角保存或分享".equals(ShadowToast.getTextOfLatestToast()));

        // The cut-out is saved under AAA on external storage, and exactly one file is expected
        // there.
        File[] results = new File(Environment.getExternalStorageDirectory(), "AAA").listFiles();
        assertEquals(1, results.length);
        Bitmap png = BitmapFactory.decodeFile(results[0].getAbsolutePath());
        // The result is as wide as the 120x90 input. The corners (0,0) and (119,89) are background
        // and must be transparent. (60,45) lies inside the red square (x 40..79, y 25..64) and
        // must stay opaque red.
        assertEquals(120, png.getWidth());
        assertEquals(0, Color.alpha(png.getPixel(0, 0)));
        assertEquals(0, Color.alpha(png.getPixel(119, 89)));
        int inside = png.getPixel(60, 45);
        assertEquals(255, Color.alpha(inside));
        assertTrue(Color.red(inside) > 200 && Color.green(inside) < 60 && Color.blue(inside) < 60);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the screen shows the cut-out picture
        waitFor(() -> cornerAlpha() == 0);

        mActivity.findViewById(R.id.tb_tv_menu).performClick();
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().endsWith("_result.png"));
    }

    @Test
    public void failedUploadClosesTheDialogWithTheMessage() throws Exception {
        // Only the upload fails; the result URL still works.
        HttpUtilXYPro.URL = mBase + "nowhere/";
        mActivity.findViewById(R.id.id_ocr).performClick();
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultThatNeverAppearsEndsOnTheThirtiethTry() throws Exception {
        // The upload works but the result is never found, so every download fails and is retried.
        RemoveBgImgActivity.IMG_URL = mBase + "nowhere/";
        long start = SystemClock.uptimeMillis();
        mActivity.findViewById(R.id.id_ocr).performClick();
        waitFor(() -> "服务器繁忙，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        // 29 downloads failed, each retried 3 s later on the looper clock
        long waited = SystemClock.uptimeMillis() - start;
        // Twenty-nine 3000 ms waits make 87000 ms on the looper clock. The thirtieth failure ends
        // at once, so the total stays below 90000 ms.
        assertTrue("waited " + waited, waited >= 29 * 3000L && waited < 30 * 3000L);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File[] results = new File(Environment.getExternalStorageDirectory(), "AAA").listFiles();
        // Nothing is saved when the result never arrives.
        assertEquals(0, results.length);
    }

    @Test
    public void noPictureOrAMissingOneIsRefusedWithoutADialog() throws Exception {
        // The picked file is removed after being picked, so the screen still holds a picture whose
        // file is gone.
        assertTrue(OCRImgActivityTest.picture(mActivity).delete());
        mActivity.findViewById(R.id.id_ocr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片为空！", ShadowToast.getTextOfLatestToast());
        // The dialog must either never have been created or not be showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // a second screen whose picker the user leaves without a picture
        RemoveBgImgActivity empty = Robolectric.buildActivity(RemoveBgImgActivity.class).setup().get();
        // This screen never got a pick() call, so it has no picture; both the cut-out and the
        // rotate buttons refuse.
        empty.findViewById(R.id.id_ocr).performClick();
        empty.findViewById(R.id.id_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片为空！", ShadowToast.getTextOfLatestToast());
    }

    /** Answers the picker chain YYImgSDK starts: YYImgSDKActivity, ImagePickerActivity, system gallery. */
    private void pick(File picture) {
        Intent toSdk = shadowOf(mActivity).getNextStartedActivity();
        YYImgSDKActivity sdk = Robolectric.buildActivity(YYImgSDKActivity.class, toSdk).setup().get();
        ShadowActivity.IntentForResult toPicker = shadowOf(sdk).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picker's result code and data are passed on unchanged, as the system would return
        // them to the SDK screen.
        shadowOf(sdk).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mActivity.mIdImg);
    }

    private int cornerAlpha() {
        // -1 while no bitmap has been loaded into the view yet.
        if (!(mActivity.mIdImg.getDrawable() instanceof BitmapDrawable)) {
            return -1;
        }
        return Color.alpha(((BitmapDrawable) mActivity.mIdImg.getDrawable()).getBitmap().getPixel(0, 0));
    }

    private File squareOnPlainBackground() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // A light grey background with a 40x40 red square at (40,25), centred in the 120x90
        // picture.
        bitmap.eraseColor(Color.rgb(235, 235, 235));
        for (int y = 25; y < 65; y++) {
            for (int x = 40; x < 80; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = mTemp.newFile("square.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds; while no request is on the wire, its clock moves
     *  on to the next delayed task (so the app's 3 s retry comes at once). */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Requests run on OkHttp's own threads; its dispatcher shows whether any are still in
        // flight.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The limit is wall-clock time, so retries moved along on the looper clock do not use it
        // up.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Sampled before idle() so that a call started during idle() blocks the clock jump
            // below.
            boolean quiet = calls.runningCallsCount() == 0;
            looper.idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (quiet && calls.runningCallsCount() == 0) {
                // The looper clock moves ahead only when no call ran before or after idle(). A
                // delayed retry then never fires while a response is still on its way.
                looper.runToNextTask();
            }
            // Gives the OkHttp threads time to deliver between passes.
            Thread.sleep(2);
        }
    }
}
