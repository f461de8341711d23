package com.brabevel.worktool.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.brabevel.worktool.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebToPngActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The address dialog's view is the EditText; its positive button submits the address, and
     * idle() runs the work that follows.
     */
    private void enterAddress(String url) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageBecomesPngAndIsShared() throws Exception {
        File page = tmp.newFile("page.html");
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("<html><body><h1>网页转图片</h1></body></html>".getBytes("UTF-8"));
        }
        // The address dialog opens as the activity starts, so enterAddress can be called right
        // after setup.
        WebToPngActivity activity = Robolectric.setupActivity(WebToPngActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.id_webview);
        // Lets layout measure the WebView before its frame is set below.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's stand-in WebView provider drops setFrame(): give the WebView the frame its layout measured
        webView.setRight(webView.getMeasuredWidth());
        webView.setBottom(webView.getMeasuredHeight());
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();

        enterAddress(Uri.fromFile(page).toString());

        assertEquals(Uri.fromFile(page).toString(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_img).getVisibility());
        activity.findViewById(R.id.id_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through the app's FileProvider rather than as a file: URI.
        assertEquals("com.brabevel.worktool.fileprovider", uri.getAuthority());

        // The URI's last segment names the file directly under getFilesDir().
        File png = new File(activity.getFilesDir(), uri.getLastPathSegment());
        assertTrue(png.getName().endsWith(".png"));
        Bitmap bitmap = BitmapFactory.decodeFile(png.getAbsolutePath());
        // The check for positive size comes first, so the size comparison below cannot pass on an
        // empty frame.
        assertTrue(webView.getWidth() > 0 && webView.getHeight() > 0);
        // The PNG has exactly the WebView's width and height.
        assertEquals(webView.getWidth(), bitmap.getWidth());
        assertEquals(webView.getHeight(), bitmap.getHeight());
    }

    @Test
    public void emptyAddressIsRefused() {
        WebToPngActivity activity = Robolectric.setupActivity(WebToPngActivity.class);
        // An address of only spaces counts as empty and nothing is loaded.
        enterAddress("  ");
        assertEquals("网址不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.id_webview)).getLastLoadedUrl());
    }
}
