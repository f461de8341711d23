package com.brabevel.imgsdklibrary.PhotoSDK;

import android.content.Context;
import android.content.Intent;

import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.imgsdklibrary.data.ImagePickType;

import java.util.List;

/**
 * Singleton that starts YYImgSDKActivity; the listener is kept in a static field so that activity
 * can report back.
 */
public class YYImgSDK {
    public static OnPicListener mOnPicListener;
    private Context mContext;
    private Intent mIntent;

    private static final YYImgSDK ourInstance = new YYImgSDK();

    /**
     * Each call replaces the stored context, so the latest caller's context is used by the next
     * chosePic.
     */
    public static YYImgSDK getInstance(Context context) {
        ourInstance.initContext(context);
        return ourInstance;
    }

    private void initContext(Context context) {
        this.mContext = context;
    }

    private YYImgSDK() {
    }

    /**
     * 选择图片
     * @param savePath 图片存放的文件夹（应用目录下，空则不移动）
     * @param showCamera 是否可以拍照
     * @param num 最多选择几张
     * @param onPicListener 结果监听
     */
    public void chosePic(String savePath, boolean showCamera, int num, OnPicListener onPicListener) {
        // Only one listener is held; a second call replaces the first caller's listener.
        mOnPicListener = onPicListener;
        mIntent = new Intent(mContext, YYImgSDKActivity.class);
        // A num above 1 selects MULTI, otherwise SINGLE; the type travels as the enum name,
        // "MULTI" or "SINGLE".
        mIntent.putExtra("pic_type", (num > 1 ? ImagePickType.MULTI : ImagePickType.SINGLE).toString());
        mIntent.putExtra("pic_num", num);
        mIntent.putExtra("pic_show_camera", showCamera);
        mIntent.putExtra("pic_save_path", savePath);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

    public interface OnPicListener {
        void result(boolean success, String msg, List<ImageBean> imageBeans);
    }
}
