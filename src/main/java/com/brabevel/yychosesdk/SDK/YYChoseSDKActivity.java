package com.brabevel.yychosesdk.SDK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.brabevel.yychosesdk.EasyPhotos;
import com.brabevel.yychosesdk.GlideEngine;
import com.brabevel.yychosesdk.callback.SelectCallback;
import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Starts an EasyPhotos picker chosen by intent extras and hands the result or cancel to the static
 * YYChoseSDK.mOnSelectListener. It finishes only after that hand-off.
 */
public class YYChoseSDKActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches never reach this activity's own window, so it does not catch input while the
        // picker opens over it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        resloveIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets new extras here instead of in onCreate. Each delivery starts
        // another picker.
        resloveIntent(intent);
    }

    private void resloveIntent(Intent intent) {
        // choseType is required. valueOf throws NullPointerException when the extra is missing and
        // IllegalArgumentException unless it exactly matches a constant name, case included.
        String choseTypeStr = intent.getStringExtra("choseType");
        // num defaults to 1 and showCamera to false when the extras are absent.
        int num = intent.getIntExtra("num",1);
        boolean camera = intent.getBooleanExtra("showCamera",false);
        ChoseType choseType = ChoseType.valueOf(choseTypeStr);
        switch (choseType) {
            case Img:{
                // The authority must equal a FileProvider authority declared for this package, or
                // sharing captured files through it fails.
                EasyPhotos.createAlbum(this, camera, false, GlideEngine.getInstance())
                        .setCount(num)
                        .setFileProviderAuthority(getPackageName()+"_fileprovider")
                        .setCleanMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                // finish() sits inside the null check. With no listener
                                // registered, the result is dropped and this activity stays open.
                                if (YYChoseSDK.mOnSelectListener != null) {
                                    YYChoseSDK.mOnSelectListener.onResult(photos, isOriginal);
                                    finish();
                                }
                            }
                            @Override
                            public void onCancel() {
                                if (YYChoseSDK.mOnSelectListener != null){
                                    YYChoseSDK.mOnSelectListener.onCancel();
                                    finish();
                                }
                            }
                        });
            }break;
            // filter("video") and onlyVideo() together restrict the album to video items. num
            // still caps how many can be picked.
            case Video:
                EasyPhotos.createAlbum(this, camera, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(getPackageName()+"_fileprovider")
                    .setCount(num)
                    .filter("video")
                    .onlyVideo()
                    .setCleanMenu(false)

                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            if (YYChoseSDK.mOnSelectListener != null) {
                                YYChoseSDK.mOnSelectListener.onResult(photos, isOriginal);
                                finish();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (YYChoseSDK.mOnSelectListener != null){
                                YYChoseSDK.mOnSelectListener.onCancel();
                                finish();
                            }
                        }
                    });
                break;
            case Gif:
                // The camera flag is always false here, so showCamera has no effect on GIF
                // picking.
                EasyPhotos.createAlbum(this, false, true, GlideEngine.getInstance())
                        .setFileProviderAuthority(getPackageName()+"_fileprovider")
                        .setCount(num)
                        .onlyGif()
                        .setGif(true)
                        .setCleanMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                if (YYChoseSDK.mOnSelectListener != null) {
                                    YYChoseSDK.mOnSelectListener.onResult(photos, isOriginal);
                                    finish();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (YYChoseSDK.mOnSelectListener != null){
                                    YYChoseSDK.mOnSelectListener.onCancel();
                                    finish();
                                }
                            }
                        });
                break;
            case Camera:{

                // Camera mode takes neither num nor showCamera. Only the authority and menu option
                // apply.
                EasyPhotos.createCamera(this, true)
                        .setFileProviderAuthority(getPackageName()+"_fileprovider")
                        .setCleanMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                if (YYChoseSDK.mOnSelectListener != null) {
                                    YYChoseSDK.mOnSelectListener.onResult(photos, isOriginal);
                                    finish();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (YYChoseSDK.mOnSelectListener != null){
                                    YYChoseSDK.mOnSelectListener.onCancel();
                                    finish();
                                }
                            }
                        });
            }
            break;
        }
    }
}
