package com.brabevel.worktool.Activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test helpers for the invoice flow: a rendered invoice picture and waiting on the OCR thread. */
final class InvoiceTestUtil {

    /** An invoice photo: labelled lines in large clear text, one block of lines per item. */
    static void drawInvoice(OutputStream out, String number, String buyer, String... items) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("发票号码: " + number);
        lines.add("开票日期: 2020年05月12日");
        lines.add("购买方名称: " + buyer);
        lines.add("销售方名称: 上海明月贸易有限公司");
        for (int i = 0; i < items.length; i++) {
            lines.add("货物或服务名称: " + items[i]);
            lines.add("规格型号: A" + (i + 4));
            lines.add("单位: 箱");
            lines.add("数量: " + (i + 2));
            lines.add("金额: 300.00");
            lines.add("税率: 13%");
            lines.add("税额: 39.00");
        }
        lines.add("价税合计: 678.00");
        // Each line takes 90 px, plus a 60 px margin. Example: one item gives 4 + 7 + 1 = 12
        // lines, a 1200 × 1140 picture.
        Bitmap bitmap = Bitmap.createBitmap(1200, 90 * lines.size() + 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // 56 px text on 90 px lines with the baseline at 90 × (i + 1), so lines never overlap and
        // the first clears the top edge.
        paint.setTextSize(56);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), 40, 90 * (i + 1), paint);
        }
        // PNG is lossless, so the text keeps sharp edges for the recogniser; the quality value is
        // ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed here, so callers pass a fresh stream and must not use it
        // afterwards.
        out.close();
    }

    /**
     * Registers the app's FileProvider the way the system does, so the camera / crop apps can use its Uris.
     * Its path roots are cached statically, and each test has its own storage folders: forget the old ones.
     */
    static void registerFileProvider(Context context) {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = context.getPackageName() + ".fileprovider";
        // FileProvider refuses to attach unless grantUriPermissions is true.
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    /** Runs the main looper until the condition gives a value (the OCR answer comes from a background thread). */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        // Gives up after 90 s. The main looper is idled each round, so work posted back from the
        // worker thread gets handled.
        long end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Any non-null value other than FALSE ends the wait, so a condition can return either
            // the awaited object or a Boolean.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        // fail throws, so the return below is never reached.
        fail("timed out");
        return null;
    }
}
