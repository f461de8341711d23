package com.brabevel.worktool.Tool.Pdf;

import static com.brabevel.worktool.Tool.Pdf.WordToHtmlFileActivityvTest.waitUntil;
import static com.brabevel.worktool.Tool.Pdf.WordToHtmlFileActivityvTest.writeDocx;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.brabevel.yyfilepickerlibrary.core.FilePickerActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordToPdfFileActivityvTest {
    private File mRoot;

    @Before
    public void setUp() {
        // The picked file lies in external storage, so read and write access are granted before
        // any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mRoot = Environment.getExternalStorageDirectory();
        mRoot.mkdirs();
    }

    @Test
    public void pickedDocxBecomesPdfWithItsText() throws Exception {
        StringBuilder longText = new StringBuilder();
        // Thirty words of about six characters each give a paragraph of roughly 200 characters,
        // long enough that it has to wrap on the page.
        for (int i = 0; i < 30; i++) {
            longText.append("word").append(i).append(' ');
        }
        File docx = writeDocx(new File(mRoot, "report.docx"), "Quarterly report", "Hello 你好，世界！ 2026", longText.toString().trim());
        // the host's copy of the device fonts, where DroidSansFallback.ttf writes the Chinese
        PDFUtils.FONT_DIR = System.getProperty("robolectric.nativeruntime.fontdir");

        // setup() runs onCreate, which has already asked for the file picker by the time get()
        // returns.
        WordToPdfFileActivityv activity = Robolectric.buildActivity(WordToPdfFileActivityv.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"doc", "docx"}, pick.intent.getStringArrayExtra("fileTypes"));

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectPath", docx.getAbsolutePath()).putExtra("selectFileName", "report.docx"));
        // The conversion is not done when the result arrives, so the test waits for the dialog
        // that reports the output.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The dialog message carries the output path after its first line break; everything after
        // the first '\n' is taken as the path.
        File pdf = new File(message.substring(message.indexOf('\n') + 1));
        assertEquals(activity.getFilesDir(), pdf.getParentFile());

        PDDocument document = PDDocument.load(pdf);
        String text = new PDFTextStripper().getText(document);
        document.close();
        assertTrue(text, text.startsWith("Quarterly report"));
        assertTrue(text, text.contains("\nHello 你好，世界！ 2026"));
        // the long paragraph is wrapped onto more than one line, every word kept
        assertTrue(text, text.replaceAll("\\s+", " ").contains(longText.toString().trim()));
        // The title, the greeting and the paragraph give at least three lines.
        assertTrue(text, text.trim().split("\\r?\\n").length > 2);
    }

    @Test
    public void fileThatIsNotWordGivesErrorMessage() throws Exception {
        File fake = new File(mRoot, "fake.docx");
        // Plain text under a .docx name, so the extension alone must not be enough to pass.
        Files.write(fake.toPath(), "just some text".getBytes(StandardCharsets.UTF_8));
        WordToPdfFileActivityv activity = Robolectric.buildActivity(WordToPdfFileActivityv.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();

        // Only selectPath is sent here; the error path does not need selectFileName.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("selectPath", fake.getAbsolutePath()));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("读取失败，请选择Word文件！", ShadowToast.getTextOfLatestToast());
        // A file that cannot be read produces a toast only, never the result dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
