package com.brabevel.imgsdklibrary;

import android.app.Activity;
import android.content.Intent;

import com.brabevel.imgsdklibrary.data.ImagePickType;
import com.brabevel.imgsdklibrary.utils.GlideImagePickerDisplayer;

/**
 * 选图：启动 ImagePickerActivity，结果 RESULT_OK 时带 "ImageBeans"
 */
public class ImagePicker {
    /**
     * Defaults give a single-image picker; start sends a count of 1 unless the type is MULTI.
     */
    private ImagePickType mPickType = ImagePickType.SINGLE;
    private int mMaxNum = 1;
    private boolean mNeedCamera;
    private String mCashFolderName;

    public ImagePicker pickType(ImagePickType pickType) {
        mPickType = pickType;
        return this;
    }

    public ImagePicker maxNum(int maxNum) {
        mMaxNum = maxNum;
        return this;
    }

    public ImagePicker needCamera(boolean needCamera) {
        mNeedCamera = needCamera;
        return this;
    }

    public ImagePicker cashFolderName(String cashFolderName) {
        mCashFolderName = cashFolderName;
        return this;
    }

    /**
     * Accepts a displayer only so the builder chain keeps working; the argument is not stored or
     * used.
     */
    public ImagePicker displayer(GlideImagePickerDisplayer displayer) {
        //系统相册自己画缩略图
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // maxNum only counts for MULTI; with SINGLE the activity is asked for exactly one image,
        // whatever maxNum holds.
        intent.putExtra("num", mPickType == ImagePickType.MULTI ? mMaxNum : 1);
        intent.putExtra("needCamera", mNeedCamera);
        intent.putExtra("cashFolderName", mCashFolderName);
        activity.startActivityForResult(intent, requestCode);
    }
}
