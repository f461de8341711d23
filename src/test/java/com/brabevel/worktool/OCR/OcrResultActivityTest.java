package com.brabevel.worktool.OCR;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OcrResultActivityTest {

    @Test
    public void showsTheTextAndCopiesIt() {
        // Set before setup: the screen shows this static value when it is created. The trailing
        // newline lets the copy assert check that copying trims it.
        DataUtil.OCRResult = "HELLO 2026\n你好\n";
        OcrResultActivity activity = Robolectric.buildActivity(OcrResultActivity.class).setup().get();
        assertEquals(DataUtil.OCRResult, ((EditText) activity.findViewById(R.id.id_result)).getText().toString());

        activity.findViewById(R.id.tb_tv_menu).performClick();
        // Runs work posted by the click before the clipboard and the toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Same text as above without the final newline, so the copy is trimmed.
        assertEquals("HELLO 2026\n你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }
}
