package com.brabevel.worktool.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.brabevel.worktool.AD.ADSDK;

import java.util.UUID;

public class PhoneUtil {
    public static String getPhoneCompany() {
        return Build.MANUFACTURER.toLowerCase();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 设备ID，带APP标识前缀
     */
    public static String getIMEI(Context context) {
        // If ANDROID_ID is null or empty, a random 16-hex-character id is made once and kept in
        // "DataUtil_1". It stays the same until app data is cleared.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
            id = sp.getString("deviceID", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                sp.edit().putString("deviceID", id).apply();
            }
        }
        // The id is always prefixed with ADSDK.appFlag.
        return ADSDK.appFlag + id;
    }
}
