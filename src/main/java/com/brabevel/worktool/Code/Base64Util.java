package com.brabevel.worktool.Code;

import android.util.Base64;

/**
 * Base64 工具类
 */
public class Base64Util {

    public static String encode(byte[] from) {
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(from, Base64.NO_WRAP);
    }
}
