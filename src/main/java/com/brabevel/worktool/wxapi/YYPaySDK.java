package com.brabevel.worktool.wxapi;

import android.content.Context;

/**
 * 支付与登录SDK的替身（stand-in for the billing and sign-in services, which are not rebuilt here）:
 * every user is unpaid (only a test sets mIsVip).
 */
public class YYPaySDK {
    /**
     * Nothing in this class sets it to true, so getVip returns false unless a test changes it.
     */
    private static boolean mIsVip = false;

    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    public static boolean getVip(Context context) {
        return mIsVip;
    }

    /**
     * Always reports not logged in, whatever the context.
     */
    public boolean checkLogin(Context context) {
        return false;
    }
}
