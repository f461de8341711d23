package com.brabevel.worktool.Code;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取工具类
 */
public class FileUtil {

    /**
     * 根据文件路径读取byte[] 数组
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        File file = new File(filePath);
        // A missing path throws FileNotFoundException instead of returning empty data.
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // The size only sets the initial capacity; the loop reads to the end, so a changed file
        // length is still handled.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } finally {
            in.close();
            bos.close();
        }
    }
}
