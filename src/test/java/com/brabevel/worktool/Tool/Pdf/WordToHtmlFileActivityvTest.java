package com.brabevel.worktool.Tool.Pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.worktool.R;
import com.brabevel.yyfilepickerlibrary.core.FilePickerActivity;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WordToHtmlFileActivityvTest {
    private File mRoot;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Files written under this root are what the file browser lists.
        mRoot = Environment.getExternalStorageDirectory();
        mRoot.mkdirs();
    }

    /**
     * One paragraph with a single run per string. Returns the same file after writing.
     */
    static File writeDocx(File file, String... paragraphs) throws Exception {
        XWPFDocument document = new XWPFDocument();
        for (String text : paragraphs) {
            document.createParagraph().createRun().setText(text);
        }
        FileOutputStream out = new FileOutputStream(file);
        document.write(out);
        out.close();
        return file;
    }

    /**
     * Polls every 20 ms for up to 20 s, idling the main looper between checks. On timeout it
     * returns quietly and the next assert fails.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Adapter items read as strings; the picker's items are expected to be Strings.
     */
    static List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            rows.add((String) listView.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void pickedDocxBecomesHtml() throws Exception {
        File folder = new File(mRoot, "Documents");
        folder.mkdirs();
        File docx = writeDocx(new File(folder, "notes.docx"), "Hello Word", "Tom & <Jerry>");
        // Decoys: a picture, an upper-case .DOC, and a text file in the root.
        new File(folder, "photo.png").createNewFile();
        new File(folder, "old.DOC").createNewFile();
        new File(mRoot, "readme.txt").createNewFile();

        WordToHtmlFileActivityv activity = Robolectric.buildActivity(WordToHtmlFileActivityv.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started for a result with request code 1000.
        assertEquals(1000, pick.requestCode);

        // the browser lists folders and the Word files only
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        ListView listView = picker.findViewById(R.id.id_listview);
        // Folders are listed with a trailing slash.
        assertTrue(rows(listView).contains("Documents/"));
        assertFalse(rows(listView).contains("readme.txt"));
        shadowOf(listView).performItemClick(rows(listView).indexOf("Documents/"));
        assertEquals(folder.getAbsolutePath(), ((TextView) picker.findViewById(R.id.id_path)).getText().toString());
        // Inside a folder the first row is the up entry. Extension matching ignores case, so
        // old.DOC is listed and photo.png is not.
        assertEquals(Arrays.asList("../ 上一级", "notes.docx", "old.DOC"), rows(listView));
        // Row 1 is notes.docx.
        shadowOf(listView).performItemClick(1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(docx.getAbsolutePath(), result.getStringExtra("selectPath"));
        assertEquals("notes.docx", result.getStringExtra("selectFileName"));

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The dialog message holds the output path after its first newline.
        String htmlPath = message.substring(message.indexOf('\n') + 1);
        File html = new File(htmlPath);
        assertEquals(activity.getFilesDir(), html.getParentFile());
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<p>Hello Word</p>"));
        // &, < and > in the Word text must come out as HTML entities.
        assertTrue(text, text.contains("<p>Tom &amp; &lt;Jerry&gt;</p>"));
    }

    @Test
    public void fileThatIsNotWordGivesErrorMessage() throws Exception {
        File fake = new File(mRoot, "fake.doc");
        Files.write(fake.toPath(), "just some text".getBytes(StandardCharsets.UTF_8));
        WordToHtmlFileActivityv activity = Robolectric.buildActivity(WordToHtmlFileActivityv.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();

        // Only selectPath is given, without a file name.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("selectPath", fake.getAbsolutePath()));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("转换失败，请选择Word文件！", ShadowToast.getTextOfLatestToast());
        // On failure there is no result dialog and the activity stays open.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
