package com.brabevel.worktool.Util;

import java.util.Random;

public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random mRandom = new Random();

    /**
     * 返回 [min, max] 之间的随机数
     */
    public static int getRandomNum(int min, int max) {
        // max must be at least min, or nextInt throws. For example, (100, 999) gives 100 +
        // nextInt(900), which is 100 to 999.
        return min + mRandom.nextInt(max - min + 1);
    }

    /**
     * A length of 0 or less gives "". Each character is a lowercase letter or a digit.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
