package com.brabevel.worktool.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZxingResultActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The activity reads the static DataUtil.ZxingResult when it starts, so it must be set before
     * setup. It also persists between tests in the same process.
     */
    private ZxingResultActivity open(String text) {
        DataUtil.ZxingResult = text;
        return Robolectric.setupActivity(ZxingResultActivity.class);
    }

    private File png(Bitmap bitmap) throws Exception {
        File f = tmp.newFile("img.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private File qr(String text) throws Exception {
        // UTF-8 is set as the character set so that the Chinese text survives encoding and
        // decoding.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // One pixel per matrix cell: black for set cells, white for the rest.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return png(b);
    }

    /** rescan from the title bar menu: CaptureActivity picks the picture from the gallery and answers */
    private void scan(ZxingResultActivity activity, File img) {
        activity.findViewById(R.id.tb_tv_menu).performClick();
        ShadowActivity.IntentForResult toCapture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), toCapture.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toCapture.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers CaptureActivity's gallery pick with the file's URI.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));

        // CaptureActivity's result is forwarded to the screen, as the system would deliver it.
        shadowOf(activity).receiveResult(toCapture.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedQrCodeTextIsShown() throws Exception {
        // Starts empty, so the text shown can only come from the scan.
        ZxingResultActivity activity = open("");
        scan(activity, qr("扫码内容 https://127.0.0.1/a"));
        assertEquals("扫码内容 https://127.0.0.1/a", ((EditText) activity.findViewById(R.id.id_result)).getText().toString());
        // A successful scan also writes the text back into the shared static.
        assertEquals("扫码内容 https://127.0.0.1/a", DataUtil.ZxingResult);
    }

    @Test
    public void pictureWithoutCodeFails() throws Exception {
        // A plain white 200x200 picture with no code in it.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ZxingResultActivity activity = open("旧内容");
        scan(activity, png(blank));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // A failed scan leaves the earlier text in place.
        assertEquals("旧内容", ((EditText) activity.findViewById(R.id.id_result)).getText().toString());
    }

    @Test
    public void textWithoutLinkCannotBeOpened() {
        ZxingResultActivity activity = open("只是一段文字");
        activity.findViewById(R.id.id_open_web).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前内容没有链接", ShadowToast.getTextOfLatestToast());
        // Without a link, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkOpensAfterTheEditDialog() {
        ZxingResultActivity activity = open("官网：http://127.0.0.1:8080/page?id=1 欢迎");
        activity.findViewById(R.id.id_open_web).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("http://127.0.0.1:8080/page?id=1", ((EditText) shadowOf(dialog).getView()).getText().toString());
        // The link opens only after the edit dialog is confirmed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:8080/page?id=1"), view.getData());
    }
}
