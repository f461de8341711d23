package com.brabevel.worktool.Tool.Pdf;

import static com.brabevel.worktool.Tool.Pdf.WordToHtmlFileActivityvTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.ChoseOneImgActivity;
import com.brabevel.yyfilepickerlibrary.core.FilePickerActivity;
import com.bumptech.glide.Glide;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToPngFileActivityTest {
    private File mRoot;

    @Before
    public void setUp() {
        // Granted in setUp because the activity opens the file picker as soon as it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's external storage folder may not exist yet.
        mRoot = Environment.getExternalStorageDirectory();
        mRoot.mkdirs();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * The picker must be limited to "pdf". Its answer carries the path and name as the selectPath
     * and selectFileName extras.
     */
    private PdfToPngFileActivity pickFile(File file) {
        PdfToPngFileActivity activity = Robolectric.buildActivity(PdfToPngFileActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"pdf"}, pick.intent.getStringArrayExtra("fileTypes"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectPath", file.getAbsolutePath()).putExtra("selectFileName", file.getName()));
        return activity;
    }

    @Test
    public void pagesBecomePngsAndTapOpensPicture() throws Exception {
        // PDFBox on Android needs its resource loader set up before documents are built.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        PDDocument document = new PDDocument();
        // One portrait page of 200x300 pt and one landscape page of 300x200 pt. Each has a filled
        // 100x100 square at (20,20).
        for (PDRectangle size : new PDRectangle[]{new PDRectangle(200, 300), new PDRectangle(300, 200)}) {
            PDPage page = new PDPage(size);
            document.addPage(page);
            PDPageContentStream stream = new PDPageContentStream(document, page);
            stream.addRect(20, 20, 100, 100);
            stream.fill();
            stream.close();
        }
        File pdf = new File(mRoot, "book.pdf");
        document.save(pdf);
        document.close();

        PdfToPngFileActivity activity = pickFile(pdf);
        GridView grid = activity.findViewById(R.id.id_gridview);
        // Conversion runs off the main thread; waitUntil polls for up to 20 s.
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseOneImgActivity.class.getName(), open.getComponent().getClassName());
        File first = new File(open.getStringExtra("imgPath"));
        assertEquals(first.getName(), open.getStringExtra("imgName"));
        assertEquals(activity.getFilesDir(), first.getParentFile());
        // Pages are stored in filesDir as ..._1.png, ..._2.png, so the second name is derived from
        // the first.
        assertTrue(first.getName().endsWith("_1.png"));
        File second = new File(first.getParent(), first.getName().replace("_1.png", "_2.png"));

        Bitmap one = BitmapFactory.decodeFile(first.getAbsolutePath());
        Bitmap two = BitmapFactory.decodeFile(second.getAbsolutePath());
        // Rendered at one pixel per point: 200x300 pt becomes 200x300 px.
        assertEquals(200, one.getWidth());
        assertEquals(300, one.getHeight());
        assertEquals(300, two.getWidth());
        assertEquals(200, two.getHeight());
        // the filled square is drawn (PDF y runs up from the bottom), the rest stays white
        assertEquals(0xFF000000, one.getPixel(70, 300 - 70));
        // (170,30) lies right of the square's edge at x 120, in rows it never covers.
        assertEquals(0xFFFFFFFF, one.getPixel(170, 30));
    }

    @Test
    public void fileThatIsNotPdfGivesErrorMessage() throws Exception {
        File fake = new File(mRoot, "fake.pdf");
        // Text bytes behind a .pdf name: loading fails, a toast is shown and the grid gets no
        // adapter.
        Files.write(fake.toPath(), "just some text".getBytes(StandardCharsets.UTF_8));
        PdfToPngFileActivity activity = pickFile(fake);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("转换失败，请选择PDF文件！", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) activity.findViewById(R.id.id_gridview)).getAdapter());
    }
}
