package com.brabevel.worktool.Camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.Bean.CamerListBean;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 连续拍照：每拍一张就再打开相机，在相机里返回即结束，把拍好的图片发给调用的页面
 */
public class CameraActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 101;
    private ArrayList<String> mImgList;
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the list and target file come back from the bundle and no new capture
        // starts, so the pending camera result still lands.
        if (savedInstanceState != null) {
            mImgList = savedInstanceState.getStringArrayList("imgList");
            mFile = new File(savedInstanceState.getString("file"));
        } else {
            mImgList = new ArrayList<>();
            takePicture();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("imgList", mImgList);
        // mFile is set by takePicture in the first onCreate, before any state can be saved.
        outState.putString("file", mFile.getPath());
    }

    private void takePicture() {
        // Each shot gets a new file in the Accounting folder of external storage, named by
        // TimeUtils.createID.
        mFile = new File(Environment.getExternalStorageDirectory(), "/Accounting/" + TimeUtils.createID() + ".jpg");
        if (!mFile.getParentFile().exists()) {
            mFile.getParentFile().mkdirs();
        }
        // The authority is the package name plus ".fileprovider" and must match the declared
        // provider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.err("没有可用的相机");
            finishTake();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty file counts as no picture and ends the session like a cancel.
        if (resultCode == RESULT_OK && mFile.length() > 0) {
            mImgList.add(mFile.getPath());
            ToastUtil.success("已拍" + mImgList.size() + "张，返回即结束拍照");
            // The camera reopens at once; pressing Back in the camera returns a cancel, which
            // posts the list.
            takePicture();
        } else {
            finishTake();
        }
    }

    private void finishTake() {
        // Posted even when empty; subscribers receive this list instance.
        EventBus.getDefault().post(new CamerListBean(mImgList));
        finish();
    }
}
