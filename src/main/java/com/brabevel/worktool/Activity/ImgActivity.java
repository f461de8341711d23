/*
 * Screen that obtains one image from the gallery or camera, shows it in a zoom-enabled PhotoView
 * and lets the user run OCR on it, rotate it or crop it. The "type" intent extra read in onCreate
 * starts the picker. The TakePhoto library then reports back through takeSuccess, which copies the
 * compressed image to external storage and stores its path in mImgPath. Every button handler needs
 * mImgPath, so nothing works until a pick succeeds. Rotate and crop rewrite that same file in
 * place, and OCR results are saved to history before the result screen opens.
 */
package com.brabevel.worktool.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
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
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.brabevel.worktool.OCR.OCRSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.Code.CodeUtils;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ClickUtils;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;

public class ImgActivity extends TakePhotoActivity{

    private static final String TAG = "ImgActivity";
    @Bind(R.id.id_yideng168_title_bar)
    TitleBarView mIdTitleBar;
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

    /**
     * Created lazily by getTakePhoto; always reach it through that method so that the proxy
     * exists.
     */
    private TakePhoto mTakePhoto;
    /**
     * Path of the current image file; null until takeSuccess gets at least one compressed image,
     * then rewritten in place by rotate and crop.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        ButterKnife.bind(this);

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);

        mIdImg.enable();

        setTitle();

        // "pic" opens the picker limited to one image, and "camera" asks for the camera permission
        // first; any other value opens nothing and leaves the screen empty.
        String type = getIntent().getStringExtra("type");
        switch (type) {
            case "pic":
                OpenPhone(1);
                break;
            case "camera":
                OpenCamera();
                break;
        }

    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }

    @OnClick({R.id.id_ocr, R.id.id_rotate, R.id.id_cut})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(this);
        // Guard shared by all three buttons: until an image has been taken there is no file to
        // read.
        if (TextUtils.isEmpty(mImgPath)) {
            ToastUtil.warning("请先选择图片！");
            return;
        }
        switch (view.getId()) {
            case R.id.id_ocr:
                // The loading dialog stays up until showResult hides it when the OCR listener
                // fires.
                LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "识别中……");

                CodeUtils.getInstance().startOCR(this, mImgPath, new OCRSDK.OnOCRResultListener() {
                    @Override
                    public void result(String msg) {
                        showResult(msg);
                    }
                });
                break;
            case R.id.id_rotate:
                Bitmap bitmap = BitmapFactory.decodeFile(mImgPath);
                // Each tap turns the image a further 90 degrees and overwrites the original file,
                // so four taps return it to its starting orientation.
                bitmap = ImgUtil.rotateBitMap(bitmap, 90);
                ImgUtil.saveBitmpToFile(bitmap, new File(mImgPath));

                // The path is unchanged after rotating, so a random signature forces Glide past
                // its cached copy and makes it decode the rewritten file.
                Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                break;
            case R.id.id_cut:

                try {
                    File file = new File(mImgPath);
                    Uri originalUri = Uri.fromFile(file);
                    // Input and output URI are the same file, so the crop replaces the image; the
                    // outcome is delivered to the library callbacks below.
                    getTakePhoto().onCrop(originalUri, originalUri, getCropOptions());

                } catch (TException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Records the image path and recognized text in history, closes the loading dialog and opens
     * ResultActivitySen, passing only the path under "imgPath".
     */
    private void showResult(String msg) {
        ToastUtil.success("识别成功！");
        HistoryBeanSqlUtil.getInstance().saveResult(mImgPath, msg);
        LoadingDialog.hidden();
        Intent intent = new Intent(this, ResultActivitySen.class);
        intent.putExtra("imgPath", mImgPath);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Built once and wrapped by TakePhotoInvocationHandler, so settings applied through
        // configCompress and configTakePhotoOption stay on the same instance for later picks,
        // captures and crops.
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only images with a non-empty compressed path are copied; images without one are skipped.
        List<String> paths = new ArrayList<>();
        ArrayList<TImage> listTimg = result.getImages();
        if (listTimg != null && listTimg.size() > 0) {
            for (int i = 0; i < listTimg.size(); i++) {
                String compressionPath = listTimg.get(i).getCompressPath();
                if (!TextUtils.isEmpty(compressionPath)) {

                    // The file name is a TimeUtils id plus the image index, so index 0 gives
                    // <id>_0.jpg under the Accounting folder of external storage; the folder is
                    // created if it is missing.
                    File fileNew = new File(Environment.getExternalStorageDirectory(), "/Accounting/" + TimeUtils.createID() + "_" + i + ".jpg");
                    if (!fileNew.getParentFile().exists()) {
                        fileNew.getParentFile().mkdirs();
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(compressionPath);
                    String path = ImgUtil.saveBitmpToFile(bitmap, fileNew);
                    paths.add(path);
                }
            }
        }
        // With a one-image limit only the first copy matters; if no copy was made, mImgPath keeps
        // its previous value and that image is loaded again.
        if (paths.size() > 0) {
            mImgPath = paths.get(0);
        }

        Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
        // Cancelling any TakePhoto operation closes this whole screen, not just the picker.
        finish();
    }

    /**
     * max caps how many images the gallery picker returns; onCreate passes 1.
     */
    private void OpenPhone(int max) {
        configCompress(getTakePhoto());
        configTakePhotoOption(getTakePhoto());

        getTakePhoto().onPickMultiple(max);
    }

    private void OpenCamera() {
        // Capture starts only after Acp grants CAMERA; on denial an error toast is shown and the
        // screen stays open without an image.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {

                try {
                    // The capture target is a TimeUtils-id file in the same Accounting folder;
                    // takeSuccess later copies the compressed result to a second file there.
                    File fileNew = new File(Environment.getExternalStorageDirectory(), "/Accounting/" + TimeUtils.createID() + ".jpg");
                    if (!fileNew.getParentFile().exists()) {
                        fileNew.getParentFile().mkdirs();
                    }

                    Uri imgUri = Uri.fromFile(fileNew);

                    configCompress(getTakePhoto());
                    configTakePhotoOption(getTakePhoto());
                    getTakePhoto().onPickFromCapture(imgUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.err("缺少必要权限");
            }
        });
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // 800 * 1024 = 819200 bytes; the pixel cap is the larger screen dimension read from MyApp,
        // so a 1080x1920 screen gives 1920.
        int maxSize = 800 * 1024;
        int width = MyApp.mWidth;
        int height = MyApp.mHeight;

        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(false)
                .create();

        takePhoto.onEnableCompress(config, false);
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Turns off TakePhoto's own crop screen for onCrop.
        builder.setWithOwnCrop(false);
        return builder.create();
    }
}
