package com.brabevel.worktool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.brabevel.worktool.Activity.FirstActivity;
import com.brabevel.worktool.Activity.IntroduceActivity;
import com.brabevel.worktool.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): starts the app the way the launcher does,
 * agrees, passes the guide, opens each tab and writes a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launcher intent is used rather than a bare class, so FirstActivity starts with what
        // the launcher would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        save(first.getWindow().getDecorView(), "1-splash");
        // The agreement is the newest dialog once FirstActivity's setup has run.
        View agreement = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        save(agreement, "2-agreement");
        // Agreeing starts the guide, and the guide is built below from the intent that was
        // started.
        agreement.findViewById(R.id.tv_sure).performClick();

        // Each screen is built from the intent the previous screen started, so its extras carry
        // over.
        IntroduceActivity guide = Robolectric.buildActivity(IntroduceActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        save(guide.getWindow().getDecorView(), "3-guide");
        guide.findViewById(R.id.id_start).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        save(main.getWindow().getDecorView(), "4-main-tools");
        main.findViewById(R.id.id_bt_double).performClick();
        save(main.getWindow().getDecorView(), "5-main-quick-actions");
        main.findViewById(R.id.id_bt_setting).performClick();
        save(main.getWindow().getDecorView(), "6-main-settings");
    }

    private void save(View view, String name) throws Exception {
        Thread.sleep(500); //Glide loads the list pictures on its own threads
        // Runs the work posted to the main thread, including Glide's results, before drawing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A dialog's decor view can still be 0 wide here, and createBitmap refuses a 0 size. It is
        // laid out within a 1080x1920 screen instead.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without the white background, parts the views leave undrawn would be transparent in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File("target/screens/" + name + ".png");
        // The folder is created on the first save and is left as it is after that.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
