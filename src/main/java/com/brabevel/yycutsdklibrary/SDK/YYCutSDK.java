package com.brabevel.yycutsdklibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class YYCutSDK {
    /**
     * Static so YYCutActivity can reach it. A new cut replaces the previous listener.
     */
    public static OnYYCutListener mOnYYCutListener;
    private Context mContext;
    private Intent mIntent;

    private static final YYCutSDK ourInstance = new YYCutSDK();

    public static YYCutSDK getInstance(Context context) {
        ourInstance.initContext(context);
        return ourInstance;
    }

    private void initContext(Context context) {
        this.mContext = context;
    }

    private YYCutSDK() {
    }

    /**
     * 裁剪图片
     * @param imgPath 图片路径
     * @param saveFile 是否把裁剪结果另存为文件（路径在回调的 msg 里）
     * @param cutShape 裁剪形状（只有矩形）
     * @param onYYCutListener 结果监听
     */
    public void cut(String imgPath, boolean saveFile, CutShape cutShape, OnYYCutListener onYYCutListener) {
        // cutShape is not read.
        mOnYYCutListener = onYYCutListener;
        mIntent = new Intent(mContext, YYCutActivity.class);
        mIntent.putExtra("imgPath", imgPath);
        mIntent.putExtra("saveFile", saveFile);
        // Lets cut start from a context that is not an Activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        void result(boolean isOk, String msg, Bitmap bitmap);
    }
}
