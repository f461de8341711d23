package com.brabevel.worktool.Activity;

import static com.brabevel.worktool.Activity.InvoiceTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.baidubce.aip.InvoiceServer;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.HistoryBean;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.Code.AuthService;
import com.brabevel.worktool.R;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * NATIVE graphics mode makes bitmaps really drawn, encoded and decoded; the fixed xxhdpi screen
 * keeps the sizes the same on every machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImgActivityTest {
    private Application mApp;
    private InvoiceServer mServer;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyApp.getInstance().startInit();
        // The screen hands FileProvider Uris to the crop app, so register the provider for this
        // test's storage.
        InvoiceTestUtil.registerFileProvider(mApp);
    }

    @After
    public void tearDown() {
        // Only tests that run the OCR set mServer.
        if (mServer != null) {
            mServer.stop();
        }
        Glide.tearDown();
    }

    /** Starts the screen as "pic" and answers the system picker with a rendered invoice. */
    private ImgActivity pickInvoice() throws Exception {
        // The picture is kept in the cache folder and returned as a file Uri, as a gallery picker
        // would.
        File picture = new File(mApp.getCacheDir(), "invoice.png");
        InvoiceTestUtil.drawInvoice(new FileOutputStream(picture), "04412345", "北京星光科技有限公司", "打印纸", "墨盒");
        Intent intent = new Intent(mApp, ImgActivity.class).putExtra("type", "pic");
        ImgActivity activity = Robolectric.buildActivity(ImgActivity.class, intent).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivered against the recorded pick request, so the request code matches what the screen
        // expects.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return activity;
    }

    /** Picks an invoice, runs the OCR against the server; the result screen is started on the way. */
    private void pickAndRecognise(InvoiceServer server) throws Exception {
        mServer = server;
        // The host is static: point it at this test's server before clicking, because each test
        // starts its own server.
        AuthService.HOST = server.start();
        final ImgActivity activity = pickInvoice();
        activity.findViewById(R.id.id_ocr).performClick();
        // The result screen opens only after the OCR answer comes back on a background thread, so
        // poll for it.
        Intent result = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(ResultActivitySen.class.getName(), result.getComponent().getClassName());
        assertTrue(new File(result.getStringExtra("imgPath")).exists());
    }

    @Test
    public void invoicePictureBecomesARecordAndOpensTheResult() throws Exception {
        // The app's credentials must be among the registered clients for a token to be issued.
        pickAndRecognise(new InvoiceServer()
                .addClient("YOUR_API_KEY_1", "YOUR_SECRET_KEY_1")
                .addClient("YOUR_API_KEY_2", "YOUR_SECRET_KEY_2"));

        List<HistoryBean> all = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        HistoryBean bean = all.get(0);
        assertEquals("04412345", bean.getCodeID());
        assertEquals("北京星光科技有限公司", bean.getCodeBuyder());
        assertEquals(Arrays.asList("打印纸", "墨盒"), bean.getHuoList());
        // drawInvoice writes quantity i + 2 for item i, so the two items read 2 and 3.
        assertEquals(Arrays.asList("2", "3"), bean.getNumList());
        assertEquals("678.00", bean.getCodeShuiTotal());
    }

    @Test
    public void refusedTokenSavesNoRecord() throws Exception {
        // The server knows only an unrelated client, so the token is refused. The result screen
        // still opens, but no record is saved.
        pickAndRecognise(new InvoiceServer().addClient("another_key", "another_secret"));

        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    /** Opens the crop for the screen's picture and returns the crop request (its data is the current picture). */
    private Intent crop(ImgActivity activity) {
        activity.findViewById(R.id.id_cut).performClick();
        // Idle so the crop request started by the click has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    private Bitmap read(Uri uri) throws Exception {
        return BitmapFactory.decodeStream(mApp.getContentResolver().openInputStream(uri));
    }

    @Test
    public void rotateThenCropReplaceThePicture() throws Exception {
        ImgActivity activity = pickInvoice();
        // The upright invoice is 1200 wide and 19 × 90 + 60 = 1770 tall; after rotating it is 1770
        // × 1200, wider than high.
        activity.findViewById(R.id.id_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the system crop app: the (upright) invoice comes in turned on its side, the top part goes back
        Intent crop = crop(activity);
        Bitmap rotated = read(crop.getData());
        assertTrue(rotated.getWidth() > rotated.getHeight());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acting as the crop app: writes a 300-pixel strip across the full width to the given
        // output Uri.
        Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), 300)
                .compress(Bitmap.CompressFormat.JPEG, 90, mApp.getContentResolver().openOutputStream(output));
        // The result carries no data, so the screen must read the crop from EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        // The next crop request carries the current picture, which must now be that 300-high
        // strip.
        Bitmap cropped = read(crop(activity).getData());
        assertEquals(rotated.getWidth(), cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }

    @Test
    public void failedPickLeavesRotateAndCropAskingForAPicture() {
        ImgActivity activity = Robolectric.buildActivity(ImgActivity.class,
                new Intent(mApp, ImgActivity.class).putExtra("type", "pic")).setup().get();
        //相册没有返回图片
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Both rotate and crop must refuse without a picture; resetting the toasts makes each
        // check see only its own toast.
        for (int id : new int[]{R.id.id_rotate, R.id.id_cut}) {
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请先选择图片！", ShadowToast.getTextOfLatestToast());
        }
        // An empty pick does not close the screen.
        assertFalse(activity.isFinishing());
    }
}
