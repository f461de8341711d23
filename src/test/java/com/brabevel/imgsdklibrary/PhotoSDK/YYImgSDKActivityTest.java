package com.brabevel.imgsdklibrary.PhotoSDK;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.brabevel.imgsdklibrary.ImagePickerActivity;
import com.brabevel.imgsdklibrary.data.ImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YYImgSDKActivityTest {

    @Test
    public void picksSeveralPicturesFromTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File a = new File(app.getCacheDir(), "a.png");
        File b = new File(app.getCacheDir(), "b.png");
        Files.write(a.toPath(), "first".getBytes());
        Files.write(b.toPath(), "second".getBytes());
        final List<ImageBean> picked = new ArrayList<>();
        // The listener asserts success and collects every returned bean.
        YYImgSDK.getInstance(app).chosePic("", false, 200, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean success, String msg, List<ImageBean> imageBeans) {
                assertTrue(success);
                picked.addAll(imageBeans);
            }
        });

        // Each hop is driven by hand: the SDK activity started by chosePic, the picker it starts
        // for a result, then the gallery intent the picker fires.
        YYImgSDKActivity sdk = Robolectric.buildActivity(YYImgSDKActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(sdk).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The gallery must be asked to allow multiple selection.
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Two URIs in ClipData stand for a multi-select result; their contents differ so order can
        // be checked.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, data);
        assertTrue(picker.isFinishing());

        // The picker's result is handed back by hand, since Robolectric does not pass it between
        // activities.
        shadowOf(sdk).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(sdk.isFinishing());
        assertEquals(2, picked.size());
        // Checks file contents rather than paths, and that the clip order is kept.
        assertEquals("first", new String(Files.readAllBytes(new File(picked.get(0).getImagePath()).toPath())));
        assertEquals("second", new String(Files.readAllBytes(new File(picked.get(1).getImagePath()).toPath())));
    }

    @Test
    public void aPickerRecreatedWhileTheGalleryIsOpenStillReturnsThePicture() throws Exception {
        File a = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        Files.write(a.toPath(), "first".getBytes());
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        // The request code is captured before recreation so the result can be delivered to the new
        // instance.
        int requestCode = shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;
        // Recreates the picker while the gallery is open; the new instance must still accept the
        // result.
        controller.recreate();
        ImagePickerActivity picker = controller.get();
        shadowOf(picker).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(a)));
        assertTrue(picker.isFinishing());
        // The picked images come back under the key "ImageBeans".
        ArrayList<ImageBean> beans = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("ImageBeans");
        assertEquals("first", new String(Files.readAllBytes(new File(beans.get(0).getImagePath()).toPath())));
    }
}
