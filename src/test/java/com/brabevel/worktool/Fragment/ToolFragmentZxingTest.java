package com.brabevel.worktool.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.ToolEnum;
import com.brabevel.worktool.Tool.ZxingResultActivity;
import com.brabevel.yypermissionlibrary.SDK.YYPerActivity;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The Tool tab's QR scan, which reads a picture picked in the scanner, and its permission prompts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolFragmentZxingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void startButtonScansQrCodeIntoResultScreen() throws Exception {
        // Without the UTF-8 hint, QRCodeWriter encodes as ISO-8859-1, which cannot hold the
        // Chinese characters.
        BitMatrix m = new QRCodeWriter().encode("工具箱 https://127.0.0.1/", BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File img = tmp.newFile("qr.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With these granted, the start tap goes straight to the scanner and no permission tip is
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ToolFragment fragment = new ToolFragment(host);
        // commitNow makes the fragment's view exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.id_listview);
        list.getAdapter().getView(ToolEnum.GetZxing.ordinal(), null, list).findViewById(R.id.id_start).performClick();

        // The fragment starts CaptureActivity for a result. That activity then asks for a picture
        // for a result of its own.
        ShadowActivity.IntentForResult toCapture = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), toCapture.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toCapture.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        // The picked file is handed to the scanner, which decodes it and sets its result. That
        // result is passed back to the fragment.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        shadowOf(host).receiveResult(toCapture.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZxingResultActivity.class.getName(), next.getComponent().getClassName());
        ZxingResultActivity result = Robolectric.buildActivity(ZxingResultActivity.class, next).setup().get();
        // The result text is set through posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("工具箱 https://127.0.0.1/", ((EditText) result.findViewById(R.id.id_result)).getText().toString());
    }

    @Test
    public void eachPermissionTipAnswersItselfAndAnInterruptedRequestIsNoGrant() {
        // No permissions are granted here, so each start tap shows a tip dialog.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ToolFragment fragment = new ToolFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.id_listview);
        list.getAdapter().getView(ToolEnum.GetZxing.ordinal(), null, list).findViewById(R.id.id_start).performClick();
        // Two taps give two tips, and each must be answered on its own.
        list.getAdapter().getView(ToolEnum.GetZxing.ordinal(), null, list).findViewById(R.id.id_start).performClick();
        Dialog first = ShadowDialog.getShownDialogs().get(0);
        Dialog second = ShadowDialog.getShownDialogs().get(1);
        // Cancelling closes only the first tip.
        first.findViewById(com.brabevel.yypermissionlibrary.R.id.bt_per_cancel).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        second.findViewById(com.brabevel.yypermissionlibrary.R.id.bt_per_sure).performClick();
        Intent toPer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        YYPerActivity per = Robolectric.buildActivity(YYPerActivity.class, toPer).setup().get();
        // Empty arrays mean the request was interrupted, and that counts as not granted.
        per.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount()); // both answers: "缺少必要权限！"
    }
}
