package com.brabevel.worktool.Activity;

import static com.brabevel.worktool.Activity.InvoiceTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.baidubce.aip.InvoiceServer;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.Camera.CameraActivity;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImgListActivityTest {
    private Application mApp;
    private InvoiceServer mServer;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyApp.getInstance().startInit();
        // the camera app writes through the FileProvider Uri it is given
        InvoiceTestUtil.registerFileProvider(mApp);
        // Both clients are registered, so the token request succeeds for every photo.
        mServer = new InvoiceServer()
                .addClient("YOUR_API_KEY_1", "YOUR_SECRET_KEY_1")
                .addClient("YOUR_API_KEY_2", "YOUR_SECRET_KEY_2");
        // The host is static, so it is pointed at this test's server before anything is
        // recognised.
        AuthService.HOST = mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
        Glide.tearDown();
    }

    @Test
    public void twoPhotosAreRecognisedOneAfterAnotherAndBothMarked() throws Exception {
        Intent intent = new Intent(mApp, ImgListActivity.class).putExtra("type", "camera");
        final ImgListActivity list = Robolectric.buildActivity(ImgListActivity.class, intent).setup().get();
        // In camera mode the list screen opens the camera screen straight away.
        Intent cameraScreen = shadowOf(list).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), cameraScreen.getComponent().getClassName());

        // the camera screen: two photos, then back out of the camera
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraScreen).setup().get();
        for (String number : new String[]{"04410001", "04410002"}) {
            // Each capture asks for a result with an output Uri. The photo is drawn into that Uri
            // and the result carries no data, as with a real camera app.
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            InvoiceTestUtil.drawInvoice(mApp.getContentResolver().openOutputStream(output), number, "北京星光科技有限公司", "打印纸");
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        }
        // After the second photo the camera screen asks again; cancelling that request ends it.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());

        final GridView grid = (GridView) list.findViewById(R.id.id_gridview);
        // One grid item per photo.
        assertEquals(2, grid.getAdapter().getCount());
        list.findViewById(R.id.id_ocr).performClick();
        // Recognition runs off the main thread; wait up to 90 s for the completion toast.
        waitFor(() -> "识别完成！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
        // Records are saved in capture order, one photo after another.
        assertEquals("04410001", HistoryBeanSqlUtil.getInstance().searchAll().get(0).getCodeID());
        assertEquals("04410002", HistoryBeanSqlUtil.getInstance().searchAll().get(1).getCodeID());
        for (int i = 0; i < 2; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            // Each item ends with its result mark shown and its progress hidden.
            assertEquals(View.VISIBLE, item.findViewById(R.id.id_result).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.id_progress).getVisibility());
        }
    }
}
