package com.brabevel.worktool.Tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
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
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ClickUtils;
import com.brabevel.worktool.Util.HttpUtilXYPro;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.LogUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.worktool.inteface.OnBasicListener;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

public class RemoveBgImgActivity extends BaseActivity {
    private static final String TAG = "ImgActivity";
    public static String IMG_URL = "https://www.imagehost.example/";
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_ocr)
    TextView mIdOcr;
    @Bind(R.id.id_rotate)
    TextView mIdRotate;
    @Bind(R.id.id_cut)
    TextView mIdCut;
    @Bind(R.id.id_layout01)
    LinearLayout mIdLayout01;
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_rechose)
    TextView mIdRechose;

    private Handler mHandler;
    private int mDownNum;
    private String mTask_id;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_img);
        ButterKnife.bind(this);
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();
        mIdImg.enable();
        // Created before the permission request because downImg posts its retries on it.
        mHandler = new Handler();
        // The picker opens only after storage permission is granted. A denial closes the activity.
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean allow, String msg) {
                if (allow) {
                    OpenPhone(1);
                } else {
                    ToastUtil.err("缺少必要权限！");
                    finish();
                }
            }
        });
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                if (!TextUtils.isEmpty(mImgPath)) {
                    Uri uri = Uri.fromFile(new File(mImgPath));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(RemoveBgImgActivity.this, getPackageName() + ".fileprovider", new File(mImgPath));
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("*/*");  //此处可发送多种文件
                    startActivity(Intent.createChooser(shareIntent, "分享到"));
                } else {
                    ToastUtil.err("图片为空！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void OpenPhone(int num) {
        YYImgSDK.getInstance(this).chosePic("", false, num, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean ok, String msg, List<ImageBean> images) {
                if (ok) {
                    List<String> paths = new ArrayList<>();
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            String path = images.get(i).getImagePath();
                            if (!TextUtils.isEmpty(path)) {
                                try {
                                    // Each picked image is re-encoded into the app's files dir
                                    // under a generated name. The index i keeps names distinct
                                    // within one pick.
                                    File f = new File(MyApp.getContext().getFilesDir(), ADSDK.appFlag + TimeUtils.createID() + "_" + i + ".jpg");
                                    if (!f.exists()) {
                                        File fPatent = new File(f.getParent());
                                        fPatent.mkdirs();
                                        f.createNewFile();
                                    }
                                    String fp = ImgUtil.saveBitmpToFile(BitmapFactory.decodeFile(path), f);
                                    paths.add(fp);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Only the first copy becomes the working image. If none was copied, mImgPath
                    // keeps its previous value, which may still be null.
                    if (paths.size() > 0) {
                        mImgPath = paths.get(0);
                    }
                    // A random signature bypasses Glide's cache. The same path is rewritten in
                    // place, and a cached load would show the old image.
                    Glide.with(RemoveBgImgActivity.this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                }
            }
        });
    }

    @OnClick({R.id.id_ocr, R.id.id_rotate, R.id.id_cut, R.id.id_rechose})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(this);
        switch (view.getId()) {
            case R.id.id_ocr:
                if (TextUtils.isEmpty(mImgPath) || !new File(mImgPath).exists()) {
                    ToastUtil.err("图片为空！");
                    break;
                }
                LoadingDialog.show(RemoveBgImgActivity.this, LoadingDialog.DialogType.CENTER, true, "识别中……");
                // Resets the retry budget so each upload gets its full set of polling attempts.
                mDownNum = 0;
                File f = new File(mImgPath);
                if (f.exists()) {
                    // A fresh task id per upload. downImg reads it to build both the URL and the
                    // local file name, so it must not change until polling ends.
                    mTask_id = TimeUtils.createID();
                    HttpUtilXYPro.getInstance().uploadImg(mTask_id, "temp", f.getAbsolutePath(), new OnBasicListener() {
                        @Override
                        public void result(boolean ok, String msg) {
                            if (ok) {
                                downImg();
                            } else {
                                LoadingDialog.hidden();
                                ToastUtil.err(msg);
                            }
                        }
                    });
                }
                break;
            case R.id.id_rotate:
                if (TextUtils.isEmpty(mImgPath)) {
                    ToastUtil.err("图片为空！");
                    break;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(mImgPath);
                Bitmap rotated = ImgUtil.rotateBitMap(bitmap, 90);
                // Overwrites the working file in place with the image rotated by 90, so repeated
                // taps accumulate.
                ImgUtil.saveBitmpToFilePng(rotated, new File(mImgPath));
                Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                break;
            case R.id.id_cut:
                YYCutSDK.getInstance(this).cut(mImgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean ok, String msg, Bitmap bitmap) {
                        if (ok) {
                            // The cropped bitmap replaces the working file at the same path.
                            mImgPath = ImgUtil.saveBitmpToFile(bitmap, new File(mImgPath));
                            Glide.with(RemoveBgImgActivity.this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                        }
                    }
                });
                break;
            case R.id.id_rechose:
                mDownNum = 0;
                mIdTitleBar.showTvMenu(false);
                OpenPhone(1);
                break;
        }
    }

    public void downImg() {
        // The counter is raised before the check, so attempts run while it is 1 to 29. The 30th
        // call gives up, allowing at most 29 downloads and about 29 × 3 s of retry delay.
        mDownNum++;
        if (mDownNum >= 30) {
            LoadingDialog.hidden();
            ToastUtil.err("服务器繁忙，请稍后再试！");
            return;
        }
        File fDir = new File(Environment.getExternalStorageDirectory() + "/AAA");
        if (!fDir.exists()) {
            fDir.mkdirs();
        }
        // The result name is derived from the task id, e.g. id T1 gives IMG_URL +
        // "images/robot/T1_result.png". The file is saved under the same name in /AAA.
        String url = IMG_URL + "images/robot/" + mTask_id + "_result.png";
        LogUtil.d(TAG, "开始下载：" + url);
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(fDir.getAbsolutePath(), mTask_id + "_result.png") {
            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtil.d(TAG, "下载失败：再次尝试！");
                // A failed download is treated as "result not ready yet" and polled again after
                // 3000 ms. onDestroy clears these pending posts.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downImg();
                    }
                }, 3000);
            }

            @Override
            public void onResponse(File file) {
                LoadingDialog.hidden();
                ToastUtil.success("抠图成功，可点击右上角保存或分享");
                // The share menu is shown only once a result exists. Re-choose hides it again.
                mIdTitleBar.showTvMenu(true);
                File f = new File(Environment.getExternalStorageDirectory() + "/AAA", mTask_id + "_result.png");
                // From here on, rotate, cut and share act on the downloaded result in external
                // storage, not on the app-private copy.
                mImgPath = f.getAbsolutePath();
                if (f.exists()) {
                    Glide.with(RemoveBgImgActivity.this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                }
            }
        });
    }

}
