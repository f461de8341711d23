package com.brabevel.worktool.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.syvolin.screenshortlibrary.ScreenShortActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {

    public static Bitmap rotateBitMap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For angles that are not multiples of 90, the result grows to the rotated bounding box.
        // filter=true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    public static String saveBitmpToFile(Bitmap bitmap, String folderName, String imgName) {
        return ScreenShortActivity.saveBitmpToFile(bitmap, folderName, imgName);
    }

    /**
     * 保存到APP自己的目录
     */
    public static String saveBitmpToFileAPP(Bitmap bitmap) {
        File file = new File(MyApp.getContext().getFilesDir(), ADSDK.appFlag + TimeUtils.createID() + ".png");
        return save(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmpToFilePng(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // For PNG, the quality value is ignored, since PNG is lossless.
            bitmap.compress(format, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns "" rather than null, so callers test with isEmpty.
            return "";
        }
    }
}
