/*
 * Shows one picked image and lets the user run OCR on it, rotate it, crop it or share it. The
 * image path arrives as an intent extra and is the single shared state. Rotate and crop overwrite
 * that file and then reload it, so later OCR and share calls use the edited image. An OCR tap
 * passes a local daily gate based on DataUtil counters, then OCRSDK.startOCR with its own gate.
 * The result is put in the static DataUtil.OCRResult before the result screen opens.
 */
package com.brabevel.worktool.Tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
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
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ChoseOneImgActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ImgActivity";
    TitleBarView mIdTitleBar;
    PhotoView mIdImg;
    TextView mIdOcr;
    TextView mIdRotate;
    TextView mIdCut;
    TextView mIdRechose;
    LinearLayout mIdLayout01;
    private String mImgName;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_chose_one_img);
        initView();
        mIdImg.enable();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();
    }

    private void setTitle() {
        // Path and name come only from the "imgPath" and "imgName" extras; nothing here checks
        // them for null.
        mImgPath = getIntent().getStringExtra("imgPath");
        mImgName = getIntent().getStringExtra("imgName");
        mIdTitleBar.setTitle(mImgName);

        // A random cache signature forces Glide to decode the file again instead of reusing an
        // older cached image for the same path.
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

    }

    /**
     * The loading dialog is hidden only in showResult, which runs when OCRSDK calls back.
     */
    private void ocr() {
        //ocr
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "识别中……");
        OCRSDK.getInstance().startOCR(this, mImgPath, new OCRSDK.OnOCRResultListener() {
            @Override
            public void result(final String result) {
                showResult(result);
            }
        });
    }

    /**
     * Runs for every callback from startOCR, including error texts, because the listener carries
     * only a string.
     */
    private void showResult(final String result) {

        ToastUtil.success("识别成功");
        LoadingDialog.hidden();
        final Intent intent = new Intent(ChoseOneImgActivity.this, OCRResultActivity.class);
        // The text is handed over through a static field; only the image path goes in the intent.
        DataUtil.OCRResult = result;
        intent.putExtra("imgPath", mImgPath);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdImg = (PhotoView) findViewById(R.id.id_img);
        mIdOcr = (TextView) findViewById(R.id.id_ocr);
        mIdRotate = (TextView) findViewById(R.id.id_rotate);
        mIdCut = (TextView) findViewById(R.id.id_cut);
        mIdRechose = (TextView) findViewById(R.id.id_rechose);
        mIdLayout01 = (LinearLayout) findViewById(R.id.id_layout01);
        mIdOcr.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdCut.setOnClickListener(this);
        mIdRechose.setOnClickListener(this);
    }

    /**
     * When a view has been clicked.  @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ocr:
                // These DataUtil counters are separate from OCRSDK's. The stored value is bumped
                // first, but the check uses the old one: stored 4 passes, stored 5 triggers the
                // ad.
                int num = DataUtil.getOCRNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
                DataUtil.setOCRNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), num + 1);

                // Either flag below sets num to 0, so the ad gate is skipped.
                if (ADSDK.mIsGDT) {    //是否是广点通
                    num = 0;
                }

                if (YYPaySDK.getVip(MyApp.getContext())) {
                    num = 0;
                }
                if (num >= 5) {
                    ToastUtil.warning("当天识别次数已经到底上限，需要观看完整广告广告才可以继续！");
                    // If the ad is not fully watched nothing else happens, and no loading dialog
                    // has been shown yet.
                    ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isSee) {
                            if (isSee) {
                                //ocr
                                ocr();
                            }
                        }
                    });
                } else {
                    //ocr
                    ocr();
                }
                break;
            // Rotates the decoded bitmap by 90 and saves it over the same file, then reloads it
            // with a fresh signature so the view does not show the cached version.
            case R.id.id_rotate:
                //旋转
                //首先decode成Bitmap对象
                Bitmap bmp = BitmapFactory.decodeFile(mImgPath);
                //保存
                ImgUtil.saveBitmpToFile(ImgUtil.rotateBitMap(bmp, 90), new File(mImgPath));

                Glide.with(this)
                        .load(mImgPath)
                        .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                        .into(mIdImg);
                break;
            case R.id.id_cut:
                // Crops with a rectangular shape through YYCutSDK; the result arrives in a
                // callback.
                YYCutSDK.getInstance(ChoseOneImgActivity.this).cut(mImgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean isCut, String cutPath, Bitmap resultBitmp) {
                        // When the crop is cancelled, the image and mImgPath stay unchanged;
                        // otherwise mImgPath becomes the path returned by saveBitmpToFile.
                        if (isCut) {
                            //保存
                            mImgPath = ImgUtil.saveBitmpToFile(resultBitmp, new File(mImgPath));

                            Glide.with(ChoseOneImgActivity.this)
                                    .load(mImgPath)
                                    .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                                    .into(mIdImg);
                        }
                    }
                });
                break;
            // This button shares the current image file; an empty path shows an error toast and
            // stops.
            case R.id.id_rechose:
                //分享

                if (TextUtils.isEmpty(mImgPath)) {
                    ToastUtil.err("分享失败！");
                    break;
                }
                Uri shareUri = Uri.fromFile(new File(mImgPath));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File
                            (mImgPath));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The wildcard image type lets any app that accepts images appear in the chooser.
                shareIntent.setType("image/*");//此处可发送多种文件
                startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
        }
    }

}
