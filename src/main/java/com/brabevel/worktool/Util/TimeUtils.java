package com.brabevel.worktool.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static long mLastID;

    /**
     * 唯一ID：时间戳，同一毫秒内顺延
     */
    public static synchronized String createID() {
        // Ids strictly increase within the process: two calls in the same millisecond t give t and
        // t + 1. The synchronized keyword guards mLastID, which is not persisted.
        long id = System.currentTimeMillis();
        if (id <= mLastID) {
            id = mLastID + 1;
        }
        mLastID = id;
        return String.valueOf(id);
    }

    public static String createActionID() {
        // A 14-digit time to the second plus three digits from 100 to 999, so two ids in the same
        // second can repeat.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + RandomUtil.getRandomNum(100, 999);
    }

    /**
     * 当天，用于按天计数
     */
    public static String getAlarmTimeDay() {
        // Uses the device's local time zone, so the day changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getDay() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }
}
