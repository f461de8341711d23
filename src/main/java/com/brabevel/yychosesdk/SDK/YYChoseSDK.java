package com.brabevel.yychosesdk.SDK;

import android.content.Context;
import android.content.Intent;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public class YYChoseSDK {
    /**
     * Static so the picker activity can reach it. Each call replaces the previous listener.
     */
    public static OnSelectListener mOnSelectListener;
    private Context mContext;
    private Intent mIntent;

    private static final YYChoseSDK ourInstance = new YYChoseSDK();

    /**
     * The singleton keeps the last context passed in; later calls use that one.
     */
    public static YYChoseSDK getInstance(Context context) {
        ourInstance.initContext(context);
        return ourInstance;
    }

    private void initContext(Context context) {
        this.mContext = context;
    }

    private YYChoseSDK() {
    }

    /**
     * 拍照
     * @param onSelectListener 结果监听
     */
    public void camera(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
        mIntent = new Intent(mContext, YYChoseSDKActivity.class);
        mIntent.putExtra("choseType", ChoseType.Camera.toString());
        // Required when mContext is not an Activity; startActivity from such a context throws
        // without it.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

    /**
     * 从相册选择图片
     * @param showCamera 是否可以拍照
     * @param num 最多选择几张
     * @param onSelectListener 结果监听
     */
    public void chosePic(boolean showCamera, int num, OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
        mIntent = new Intent(mContext, YYChoseSDKActivity.class);
        mIntent.putExtra("choseType", ChoseType.Img.toString());
        // num is the maximum number of pictures that can be selected.
        mIntent.putExtra("num", num);
        mIntent.putExtra("showCamera", showCamera);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }
}
