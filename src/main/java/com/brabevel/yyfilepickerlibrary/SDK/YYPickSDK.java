/*
 * Launches YYPickActivity in one of five picking modes and keeps the caller's callback in public
 * static fields, reachable without the instance. A caller gets the singleton through getInstance,
 * which replaces the stored Context on every call, then calls one chose method. Each chose method
 * builds a fresh Intent whose string extra PicEnum names the mode, plus mode-specific extras such
 * as num, isFoldType and fileEndName or fileEndNames. Results go through OnPickListener or
 * OnFolderListener, whichever the request stored.
 */
package com.brabevel.yyfilepickerlibrary.SDK;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class YYPickSDK {
    /**
     * Holds the listener from the most recent file, list, media or picture request; each such
     * request overwrites it, and choseFolder leaves it unchanged.
     */
    public static OnPickListener mOnPickListener;
    /**
     * True only after choseFileListOfAllType; every other chose method resets it to false before
     * launching.
     */
    public static boolean isAll = false;

    /**
     * Set only by choseFolder; the other chose methods leave it unchanged.
     */
    public static OnFolderListener mOnFolderListener;
    /**
     * Used to build and start every Intent; since getInstance replaces it, launches use whichever
     * context was passed last.
     */
    private Context mContext;
    private Intent mIntent;

    private static final YYPickSDK ourInstance = new YYPickSDK();

    /**
     * Always returns the same instance, so the context given here becomes the one the next chose
     * call launches from.
     */
    public static YYPickSDK getInstance(Context context) {
        ourInstance.initContext(context);
        return ourInstance;
    }

    private void initContext(Context context) {
        this.mContext = context;
    }

    private YYPickSDK() {
    }

    /**
     * 选择文件
     * @param fileEndName 文件完整名称
     * @param num 文件选择数目
     * @param isFoldType 是否分类
     * @param mOnPickListener 选择文件监听
     */
    public void choseFile(String fileEndName,int num,boolean isFoldType,OnPickListener mOnPickListener){
        isAll = false;
        // Assigns the static field through the instance, so the listener is shared class-wide
        // rather than held per object.
        this.mOnPickListener = mOnPickListener;
        mIntent = new Intent(mContext,YYPickActivity.class);
        mIntent.putExtra("fileEndName",fileEndName);
        mIntent.putExtra("num",num);
        mIntent.putExtra("isFoldType",isFoldType);
        mIntent.putExtra("PicEnum",PicEnum.file.toString());
        // Needed because mContext may be a non-Activity context, where startActivity requires a
        // new task.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }


    /**
     * 选择文件
     * @param num 文件选择数目
     * @param isFoldType 是否分类
     * @param mOnPickListener 选择文件监听
     * @param fileEndNames 文件完整名称
     */
    public void choseFileList(int num, boolean isFoldType, OnPickListener mOnPickListener,String... fileEndNames){
        isAll = false;
        this.mOnPickListener = mOnPickListener;
        mIntent = new Intent(mContext,YYPickActivity.class);
        // Sent as a String[] extra; with no varargs given, the array is empty rather than null.
        mIntent.putExtra("fileEndNames",fileEndNames);
        mIntent.putExtra("num",num);
        mIntent.putExtra("isFoldType",isFoldType);
        mIntent.putExtra("PicEnum",PicEnum.filelist.toString());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }


    /**
     * 选择所有类型文件
     * @param num 文件选择数目
     * @param isFoldType 是否分类
     * @param mOnPickListener 选择文件监听
     */
    public void choseFileListOfAllType(int num, boolean isFoldType, OnPickListener mOnPickListener){
        isAll = true;
        this.mOnPickListener = mOnPickListener;
        // Collects the end name of every FileTypeEnum constant in declaration order; e.g. three
        // constants give a three-element fileEndNames array.
        FileTypeEnum[] ftes = FileTypeEnum.values();
        List<String> itemList = new ArrayList<String>();
        for(FileTypeEnum item:ftes){
            itemList.add(item.getEndName());
        }
        String[] imgArray = itemList.toArray(new String[itemList.size()]);
        mIntent = new Intent(mContext,YYPickActivity.class);
        mIntent.putExtra("num",num);
        mIntent.putExtra("fileEndNames",imgArray);
        mIntent.putExtra("isFoldType",isFoldType);
        // Reuses the filelist mode, so only the static isAll flag distinguishes this request from
        // choseFileList.
        mIntent.putExtra("PicEnum",PicEnum.filelist.toString());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }


    /**
     * 选择视频
     * @param num 文件选择数目
     * @param mOnPickListener 选择文件监听
     */
    public void choseMedia(int num, OnPickListener mOnPickListener){
        isAll = false;
        this.mOnPickListener = mOnPickListener;
        mIntent = new Intent(mContext,YYPickActivity.class);
        mIntent.putExtra("num",num);
        // Media mode sends only the count and mode, with no file endings or isFoldType.
        mIntent.putExtra("PicEnum",PicEnum.media.toString());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }


    /**
     * 选择图片
     * @param num 文件选择数目
     * @param mOnPickListener 选择文件监听
     */
    public void chosePic(int num, OnPickListener mOnPickListener){
        isAll = false;
        this.mOnPickListener = mOnPickListener;
        mIntent = new Intent(mContext,YYPickActivity.class);
        mIntent.putExtra("num",num);
        mIntent.putExtra("PicEnum",PicEnum.pic.toString());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }


    /**
     * 选择文件夹
     * @param mOnFolderListener 选择文件夹监听
     */
    public void choseFolder(OnFolderListener mOnFolderListener){
        isAll = false;
        this.mOnFolderListener = mOnFolderListener;
        mIntent = new Intent(mContext,YYPickActivity.class);
        // Folder mode sends only the mode extra, with no count.
        mIntent.putExtra("PicEnum",PicEnum.folder.toString());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }


    /**
     * 文件选择结果监听
     */
    public static interface OnPickListener{
        public void result(boolean isSup, String filePath, List<String> pathList);
    }

    /**
     * 文件夹选择结果监听
     */
    public static interface OnFolderListener{
        public void result(boolean isSup,String folderPath, String filePath);
    }

    /**
     * 选择类型
     */
    public enum PicEnum{
        /**
         * Each constant travels as its toString text under the PicEnum extra, so renaming a
         * constant changes the string every receiver compares against.
         */
        file,filelist,media,pic,folder
    }
}
