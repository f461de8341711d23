package com.brabevel.yyfilepickerlibrary.core;

import android.app.Activity;
import android.content.Intent;

/**
 * 文件选择：打开文件浏览页面，选中的文件通过 onActivityResult 返回（selectPath、selectFileName）；
 * isChoseFolder 为 true 时选择的是文件夹，结果交给 onFolderChoseListener
 */
public class FilePicker {
    /**
     * Read and reset by FilePickerActivity.onCreate, so it must be set before each start() and
     * only affects the next page opened.
     */
    public static boolean isChoseFolder = false;
    /**
     * Receives the chosen folder path, or an empty string on back, then is cleared by the activity
     * so it fires once.
     */
    public static OnFolderChoseListener onFolderChoseListener;

    private Activity mActivity;
    private String[] mFileTypes;
    private int mRequestCode;

    private FilePicker(Activity activity) {
        this.mActivity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    public FilePicker chooseForBrowser() {
        return this;
    }

    /**
     * 浏览页面一次选择一个文件
     */
    public FilePicker setMaxCount(int maxCount) {
        return this;
    }

    public FilePicker setFileTypes(String... fileTypes) {
        this.mFileTypes = fileTypes;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mActivity, FilePickerActivity.class);
        // A null or empty type list makes the page show every file.
        intent.putExtra("fileTypes", mFileTypes);
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    public interface OnFolderChoseListener {
        void result(String path);
    }
}
