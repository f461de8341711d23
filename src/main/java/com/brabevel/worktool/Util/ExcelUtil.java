package com.brabevel.worktool.Util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 导出Excel（.xls）
 */
public class ExcelUtil {

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().toString();
    }

    /**
     * Missing ancestors are created first, from the top down, then dir itself.
     */
    public static void makeDir(File dir) {
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }

    /**
     * 新建表格，第一行写入列名
     */
    public static void initExcel(String fileName, String[] colName) {
        try {
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("发票");
            HSSFRow row = sheet.createRow(0);
            for (int col = 0; col < colName.length; col++) {
                row.createCell(col).setCellValue(colName[col]);
                // Column width is in 1/256 of a character, so 20 * 256 is about 20 characters.
                sheet.setColumnWidth(col, 20 * 256);
            }
            OutputStream out = new FileOutputStream(fileName);
            workbook.write(out);
            out.close();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每个元素是一行（List<String>），接在已有行后面写入
     */
    public static <T> void writeObjListToExcel(List<T> objList, String fileName, Context c) {
        if (objList == null || objList.size() == 0) {
            return;
        }
        try {
            // The file must already exist with at least one sheet, so initExcel has to run first.
            InputStream in = new FileInputStream(fileName);
            HSSFWorkbook workbook = new HSSFWorkbook(in);
            in.close();
            HSSFSheet sheet = workbook.getSheetAt(0);
            // getLastRowNum() is the 0-based index of the last row. After initExcel's header at
            // row 0, the first data row is row 1.
            int start = sheet.getLastRowNum() + 1;
            for (int j = 0; j < objList.size(); j++) {
                // Each element must be a List; anything else throws and ends in the failure toast.
                List<?> list = (List<?>) objList.get(j);
                HSSFRow row = sheet.createRow(start + j);
                for (int i = 0; i < list.size(); i++) {
                    HSSFCell cell = row.createCell(i);
                    // Every value is written as text, and a null element becomes the string
                    // "null".
                    cell.setCellValue(String.valueOf(list.get(i)));
                }
            }
            // The whole workbook is rewritten, not appended to in place.
            OutputStream out = new FileOutputStream(fileName);
            workbook.write(out);
            out.close();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(c, "导出Excel失败", Toast.LENGTH_SHORT).show();
        }
    }
}
