package com.brabevel.worktool.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Fragment.DoubleFragment;
import com.brabevel.worktool.Fragment.SettingFragment;
import com.brabevel.worktool.Fragment.ToolFragment;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.PhoneUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity mActivity;

    @Before
    public void setUp() {
        MyApp.getInstance().startInit();
        mActivity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void tabsShowToolsQuickActionsAndSettings() {
        // The tool tab shows first with six entries; the quick-action tab reuses the same list id
        // with ten.
        assertEquals(6, ((ListView) mActivity.findViewById(R.id.id_listview)).getAdapter().getCount());
        mActivity.findViewById(R.id.id_bt_double).performClick();
        assertEquals(10, ((ListView) mActivity.findViewById(R.id.id_listview)).getAdapter().getCount());
        mActivity.findViewById(R.id.id_bt_setting).performClick();
        assertTrue(mActivity.findViewById(R.id.id_bt_exit).isShown());
    }

    @Test
    public void settingsCopyMailMarketPermissionAndExit() {
        mActivity.findViewById(R.id.id_bt_setting).performClick();

        mActivity.findViewById(R.id.id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the value from PhoneUtil.getIMEI on the clipboard.
        assertEquals(PhoneUtil.getIMEI(mActivity), clipboard.getText().toString());

        mActivity.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("意见反馈 版本：1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        mActivity.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.brabevel.worktool", shadowOf(mActivity).getNextStartedActivity().getDataString());

        mActivity.findViewById(R.id.id_permission).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        mActivity.findViewById(R.id.id_bt_exit).performClick();
        // Exit asks first; the screen finishes only after the positive button and a looper run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void tabsRebuiltByTheSystemShowTheirViews() {
        //系统重建页面时用无参构造创建Fragment
        for (Class<?> type : new Class<?>[]{ToolFragment.class, DoubleFragment.class, SettingFragment.class}) {
            // instantiate needs a public no-argument constructor, as when the system restores a
            // tab; a fragment without one throws here.
            Fragment fragment = Fragment.instantiate(mActivity, type.getName());
            // commitNow makes the view exist before it is checked.
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.id_fragment, fragment).commitNow();
            assertTrue(fragment.getView().isShown());
        }
    }
}
