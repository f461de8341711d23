package com.brabevel.worktool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.HistoryBean;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ExcelUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerActivity;
import com.bumptech.glide.Glide;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/**
 * Every test gets a fresh database holding only the two invoices added in setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private HistoryActivity mActivity;
    private ListView mList;

    /**
     * Stores one invoice with one entry per item in each of the seven item lists. Only the names
     * vary; every other column is "1". Example: two items give seven two-element lists.
     */
    private static void addInvoice(String img, String number, String buyer, String... items) {
        String result = "{\"words_result\":{\"InvoiceNum\":\"" + number + "\",\"PurchaserName\":\"" + buyer + "\"}}";
        String[] rows = new String[items.length];
        Arrays.fill(rows, "1");
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, img, result, number, "2020年05月12日", buyer,
                "上海明月贸易有限公司", Arrays.asList(items), Arrays.asList(rows), Arrays.asList(rows), Arrays.asList(rows),
                Arrays.asList(rows), Arrays.asList(rows), Arrays.asList(rows), "678.00", "2020-05-12 10:00:00"));
    }

    @Before
    public void setUp() {
        // Initialise the app before any record is stored or the screen reads them.
        MyApp.getInstance().startInit();
        addInvoice("/sdcard/Accounting/1.jpg", "04410001", "北京星光科技有限公司", "打印纸", "墨盒");
        // Added last, so it is listed first: the list shows the newest record at the top.
        addInvoice("/sdcard/Accounting/2.jpg", "04410002", "上海明月贸易有限公司", "订书机");
        mActivity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        mList = (ListView) mActivity.findViewById(R.id.id_listview);
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; tearing it down keeps it from carrying over into
        // the next test.
        Glide.tearDown();
    }

    private View item(int position) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so no layout
        // pass is needed.
        return mList.getAdapter().getView(position, null, mList);
    }

    private void confirm() {
        // Idle once so the confirmation dialog is up, and again after the positive button so its
        // work has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchHighlightsTheWordInRed() {
        assertEquals(2, mList.getAdapter().getCount());
        assertEquals("04410002", ((TextView) item(0).findViewById(R.id.id_name)).getText().toString());

        mActivity.findViewById(R.id.tb_iv_menu).performClick();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.id_search_layout).getVisibility());
        ((EditText) mActivity.findViewById(R.id.id_search_edit)).setText("星光");

        // Typing filters at once: only the invoice whose buyer contains the word remains.
        assertEquals(1, mList.getAdapter().getCount());
        Spanned detail = (Spanned) ((TextView) item(0).findViewById(R.id.id_detail)).getText();
        assertEquals("北京星光科技有限公司", detail.toString());
        // The match is coloured opaque red (0xFFFF0000) over exactly the typed word.
        ForegroundColorSpan red = detail.getSpans(0, detail.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals("星光", detail.subSequence(detail.getSpanStart(red), detail.getSpanEnd(red)).toString());
    }

    @Test
    public void deleteOneThenAllAfterTheConfirm() {
        // Row 0 is the newer invoice 04410002, so only 04410001 may remain.
        item(0).findViewById(R.id.id_del).performClick();
        confirm();
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("04410001", HistoryBeanSqlUtil.getInstance().searchAll().get(0).getCodeID());
        assertEquals(1, mList.getAdapter().getCount());

        // Delete-all also waits for the confirmation, and the empty view shows once the list is
        // empty.
        mActivity.findViewById(R.id.id_delall).performClick();
        confirm();
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void exportWritesOneRowPerItem() throws Exception {
        // With both storage permissions already granted, the export runs without the permission
        // screen.
        shadowOf(MyApp.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mActivity.findViewById(R.id.id_excel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one .xls is expected in the AAA folder, so the folder must start empty in each
        // test.
        File[] files = new File(ExcelUtil.getSDPath() + "/AAA").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".xls"));
        HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(files[0]));
        HSSFSheet sheet = workbook.getSheetAt(0);
        assertEquals("发票号码", sheet.getRow(0).getCell(0).getStringCellValue());
        // getLastRowNum is zero-based: the header plus 1 + 2 item rows gives rows 0 to 3.
        assertEquals(3, sheet.getLastRowNum());
        // newest first; an invoice's first row carries its number, later rows only item fields
        assertEquals("04410002", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals("订书机", sheet.getRow(1).getCell(4).getStringCellValue());
        assertEquals("04410001", sheet.getRow(2).getCell(0).getStringCellValue());
        assertEquals("打印纸", sheet.getRow(2).getCell(4).getStringCellValue());
        assertEquals("", sheet.getRow(3).getCell(0).getStringCellValue());
        assertEquals("墨盒", sheet.getRow(3).getCell(4).getStringCellValue());
        workbook.close();
    }

    @Test
    public void refusedStoragePermissionExportsNothing() {
        // Without granted permissions, share first opens the permission screen, whose request is
        // read from the application shadow.
        mActivity.findViewById(R.id.id_share).performClick();
        Intent request = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        YYPerActivity per = Robolectric.buildActivity(YYPerActivity.class, request).setup().get();
        // Request code 1, with one denial for each of the two requested permissions, in order.
        per.onRequestPermissionsResult(1, request.getStringArrayExtra("permissions"),
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("缺少必要权限！", ShadowToast.getTextOfLatestToast());
        // Nothing is exported: the AAA folder is not even created.
        assertFalse(new File(ExcelUtil.getSDPath() + "/AAA").exists());
    }
}
