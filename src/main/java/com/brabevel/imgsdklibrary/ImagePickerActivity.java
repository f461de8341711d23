package com.brabevel.imgsdklibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.yychosesdk.EasyPhotos;
import com.brabevel.yychosesdk.GlideEngine;
import com.brabevel.yychosesdk.callback.SelectCallback;
import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * 无界面的选图页：交给系统相册/相机，选中的图片以 "ImageBeans" 返回
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Reads the extras written by ImagePicker.start, so the keys "num", "needCamera" and
     * "cashFolderName" must match there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String cashFolderName = getIntent().getStringExtra("cashFolderName");
        // The authority is the package name plus "_fileprovider", so a provider with exactly that
        // authority must be declared.
        EasyPhotos.createAlbum(this, getIntent().getBooleanExtra("needCamera", false), false, GlideEngine.getInstance())
                .setCount(getIntent().getIntExtra("num", 1))
                .setFileProviderAuthority(getPackageName() + "_fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        ArrayList<ImageBean> imageBeans = new ArrayList<>();
                        for (Photo photo : photos) {
                            File file = new File(photo.path);
                            // With a folder name, each picked file is moved into filesDir/<name>;
                            // a null or empty name leaves files where they are.
                            if (!TextUtils.isEmpty(cashFolderName)) {
                                File dir = new File(getFilesDir(), cashFolderName);
                                dir.mkdirs();
                                File moved = new File(dir, file.getName());
                                // If the move fails, the original path is kept and returned
                                // instead.
                                if (file.renameTo(moved)) {
                                    file = moved;
                                }
                            }
                            imageBeans.add(new ImageBean(file.getAbsolutePath()));
                        }
                        Intent data = new Intent();
                        data.putParcelableArrayListExtra("ImageBeans", imageBeans);
                        // The result is set before finish so the caller receives RESULT_OK with
                        // the "ImageBeans" list.
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling returns RESULT_CANCELED with no data.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
    }
}
