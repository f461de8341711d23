package com.brabevel.worktool.Tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.brabevel.yychosesdk.SDK.YYChoseSDKActivity;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRCameraActivityTest {

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; tearing it down keeps image loads from one test out
        // of the next.
        Glide.tearDown();
    }

    @Test
    public void photoToText() throws Exception {
        File png = OCRImgActivityTest.textPng("HELLO 2026");
        OCRCameraActivity activity = Robolectric.buildActivity(OCRCameraActivity.class).setup().get();
        // The purpose dialog here covers the camera and storage. Permissions are granted before
        // its button is pressed, so the check after the click passes.
        OCRImgActivityTest.agreePurpose(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        YYChoseSDKActivity chose = OCRImgActivityTest.next(activity, YYChoseSDKActivity.class);
        Intent camera = shadowOf(chose).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        //相机把照片写到给它的地址
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture URI must belong to the app's own provider, named as the package name plus
        // "_fileprovider".
        assertEquals(activity.getPackageName() + "_fileprovider", output.getAuthority());
        // Acts as the camera app: the PNG is written to the output URI before the result is
        // delivered.
        OutputStream out = activity.getContentResolver().openOutputStream(output);
        Files.copy(png.toPath(), out);
        out.close();
        // Null data, as a camera returns when it was given EXTRA_OUTPUT. The picture can only come
        // from that URI.
        shadowOf(chose).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(chose.isFinishing());
        // The shot is copied into filesDir as a .jpg that keeps the 800x300 size.
        OCRImgActivityTest.assertSize(OCRImgActivityTest.picture(activity), 800, 300);

        activity.findViewById(com.brabevel.worktool.R.id.id_ocr).performClick();
        String text = OCRImgActivityTest.resultText(OCRImgActivityTest.waitResult(activity));
        assertTrue(text, text.contains("HELLO 2026"));
    }

    @Test
    public void rotateAfterCancelledPhotoSaysThereIsNoPicture() {
        OCRCameraActivity activity = Robolectric.buildActivity(OCRCameraActivity.class).setup().get();
        OCRImgActivityTest.agreePurpose(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YYChoseSDKActivity chose = OCRImgActivityTest.next(activity, YYChoseSDKActivity.class);
        // Cancelled with null data, so no picture is copied.
        shadowOf(chose).receiveResult(shadowOf(chose).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        activity.findViewById(com.brabevel.worktool.R.id.id_rotate).performClick();
        // The toast only appears after the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片为空！", ShadowToast.getTextOfLatestToast());
    }
}
