package com.brabevel.worktool.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.brabevel.imgsdklibrary.ImagePickerActivity;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDKActivity;
import com.brabevel.worktool.Double.ChosePngActivity;
import com.brabevel.worktool.Double.DoubleEnum;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.yyscreencutlibrary.FakeScreen;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Double tab: configuring OpenWeb / OpenAPP / OpenPng, and the floating-ball switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleFragmentTest {
    private Application app;
    private DoubleTab tab;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tab = new DoubleTab();
    }

    @After
    public void tearDown() {
        FakeScreen.destroyAll();
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the address dialog and confirms. */
    private static void answerEdit(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The switch is bound with ButterKnife, whose click listener waits for the looper between two clicks. */
    private void clickSwitch() {
        tab.find(R.id.id_switch).performClick();
        idle();
    }

    @Test
    public void openWebAsksForTheAddressThenOpensIt() {
        tab.start(DoubleEnum.OpenWeb);
        idle();
        assertEquals("请先配置网址！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, FakeScreen.nextStarted(Activity.class));
        answerEdit("https://example.com/page");
        assertEquals("https://example.com/page", DataUtil.getDoubleValue(app, "OpenWeb"));

        tab.start(DoubleEnum.OpenWeb);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/page"), view.getData());
    }

    @Test
    public void openAppChoosesAnInstalledAppBySearchThenLaunchesIt() throws Exception {
        installApp("com.example.notes", "记事本");
        installApp("com.example.music", "音乐");
        tab.start(DoubleEnum.OpenAPP);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final GridView grid = (GridView) dialog.findViewById(R.id.id_gridview);
        FakeScreen.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        ((EditText) dialog.findViewById(R.id.id_search_edit)).setText("记事");
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("com.example.notes", DataUtil.getDoubleValue(app, "OpenAPP"));

        tab.start(DoubleEnum.OpenAPP);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), launch.getComponent());
    }

    private void installApp(String packageName, String label) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        activityInfo.exported = true;
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcherFilter());
    }

    private static android.content.IntentFilter launcherFilter() {
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    @Test
    public void openPngStoresThePickedPictureAndShowsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        tab.start(DoubleEnum.OpenPng);
        ChosePngActivity chose = FakeScreen.start(ChosePngActivity.class, FakeScreen.nextStarted(ChosePngActivity.class));
        YYImgSDKActivity sdk = FakeScreen.start(YYImgSDKActivity.class, FakeScreen.nextStarted(YYImgSDKActivity.class));
        ShadowActivity.IntentForResult pick = shadowOf(sdk).getNextStartedActivityForResult();
        ImagePickerActivity picker = FakeScreen.start(ImagePickerActivity.class, pick.intent);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(sdk).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        chose.findViewById(R.id.tb_tv_menu).performClick();
        assertTrue(chose.isFinishing());
        String saved = DataUtil.getDoubleValue(app, "OpenPng");
        assertTrue(saved, saved.startsWith(app.getFilesDir().getPath()));

        tab.start(DoubleEnum.OpenPng);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        ImageView image = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(90, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
    }

    private List<ImageView> balls() {
        ShadowWindowManagerImpl windowManager = Shadow.extract((WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE));
        List<ImageView> balls = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            if (view instanceof ImageView) {
                balls.add((ImageView) view);
            }
        }
        return balls;
    }

    @Test
    public void switchWithoutOverlayPermissionStaysOffAndOpensTheSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        SwitchCompat switchView = (SwitchCompat) tab.find(R.id.id_switch);
        clickSwitch();
        assertFalse(switchView.isChecked());
        assertFalse(DataUtil.getUseDoubleLauncher(app));
        assertEquals("请先打开悬浮球权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, balls().size());
    }

    private static void doubleTap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void floatingBallRunsTheChosenActionOnDoubleTap() {
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setFloatX(app, 40);
        DataUtil.setFloatY(app, 120);
        //选中"打开某个网页"
        tab.row(DoubleEnum.OpenWeb).performClick();
        answerEdit("https://example.com/ball");
        clickSwitch();
        assertTrue(DataUtil.getUseDoubleLauncher(app));
        assertEquals(View.VISIBLE, tab.find(R.id.id_mm_layout).getVisibility());
        assertEquals(1, balls().size());
        ImageView ball = balls().get(0);
        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(40, params.x);
        assertEquals(120, params.y);

        doubleTap(ball);
        assertEquals(Uri.parse("https://example.com/ball"), shadowOf(app).getNextStartedActivity().getData());

        //再选中"全屏截图"：双击时先选择要执行哪一个
        tab.row(DoubleEnum.FullCut).performClick();
        doubleTap(ball);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(1);
        assertEquals(Uri.parse("https://example.com/ball"), shadowOf(app).getNextStartedActivity().getData());

        clickSwitch();
        assertFalse(DataUtil.getUseDoubleLauncher(app));
        assertEquals(0, balls().size());
    }
}
