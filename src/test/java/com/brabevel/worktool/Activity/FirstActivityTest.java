package com.brabevel.worktool.Activity;

import android.app.Dialog;
import android.content.Intent;

import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts with fresh preferences, so the first two see the first-run agreement dialog and
 * the last has to set both flags itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void firstRunAgreementLinksAgreeGuideThenMain() {
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_server).performClick();
        // Each link opens the web screen with its page in the "url" extra; assertWeb also checks
        // that the page really reaches the WebView.
        assertWeb(shadowOf(activity).getNextStartedActivity(), "file:///android_asset/server.html");
        dialog.findViewById(R.id.tv_private).performClick();
        assertWeb(shadowOf(activity).getNextStartedActivity(), "file:///android_asset/private.html");

        // Agreeing clears the first-run flag, records the screen width, opens the guide and closes
        // this screen.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(DataUtil.getFisrtTip(activity));
        assertTrue(MyApp.mWidth > 0);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroduceActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The guide is started with the very intent recorded above, so any extras in it are kept.
        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class, guide).setup().get();
        introduce.findViewById(R.id.id_start).performClick();
        assertTrue(DataUtil.getHasShowGuide(introduce));
        assertEquals(MainActivity.class.getName(), shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelFinishes() {
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancelling leaves the first-run flag set, so the agreement is asked again next time.
        assertTrue(DataUtil.getFisrtTip(activity));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        MyApp app = MyApp.getInstance();
        // Set both flags as they are after a completed first run: agreement accepted and guide
        // seen.
        DataUtil.setFisrtTip(app, false);
        DataUtil.setHasShowGuide(app, true);
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        // Null here means no dialog was shown during this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertWeb(Intent intent, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
    }
}
