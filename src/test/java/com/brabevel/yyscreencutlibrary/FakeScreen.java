package com.brabevel.yyscreencutlibrary;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.brabevel.yyscreencutlibrary.Core.CaptureScreenService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's screen. A granted MediaProjection mirrors the screen into the virtual display's surface:
 * this shadow draws {@link #screen} (the picture a test puts on the screen; null: none) into it as the display's
 * first frame; {@link #refreshLater(long)} draws one more frame, as a changing screen does.
 */
@Implements(MediaProjection.class)
public class FakeScreen {
    /**
     * Static, so it persists between tests until it is replaced.
     */
    public static Bitmap screen;
    /**
     * The surface of the latest virtual display; refreshLater() draws into it.
     */
    private static Surface sSurface;
    /**
     * Frames drawn into each surface and not yet taken by acquireLatestImage(). It is read and
     * written only under the FakeScreen.class lock.
     */
    private static final Map<Surface, Integer> FRAMES = new HashMap<>();
    /**
     * Controllers made by start(), oldest first.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                  final Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        sSurface = surface;
        // The first frame is posted rather than drawn here, so it reaches the surface only after
        // the display has been returned to the app.
        new Handler(Looper.getMainLooper()).post(() -> draw(surface));
        DisplayManager displayManager = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE);
        return displayManager.createVirtualDisplay(name, width, height, dpi, surface, 0);
    }

    /** A white 320x470 screen (Robolectric's display size) with one coloured rectangle. */
    public static Bitmap show(Rect rect, int color) {
        screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(screen).drawRect(rect, paint);
        return screen;
    }

    /** The screen shows a new frame a little later (while the app waits for it). */
    public static void refreshLater(final long millis) {
        // A separate thread, so the frame arrives while the main thread is busy waiting. If the
        // thread is interrupted, no frame is drawn.
        new Thread(() -> {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                return;
            }
            draw(sSurface);
        }).start();
    }

    /**
     * Synchronized on FakeScreen.class, the same lock FrameReader takes, so a frame and its count
     * are always seen together.
     */
    private static synchronized void draw(Surface surface) {
        if (screen == null) {
            return; // a screen showing nothing yet: no frame reaches the surface
        }
        Canvas canvas = surface.lockHardwareCanvas();
        // The picture is scaled to fill the whole surface, whatever the surface's size.
        canvas.drawBitmap(screen, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        surface.unlockCanvasAndPost(canvas);
        FRAMES.put(surface, FRAMES.containsKey(surface) ? FRAMES.get(surface) + 1 : 1);
    }

    /**
     * The native ImageReader here hands the last frame out again instead of answering "no new frame",
     * so acquireLatestImage() never ends for maxImages above 1: count the frames the screen delivered to its surface.
     */
    @Implements(value = ImageReader.class, callNativeMethodsByDefault = true)
    public static class FrameReader extends ShadowNativeImageReader {
        @Implementation
        protected Image acquireLatestImage() {
            synchronized (FakeScreen.class) {
                // The shadowed ImageReader, read from the shadow's field.
                ImageReader reader = ReflectionHelpers.getField(this, "realImageReader");
                // remove() consumes the count. With no new frames it is null and the method
                // answers null.
                Integer frames = FRAMES.remove(reader.getSurface());
                Image image = null;
                // Takes one image per delivered frame and closes all but the last, so the reader's
                // images are not used up. With 3 frames, 3 are taken, 2 are closed and the third
                // is returned.
                for (int i = 0; frames != null && i < frames; i++) {
                    if (image != null) {
                        image.close();
                    }
                    image = reader.acquireNextImage();
                }
                return image;
            }
        }
    }

    /** What the system's capture-consent screen answers when the user taps "start now": the projection token. */
    public static Intent grant() {
        Bundle extras = new Bundle();
        // The projection token under the key the framework reads from the consent result.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        return new Intent().putExtras(extras);
    }

    /** The user answers the capture-consent screen the activity asked for. */
    public static void answerConsent(Activity activity, boolean allow) {
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // A refusal returns RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(consent.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, allow ? grant() : null);
    }

    /** The system starts the foreground service the activity asked for. */
    public static <T extends Service> T runStartedService(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** YYScreenCutActivity's capture: the consent screen (first time only), the foreground service, the picture. */
    public static void capture(Activity cutActivity, boolean askConsent) {
        if (askConsent) {
            answerConsent(cutActivity, true);
        }
        // Looper time, not wall time: the request for the service is made within the first 500 ms,
        // and the picture arrives within the next 1000 ms.
        idleFor(500);
        runStartedService(CaptureScreenService.class);
        idleFor(1000);
    }

    /** Starts the activity as the system does, ending the finished ones first (destroyAll() ends the rest). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("not started: " + type.getName(), intent);
        // Walks backwards so that remove(i) does not shift entries not yet visited.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (STARTED.get(i).get().isFinishing()) {
                STARTED.remove(i).pause().stop().destroy();
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** The next activity the app started of this type (the consent screen and others are passed over). */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent;
        // Every intent read here is used up, including the ones skipped, so a later call will not
        // see them.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Lets the app work until it starts an activity of this type. */
    public static Intent waitForStarted(final Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda hand out the intent it found.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(type)) != null);
        return started[0];
    }

    /** Ends the started activities: they unregister from EventBus, which outlives a test. */
    public static void destroyAll() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        FRAMES.clear();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and background tasks run until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 600 passes with a 25 ms sleep each: about 15 s of wall time, plus the time idle() takes.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    public static void drag(View view, float x, float y, float toX, float toY) {
        // Down at 0 ms, one move at 10 ms and up at 20 ms, so the view sees only the start and end
        // points.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    public static void tap(View view, float x, float y) {
        // A tap is a drag that does not move.
        drag(view, x, y, x, y);
    }
}
