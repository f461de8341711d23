/*
 * Lets the user pick one image, copy it into app-private storage, rotate or crop that copy in
 * place, and save its path as the OpenPng setting. onCreate binds the views, asks for storage
 * permission, and opens the picker only if permission is granted; otherwise it closes the screen.
 * The picker callback sets mImgPath, and the rotate, crop and save actions all require that path
 * before they act.
 */
package com.brabevel.worktool.Double;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ClickUtils;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ChosePngActivity extends BaseActivity {
    @Bind(R.id.id_yideng168_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_rotate)
    TextView mIdRotate;
    @Bind(R.id.id_cut)
    TextView mIdCut;
    @Bind(R.id.id_layout01)
    LinearLayout mIdLayout01;
    private static final String TAG = "ImgActivity";
    /**
     * Path of the working copy; it stays empty until a picture is picked and is checked before
     * every action.
     */
    private String mImgPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_png);
        ButterKnife.bind(this);

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        mIdImg.enable();

        setTitle();

        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean allow, String msg) {
                if(allow){
                    OpenPhone(1);
                }else {
                    finish();
                }
            }
        });

    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // Saving stores only the path, under the key DoubleEnum.OpenPng.toString(), which
                // is the constant name "OpenPng".
                if (TextUtils.isEmpty(mImgPath)) {
                    ToastUtil.warning("请先选择图片！");
                    return;
                }
                DataUtil.setDoubleValue(ChosePngActivity.this, DoubleEnum.OpenPng.toString(),mImgPath);
                ToastUtil.success("保存成功！");
                finish();
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.id_rotate, R.id.id_cut})
    public void onViewClicked(View view) {
        // The vibration comes before the empty-path check, so a click with no image still gives
        // feedback.
        ClickUtils.onlyVibrate(this);
        if (TextUtils.isEmpty(mImgPath)) {
            ToastUtil.warning("请先选择图片！");
            return;
        }
        switch (view.getId()) {
            case R.id.id_rotate:
                // Decodes the file, rotates it by 90 through ImgUtil and writes it back to the
                // same path, so mImgPath itself does not change.
                Bitmap old = BitmapFactory.decodeFile(mImgPath);
                Bitmap rotated = ImgUtil.rotateBitMap(old, 90);
                ImgUtil.saveBitmpToFile(rotated, new File(mImgPath));

                // A random ObjectKey makes Glide treat each load as new, because the path stays
                // the same while the file's bytes have changed.
                Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                break;
            case R.id.id_cut:
                YYCutSDK.getInstance(this).cut(mImgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean isOk, String msg, Bitmap bitmap) {
                        if (isOk) {
                            // The crop result is written over the file at the current path, and
                            // mImgPath takes whatever path saveBitmpToFile returns; the image is
                            // reloaded only when cropping succeeded.
                            mImgPath = ImgUtil.saveBitmpToFile(bitmap, new File(mImgPath));

                            Glide.with(ChosePngActivity.this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * maxNum caps how many pictures the picker returns; onCreate asks for one.
     */
    private void OpenPhone(int maxNum) {

        YYImgSDK.getInstance(this).chosePic("", false, maxNum, new YYImgSDK.OnPicListener() {

            @Override
            public void result(boolean success, String msg, List<ImageBean> images) {
                if (success) {
                    List<String> piclist = new ArrayList<>();
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            ImageBean bean = images.get(i);
                            String path = bean.getImagePath();
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }

                            String savedPath = "";
                            // Each pick is copied to a new file in the app's files directory,
                            // named from ADSDK.appFlag, a generated id and the list index, so the
                            // copy at index 0 ends in "_0.jpg".
                            File file = new File(MyApp.getContext().getFilesDir(), ADSDK.appFlag + TimeUtils.createID() + "_" + i + ".jpg");
                            try {
                                // The parent directory and an empty file are created first so the
                                // save has a target; an IOException skips only this image.
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                savedPath = ImgUtil.saveBitmpToFile(bitmap, file);
                                piclist.add(savedPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Only the first saved copy is used; if none was saved, mImgPath keeps its
                    // previous value and that picture is loaded again.
                    if(piclist.size()>0){
                        mImgPath = piclist.get(0);
                    }
                    Glide.with(ChosePngActivity.this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);

                }
            }
        });
    }
}
