package com.brabevel.worktool.Love;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.brabevel.imgsdklibrary.ImagePickerActivity;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDKActivity;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.CamerListBean;
import com.brabevel.worktool.Bean.LoveBean;
import com.brabevel.worktool.Bean.LoveBeanSqlUtil;
import com.brabevel.worktool.Camera.CameraActivity;
import com.brabevel.yyscreencutlibrary.FakeScreen;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddImgListActivityTest {

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
        Glide.tearDown();
    }

    /**
     * A blank picture of the given size, saved in the cache folder. Only its size is checked
     * later.
     */
    public static Uri png(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** YYImgSDK's picker opens the system gallery; the user picks these pictures. */
    public static void pickInGallery(Uri... pictures) {
        YYImgSDKActivity sdk = FakeScreen.start(YYImgSDKActivity.class, FakeScreen.nextStarted(YYImgSDKActivity.class));
        // The SDK screen starts the picker for a result, and the picker starts the gallery for a
        // result.
        ShadowActivity.IntentForResult pick = shadowOf(sdk).getNextStartedActivityForResult();
        ImagePickerActivity picker = FakeScreen.start(ImagePickerActivity.class, pick.intent);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The first picture creates the ClipData, so at least one picture must be passed.
        ClipData clip = ClipData.newRawUri("", pictures[0]);
        for (int i = 1; i < pictures.length; i++) {
            clip.addItem(new ClipData.Item(pictures[i]));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);
        // The picker's result is passed on to the SDK screen, which hands the pictures to whoever
        // started it.
        shadowOf(sdk).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void picturesPickedFromTheGalleryBecomeFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Init runs before the screen writes favourites to the database.
        MyApp.getInstance().startInit();
        AddImgListActivity activity = FakeScreen.start(AddImgListActivity.class, new Intent(app, AddImgListActivity.class).putExtra("type", "pic"));
        pickInGallery(png("a.png", 40, 30), png("b.png", 50, 20));

        assertTrue(activity.isFinishing());
        List<LoveBean> loves = LoveBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, loves.size());
        for (LoveBean love : loves) {
            assertEquals("img", love.getLoveType());
            // Gallery picks are copied into the files folder.
            assertTrue(love.getLoveValue().startsWith(app.getFilesDir().getPath()));
        }
        // The widths tie each row to the pick order: a.png is 40 wide, b.png is 50.
        assertEquals(40, BitmapFactory.decodeFile(loves.get(0).getLoveValue()).getWidth());
        assertEquals(50, BitmapFactory.decodeFile(loves.get(1).getLoveValue()).getWidth());
    }

    @Test
    public void photosFromTheCameraScreenBecomeFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With these granted, the screen starts CameraActivity at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyApp.getInstance().startInit();
        AddImgListActivity activity = FakeScreen.start(AddImgListActivity.class, new Intent(app, AddImgListActivity.class).putExtra("type", "camera"));
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String photo = png("photo.png", 30, 30).getPath();
        // CameraActivity is not run. Its photo list is posted on EventBus instead, and idling
        // delivers it.
        EventBus.getDefault().post(new CamerListBean(Collections.singletonList(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        List<LoveBean> loves = LoveBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, loves.size());
        // A camera photo is stored with its own path and is not copied.
        assertEquals(photo, loves.get(0).getLoveValue());
    }
}
