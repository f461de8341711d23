/*
 * Lets the user pick one image from the album, copies it into app-private storage, shows it in a
 * zoomable view and sends it to OCR. onCreate asks for storage permission and opens the picker
 * only when it is granted. The pick callback sets mImgPath, which the rotate, crop, re-pick and
 * OCR buttons then share. OCR taps are counted per day; unless ADSDK.mIsGDT is true or the user is
 * VIP, taps past the limit need a completed ad. The recognised text reaches OCRResultActivity
 * through the static DataUtil.OCRResult and the image path through an Intent extra.
 */
package com.brabevel.worktool.Tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.OCR.OCRSDK;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.worktool.wxapi.YYPaySDK;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class OCRImgActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ImgActivity";
    TitleBarView mIdTitleBar;
    PhotoView mIdImg;
    TextView mIdOcr;
    TextView mIdRotate;
    TextView mIdCut;
    TextView mIdRechose;
    LinearLayout mIdLayout01;

    /**
     * Path of the private working copy. It is null until the first pick is copied, and rotate and
     * crop rewrite that same file.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_ocr_png);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();

        // The picker opens only when storage access is granted. On refusal the screen closes,
        // because no image could be loaded.
        YYPerUtils.sdMIThree(OCRImgActivity.this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isOk, String msg) {
                if (isOk)
                {
                    OpenPhone(1);
                }else
                {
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

            }
        });
    }

    /**
     * The loading dialog shown here is hidden only in showResult, so it stays up until the OCR
     * callback fires.
     */
    private void ocr() {
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "识别中……");
        OCRSDK.getInstance().startOCR(this, mImgPath, new OCRSDK.OnOCRResultListener() {
            @Override
            public void result(String result) {
                showResult(result);
            }
        });
    }

    /**
     * DataUtil.OCRResult is set before startActivity so the result screen can read it in its
     * onCreate. Only the path goes in the Intent.
     */
    private void showResult(String result) {
        ToastUtil.success("识别成功");
        LoadingDialog.hidden();

        //跳转结果展示
        Intent intent = new Intent(OCRImgActivity.this, OCRResultActivity.class);
        DataUtil.OCRResult = result;
        intent.putExtra("imgPath", mImgPath);
        startActivity(intent);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * maxNum is the picker's selection limit, and both callers pass 1. With more picks, only the
     * first saved copy would become mImgPath.
     */
    private void OpenPhone(int maxNum) {
        //从相册选择图片
        YYChoseSDK.getInstance(OCRImgActivity.this).chosePic(false, maxNum, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean origin) {
                List<String> list = new ArrayList<>();
                //照片回调处理,批量拷贝到自己的文件夹
                if(photos != null && photos.size()>0)
                {

                    for (int i=0;i<photos.size();i++)
                    {
                        String path = photos.get(i).path;
                        if(!TextUtils.isEmpty(path))
                        {
                            try {
                                // The "_" + index suffix keeps file names apart within one
                                // callback, e.g. ID X gives X_0.jpg and X_1.jpg.
                                String name = ADSDK.appFlag + TimeUtils.createID();
                                File tmp = new File(MyApp.getContext().getFilesDir(),name+"_"+i+ ".jpg");
                                // An empty target file and its directory are created before
                                // saving. An IOException drops only this photo.
                                if (!tmp.exists()) {
                                    //如果不存在那么就创建出来
                                    File dir = new File(tmp.getParent());
                                    dir.mkdirs();
                                    tmp.createNewFile();
                                }

                                Bitmap localBitmap = BitmapFactory.decodeFile(path);
                                String savedPath = ImgUtil.saveBitmpToFile(localBitmap,tmp);
                                list.add(savedPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // If nothing was copied, the previous mImgPath stays and the load below redisplays
                // that earlier image, if any.
                if(list.size()>0)
                {
                    mImgPath = list.get(0);
                }

                //加载到pv里面显示
                Glide.with(OCRImgActivity.this)
                        .load(mImgPath)
                        .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                        .into(mIdImg);
            }

            // Cancelling keeps the current image and path unchanged.
            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Runs before setPadding and setTitle in onCreate, which need mIdTitleBar assigned here.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdImg = (PhotoView) findViewById(R.id.id_img);
        mIdOcr = (TextView) findViewById(R.id.id_ocr);
        mIdRotate = (TextView) findViewById(R.id.id_rotate);
        mIdCut = (TextView) findViewById(R.id.id_cut);
        mIdRechose = (TextView) findViewById(R.id.id_rechose);
        mIdLayout01 = (LinearLayout) findViewById(R.id.id_layout01);

        //监听
        mIdOcr.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdCut.setOnClickListener(this);
        mIdRechose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ocr:

                // The count stored under today's key is incremented before the gate, so a tap
                // counts even if the ad is then skipped. Example: reading 5 stores 6 and asks for
                // the ad; reading 4 stores 5 and runs OCR.
                int num = DataUtil.getOCRNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
                DataUtil.setOCRNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), num + 1);
                // The limit is checked only for non-VIP users while ADSDK.mIsGDT is false; in
                // every other case OCR runs directly.
                if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
                    if (num >= 5) {
                        ToastUtil.warning("当天识别次数已经到底上限，需要观看完整广告广告才可以继续！");
                        // OCR runs only when the ad callback reports isOk.
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    ocr();
                                }
                            }
                        });
                    } else {
                        ocr();
                    }

                } else {
                    ocr();
                }


                break;
            case R.id.id_rotate:
                // With no image picked yet there is no file to decode, so rotation stops with an
                // error toast.
                if (TextUtils.isEmpty(mImgPath)) {
                    ToastUtil.err("图片为空！");
                    break;
                }
                //旋转图片
                Bitmap bitmap = ImgUtil.rotateBitMap(BitmapFactory.decodeFile(mImgPath), 90);
                // The rotated bitmap overwrites the working file, so repeated taps add up: two
                // taps give 180 degrees.
                ImgUtil.saveBitmpToFile(bitmap, new File(mImgPath));
                //设置到图片
                Glide.with(this)
                        .load(mImgPath)
                        .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                        .into(mIdImg);


                break;
            case R.id.id_cut:
                // On success the cropped bitmap is saved over the current file and mImgPath takes
                // the returned path.
                YYCutSDK.getInstance(this).cut(mImgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean isOk, String msg, Bitmap img) {
                        if (isOk) {
                            String path = ImgUtil.saveBitmpToFile(img, new File(mImgPath));
                            //加载到pv里面显示
                            mImgPath = path;
                            // The random signature forces Glide to read the file again, since its
                            // path is unchanged after the edit.
                            Glide.with(OCRImgActivity.this)
                                    .load(mImgPath)
                                    .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                                    .into(mIdImg);
                        }
                    }
                });
                break;
            case R.id.id_rechose:
                // Re-picking does not ask for storage permission again.
                OpenPhone(1);
                break;
        }
    }
}
