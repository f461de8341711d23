package com.brabevel.worktool.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.worktool.Activity.MainActivity;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Double.ChosePngActivity;
import com.brabevel.worktool.Double.DoubleEnum;
import com.brabevel.worktool.Love.AddImgListActivityTest;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.yyscreencutlibrary.FakeScreen;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Double tab: configuring OpenWeb / OpenAPP / OpenPng, and the floating-ball switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Tab tab = new Tab();

    /** The Double tab of MainActivity. */
    public static class Tab {
        private final MainActivity activity;

        public Tab() {
            // The app's init runs before MainActivity is built.
            MyApp.getInstance().startInit();
            activity = Robolectric.setupActivity(MainActivity.class);
            // MainActivity opens on the tools tab, so the Double tab has to be clicked.
            activity.findViewById(R.id.id_bt_double).performClick();
        }

        public View find(int id) {
            return activity.findViewById(id);
        }

        /** The list row of an action. */
        public View row(DoubleEnum doubleEnum) {
            ListView listView = (ListView) find(R.id.id_listview);
            // Each call builds a new row (no convertView) at the enum's ordinal, so the list order
            // must match DoubleEnum.
            return listView.getAdapter().getView(doubleEnum.ordinal(), null, listView);
        }

        /** Taps the row's start button. */
        public void start(DoubleEnum doubleEnum) {
            row(doubleEnum).findViewById(R.id.id_start).performClick();
        }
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
        // Idling after each click lets the next click reach the switch.
        idle();
    }

    private Uri nextStartedData() {
        return shadowOf(app).getNextStartedActivity().getData();
    }

    @Test
    public void openWebAsksForTheAddressThenOpensIt() {
        tab.start(DoubleEnum.OpenWeb);
        // With no address stored yet, the first start asks for one and opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        answerEdit("https://example.com/page");
        assertEquals("https://example.com/page", DataUtil.getDoubleValue(app, "OpenWeb"));

        tab.start(DoubleEnum.OpenWeb);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/page"), view.getData());
    }

    private void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        // The label shown in the app list comes from nonLocalizedLabel, so applicationInfo must be
        // set.
        packageInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // Without a MAIN/LAUNCHER activity the package has no launch intent, and the last start in
        // the test would have no component.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void openAppChoosesAnInstalledAppBySearchThenLaunchesIt() throws Exception {
        installApp("com.example.notes", "记事本");
        installApp("com.example.music", "音乐");
        tab.start(DoubleEnum.OpenAPP);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.id_gridview);
        // The app list fills the grid later, not during the tap.
        FakeScreen.waitUntil(() -> grid.getAdapter() != null);
        ((EditText) dialog.findViewById(R.id.id_search_edit)).setText("记事");
        // "记事" matches only the notes label.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("com.example.notes", DataUtil.getDoubleValue(app, "OpenAPP"));

        tab.start(DoubleEnum.OpenAPP);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void openPngStoresThePickedPictureAndShowsIt() throws Exception {
        // With storage already granted, the picker opens without stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.start(DoubleEnum.OpenPng);
        ChosePngActivity chose = FakeScreen.start(ChosePngActivity.class, FakeScreen.nextStarted(ChosePngActivity.class));
        AddImgListActivityTest.pickInGallery(AddImgListActivityTest.png("photo.png", 90, 60));
        //标题栏"保存"
        chose.findViewById(R.id.tb_tv_menu).performClick();
        assertTrue(chose.isFinishing());
        String saved = DataUtil.getDoubleValue(app, "OpenPng");
        // The picked picture is copied into the files folder and not kept as the cache Uri.
        assertTrue(saved, saved.startsWith(app.getFilesDir().getPath()));

        tab.start(DoubleEnum.OpenPng);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The picture dialog's only content is the ImageView. Its 90x60 size is the picked photo's
        // size.
        ImageView image = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(90, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
    }

    @Test
    public void openPngWithoutAPictureAsksForOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.start(DoubleEnum.OpenPng);
        ChosePngActivity chose = FakeScreen.start(ChosePngActivity.class, FakeScreen.nextStarted(ChosePngActivity.class));
        for (int id : new int[]{R.id.id_rotate, R.id.id_cut, R.id.tb_tv_menu}) {
            // The toast is reset each round, so every button must show the message on its own.
            ShadowToast.reset();
            chose.findViewById(id).performClick();
            idle();
            assertEquals("请先选择图片！", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(chose.isFinishing());
    }

    @Test
    public void leavingTheTabUnregistersItFromEventBus() {
        // The fragment stays registered only while its tab is shown.
        Object fragment = tab.activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment);
        assertTrue(EventBus.getDefault().isRegistered(fragment));
        tab.find(R.id.id_bt_tool).performClick();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        tab.find(R.id.id_bt_double).performClick();
        assertTrue(EventBus.getDefault().isRegistered(fragment));
    }

    /** The floating ball: the one TextView window. */
    private List<View> balls() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Other windows, such as dialogs, are listed too. Only the ball is a TextView.
        return windowManager.getViews().stream().filter(view -> view instanceof TextView).collect(Collectors.toList());
    }

    @Test
    public void switchWithoutOverlayPermissionStaysOffAndOpensTheSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        clickSwitch();
        assertFalse(((SwitchCompat) tab.find(R.id.id_switch)).isChecked());
        assertFalse(DataUtil.getUseDoubleLauncher(app));
        assertEquals("请先打开悬浮球权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, balls().size());
    }

    private static void doubleTap(View view) {
        // Two 50 ms taps at (10,10), with their downs 150 ms apart. Times are taken from
        // uptimeMillis so they match the looper clock.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void floatingBallRunsTheChosenActionOnDoubleTap() {
        ShadowSettings.setCanDrawOverlays(true);
        // The stored position must be set before the switch is turned on. The ball's window params
        // are checked against it below.
        DataUtil.setFloatX(app, 40);
        DataUtil.setFloatY(app, 120);
        //选中"打开某个网页"
        tab.row(DoubleEnum.OpenWeb).performClick();
        answerEdit("https://example.com/ball");
        clickSwitch();
        assertTrue(DataUtil.getUseDoubleLauncher(app));
        assertEquals(View.VISIBLE, tab.find(R.id.id_mm_layout).getVisibility());
        // Exactly one TextView window is expected while the switch is on.
        View ball = balls().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(40, params.x);
        assertEquals(120, params.y);
        doubleTap(ball);
        assertEquals(Uri.parse("https://example.com/ball"), nextStartedData());

        //再选中"全屏截图"：双击时先选择执行哪一个
        tab.row(DoubleEnum.FullCut).performClick();
        doubleTap(ball);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // With two actions chosen, a double tap asks which one to run instead of running one.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        // As the assertion shows, item 1 leads to the web address.
        shadowOf(menu).clickOnItem(1);
        assertEquals(Uri.parse("https://example.com/ball"), nextStartedData());

        clickSwitch();
        assertFalse(DataUtil.getUseDoubleLauncher(app));
        // Turning the switch off removes the ball's window.
        assertEquals(0, balls().size());
    }
}
