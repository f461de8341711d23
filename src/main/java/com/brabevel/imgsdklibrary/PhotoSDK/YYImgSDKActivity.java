/*
 * Hosts an ImagePicker launched from intent extras and passes the picked images back through the
 * static listener YYImgSDK.mOnPicListener. That listener has to be set before this activity starts
 * to get a result. onActivityResult calls it once with success or failure, clears it and finishes,
 * so each launch serves a single pick.
 */
package com.brabevel.imgsdklibrary.PhotoSDK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.brabevel.imgsdklibrary.ImagePicker;
import com.brabevel.imgsdklibrary.data.ImagePickType;
import com.brabevel.imgsdklibrary.utils.GlideImagePickerDisplayer;

import java.util.ArrayList;

public class YYImgSDKActivity extends AppCompatActivity {
    private ImagePickType mImagePickType;
    private ImagePicker mImagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCHABLE lets touches pass through this window, so the activity only hosts the
        // picker started below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // After recreation the bundle is non-null, so the picker is not started a second time.
        if (savedInstanceState == null) {
            resloveIntent(getIntent());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resloveIntent(intent);
    }

    private void resloveIntent(Intent intent) {
        String pickType = intent.getStringExtra("pic_type");
        // Missing extras default to one picture with the camera shown.
        int maxPickNum = intent.getIntExtra("pic_num", 1);
        boolean needCamera = intent.getBooleanExtra("pic_show_camera", true);
        String cashFolderName = intent.getStringExtra("pic_save_path");

        mImagePickType = null;
        // A digits-only value such as "2" is skipped and falls back to SINGLE. Any other value
        // must match an ImagePickType constant exactly, because valueOf throws
        // IllegalArgumentException otherwise.
        if (pickType != null && !TextUtils.isDigitsOnly(pickType)) {
            mImagePickType = ImagePickType.valueOf(pickType);
        }
        if (mImagePickType == null) {
            mImagePickType = ImagePickType.SINGLE;
        }
        mImagePicker = new ImagePicker();
        mImagePicker.pickType(mImagePickType)
                .maxNum(maxPickNum)
                .needCamera(needCamera)
                .cashFolderName(cashFolderName)
                .displayer(new GlideImagePickerDisplayer())
                .start(this, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 matches the start call above. Any other code, a cancel or null data
        // reports failure with a null list.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            ArrayList imageBeans = data.getExtras().getParcelableArrayList("ImageBeans");
            if (YYImgSDK.mOnPicListener != null) {
                YYImgSDK.mOnPicListener.result(true, "success", imageBeans);
                YYImgSDK.mOnPicListener = null;
                mImagePicker = null;
            }
        } else {
            if (YYImgSDK.mOnPicListener != null) {
                YYImgSDK.mOnPicListener.result(false, "", null);
                YYImgSDK.mOnPicListener = null;
                mImagePicker = null;
            }
        }
        // finish runs in every branch, so the host closes whether or not a listener was notified.
        finish();
    }
}
