package com.brabevel.worktool.Tool.Pdf;

import static com.brabevel.worktool.Tool.Pdf.WordToHtmlFileActivityvTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.brabevel.worktool.R;
import com.brabevel.yychosesdk.SDK.YYChoseSDKActivity;
import com.bumptech.glide.Glide;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PngToPdfFileActivityvTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Solid-colour PNG in cacheDir, returned as a file Uri the way the gallery answers.
     */
    private Uri png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void twoPicturesBecomeTwoPagePdf() throws Exception {
        // Granted before build, since the activity starts the chooser on creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PngToPdfFileActivityv activity = Robolectric.buildActivity(PngToPdfFileActivityv.class).setup().get();

        // the picker asks for up to 200 pictures from the system gallery
        Intent chose = shadowOf(activity).getNextStartedActivity();
        assertEquals(YYChoseSDKActivity.class.getName(), chose.getComponent().getClassName());
        assertEquals(200, chose.getIntExtra("num", 0));
        YYChoseSDKActivity choseActivity = Robolectric.buildActivity(YYChoseSDKActivity.class, chose).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(choseActivity).getNextStartedActivityForResult();
        assertTrue(gallery.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Multi-select answers come as ClipData items in pick order: red 120x80, then blue 60x90.
        ClipData clip = ClipData.newRawUri("", png("a.png", 120, 80, Color.RED));
        clip.addItem(new ClipData.Item(png("b.png", 60, 90, Color.BLUE)));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(choseActivity).receiveResult(gallery.intent, Activity.RESULT_OK, data);
        GridView grid = activity.findViewById(R.id.id_gridview);
        // The adapter is filled as soon as the result arrives. Thumbnail heights are checked only
        // after the looper has run the posted loads.
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(0).findViewById(R.id.img).getHeight() > 0);

        activity.findViewById(R.id.id_ocr).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The dialog message holds the output path after its first newline.
        File pdf = new File(message.substring(message.indexOf('\n') + 1));
        assertEquals(activity.getFilesDir(), pdf.getParentFile());

        PDDocument document = PDDocument.load(pdf);
        assertEquals(2, document.getNumberOfPages());
        // Each page is as large as its picture, one point per pixel, and the image is embedded at
        // full size.
        int[][] sizes = {{120, 80}, {60, 90}};
        for (int i = 0; i < 2; i++) {
            PDPage page = document.getPage(i);
            assertEquals(sizes[i][0], page.getMediaBox().getWidth(), 0.01);
            assertEquals(sizes[i][1], page.getMediaBox().getHeight(), 0.01);
            // Each page holds one XObject, the picture.
            COSName name = page.getResources().getXObjectNames().iterator().next();
            PDImageXObject image = (PDImageXObject) page.getResources().getXObject(name);
            assertEquals(sizes[i][0], image.getWidth());
            assertEquals(sizes[i][1], image.getHeight());
        }
        document.close();
    }
}
