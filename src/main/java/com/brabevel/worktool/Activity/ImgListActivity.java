/*
 * Shows a grid of images taken by the camera screen or picked from the gallery, then runs text
 * recognition on them one at a time and marks each cell once its result is stored. onCreate picks
 * the source from the "type" extra. Camera images arrive as a CamerListBean event, and gallery
 * images arrive through takeSuccess. The OCR button copies mPathList into mTaskList and sets
 * mStartTask. taskMethod then works on the head of that queue, and each saved result posts a
 * FreshViewBean whose handler redraws the grid, drops that path and calls taskMethod again until
 * the queue is empty. A null or empty image list closes the screen.
 */
package com.brabevel.worktool.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.brabevel.worktool.OCR.OCRSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.CamerListBean;
import com.brabevel.worktool.Bean.FreshViewBean;
import com.brabevel.worktool.Bean.HistoryBean;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.Camera.CameraActivity;
import com.brabevel.worktool.Code.CodeUtils;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ActivityUtil;
import com.brabevel.worktool.Util.ClickUtils;
import com.brabevel.worktool.Util.EditDialogUtil;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the photo-picking base activity, so the library reports gallery picks through
 * takeSuccess, takeFail and takeCancel below.
 */
public class ImgListActivity extends TakePhotoActivity {

    private static final String TAG = "ImgActivity";
    @Bind(R.id.id_yideng168_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;
    @Bind(R.id.id_ocr)
    TextView mIdOcr;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    private TakePhoto mTakePhoto;
    /**
     * True while the recognition queue runs; the adapter uses it to show spinners and dim images
     * that have no result yet.
     */
    private boolean mStartTask = false;
    /**
     * Paths still waiting for recognition; the first entry is the one being recognised.
     */
    private List<String> mTaskList;
    /**
     * Images shown in the grid; takeSuccess and the CamerListBean handler replace it whole, they
     * never append.
     */
    private List<String> mPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_list);
        ButterKnife.bind(this);
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);

        // Registered before the source is chosen, so the camera screen's CamerListBean reaches
        // this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setTitle();

        // "camera" asks for the camera permission and then opens the camera screen; "pic" opens
        // multi-select picking of up to 200 images; any other value starts neither.
        String type = getIntent().getStringExtra("type");
        switch (type) {
            case "camera":
                Acp.getInstance(this).request(
                        new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                ActivityUtil.skipActivity(ImgListActivity.this, CameraActivity.class);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // On denial the screen stays open, showing only the empty hint.
                                ToastUtil.err("缺少必要权限");
                            }
                        });

                break;
            case "pic":
                OpenPhone(200);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No picking result may have arrived yet, so an empty list is created here and the size
        // check below shows the empty hint.
        if(mPathList==null){
            mPathList  = new ArrayList<>();
        }

        if(mPathList.size()==0){
            mIdEmpty.setVisibility(View.VISIBLE);
        }else{
            mIdEmpty.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        // Back closes the screen, a title tap does nothing, and the menu opens the source sheet.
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
                choseMenu();

            }
        });
    }

    private void choseMenu() {
        // Positions follow the order of these add calls: 0 opens the camera and 1 the gallery, so
        // reordering them changes what each entry does.
        List<EditDialogUtil.MenuBean> menu = new ArrayList<>();
        menu.add(new EditDialogUtil.MenuBean(R.drawable.a01_more, "直接拍照", null));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.a02_more, "选择图片", null));
        EditDialogUtil.getInstance().buttomMenuDialog(this, menu, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int pos) {
                switch (pos) {
                    case 0:
                        ActivityUtil.skipActivity(ImgListActivity.this, CameraActivity.class);
                        break;
                    case 1:
                        OpenPhone(200);
                        break;
                }
            }
        }, false, false);

    }

    @OnClick(R.id.id_ocr)
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(this);
        switch (view.getId()) {
            case R.id.id_ocr:
                startOCRList();
                break;
        }
    }

    /**
     * The queue is a copy, so removing finished paths leaves the grid list intact; for example,
     * [a,b,c] becomes the queue [a,b,c], and after a's result the queue is [b,c] while the grid
     * still shows all three.
     */
    private void startOCRList() {
        mTaskList = new ArrayList<>();
        for (String imgPath : mPathList) {
            mTaskList.add(imgPath);
        }
        mStartTask = true;
        // Nothing in this class shows the OCR button or the menu again, so one run is the last for
        // this screen.
        mIdOcr.setVisibility(View.GONE);
        mIdTitleBar.showTvMenu(false);
        // Redraws with mStartTask set, so every cell without a stored result gets a spinner.
        showGrideView();
        taskMethod();
    }

    private void taskMethod() {
        // Only one recognition is in flight at a time, because the next one starts from the
        // FreshViewBean handler after the previous result is saved. When the queue is empty, the
        // phone vibrates, a toast shows, and the grid is redrawn without spinners.
        if (mTaskList.size() > 0) {
            final String path = mTaskList.get(0);
            CodeUtils.getInstance().startOCR(this, path, new OCRSDK.OnOCRResultListener() {
                @Override
                public void result(String result) {
                    // The result is stored under the image path, which is the key the adapter's
                    // searchByID uses.
                    HistoryBeanSqlUtil.getInstance().saveResult(path,result);
                    // The MAIN thread mode delivers this event on the UI thread, where the grid
                    // can be rebuilt and the next task started.
                    EventBus.getDefault().post(new FreshViewBean(path));
                }
            });
        } else {
            ClickUtils.longVibrate(this);
            ToastUtil.success("识别完成！");
            mStartTask = false;
            showGrideView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FreshViewBean event) {
        showGrideView();
        // remove(Object) drops only the first matching entry, so with the list [a,a] the first
        // result leaves [a] and that path is recognised again.
        mTaskList.remove(event.getPath());
        taskMethod();
    }

    /**
     * Offers the text to other apps through the system chooser as plain text.
     */
    private void shareText(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CamerListBean event) {
        // The camera screen's list replaces whatever is shown, and the grid is rebuilt from it.
        mPathList = event.getImgList();
        showGrideView();
    }

    private void showGrideView() {
       // A null or empty list closes the screen, so a pick with no usable images ends it.
       // Otherwise a new adapter is set each time, which rebuilds every cell from current state.
       if(mPathList==null){
           finish();
           return;
       }

       if(mPathList.size()>0){
           mIdEmpty.setVisibility(View.GONE);
           mIdGridview.setAdapter(new MyGridviewAdapter());
       }else{
           finish();
       }
    }


    /**
     * Cells read mPathList and mStartTask directly and look up the stored result per path, so they
     * always reflect the state at rebuild time.
     */
    private class MyGridviewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPathList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates a new cell.
            View view = View.inflate(ImgListActivity.this, R.layout.item_imglist, null);
            RoundedImageView img = (RoundedImageView) view.findViewById(R.id.img);
            ProgressBar idProgress = (ProgressBar) view.findViewById(R.id.id_progress);
            TextView idResult = (TextView) view.findViewById(R.id.id_result);
            final String imgPath = mPathList.get(position);
            Glide.with(ImgListActivity.this).load(imgPath).into(img);

            HistoryBean result = HistoryBeanSqlUtil.getInstance().searchByID(imgPath);
            // While running, a cell with a result shows at full opacity with its result button,
            // and a cell without one shows a spinner at 0.2 alpha. When idle there are no
            // spinners, and the button appears only if a result exists. INVISIBLE keeps the
            // button's space, so cells don't shift.
            if (mStartTask) {
                idProgress.setVisibility(View.VISIBLE);
                if (result != null) {
                    idProgress.setVisibility(View.GONE);
                    img.setAlpha(1f);
                    idResult.setVisibility(View.VISIBLE);
                } else {
                    idProgress.setVisibility(View.VISIBLE);
                    img.setAlpha(0.2f);
                    idResult.setVisibility(View.INVISIBLE);
                }
            } else {
                idProgress.setVisibility(View.GONE);
                img.setAlpha(1f);
                if (result != null) {
                    idResult.setVisibility(View.VISIBLE);
                } else {
                    idResult.setVisibility(View.INVISIBLE);
                }
            }
            idResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result button opens the result screen with the path under "imgPath";
                    // tapping the rest of the cell shows the image in a dialog instead.
                    Intent intent = new Intent(ImgListActivity.this,ResultActivitySen.class);
                    intent.putExtra("imgPath",imgPath);
                    startActivity(intent);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.getInstance().showImg(ImgListActivity.this,imgPath);
                }
            });

            return view;
        }
    }

   @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Built once and cached, so the configuration in OpenPhone and the pick itself use the
        // same instance.
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }


    //各种拍照/相册选择回调
    @Override
    public void takeSuccess(TResult result) {
        // Each image with a compressed path is decoded and written as a new JPEG under Accounting
        // on external storage. The file is named from createID plus its index, so the third image
        // of a pick ends in "_2.jpg". Images without a compressed path are skipped, and if none
        // remain, showGrideView closes the screen.
        List<String> all = new ArrayList<>();
        ArrayList<TImage> images = result.getImages();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String compressPath = images.get(i).getCompressPath();
                if (!TextUtils.isEmpty(compressPath)) {
                    File file = new File(Environment.getExternalStorageDirectory(), "/Accounting/" + TimeUtils.createID() + "_" + i + ".jpg");
                    // Creates the folder on first use, so the write below has a directory to go
                    // into.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(compressPath);
                    String path = ImgUtil.saveBitmpToFile(bitmap, file);
                    all.add(path);
                }
            }

        }
        mPathList = all;
        showGrideView();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure is only logged; the screen stays open.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
        // Cancelling the pick closes the screen, since there is nothing to show.
        finish();
    }

    //=========用这个框架选择图片=================
    private void OpenPhone(int maxSize) {
        //多选
        configCompress(getTakePhoto());
        // Compression and options must be applied before onPickMultiple so they affect this pick.
        configTakePhotoOption(getTakePhoto());
        getTakePhoto().onPickMultiple(maxSize);

    }

    /**
     * 设置拍照/选图配置
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //使用自己的照片和图片对话框
        builder.setWithOwnGallery(true);
        //纠正旋转的照片
        builder.setCorrectImage(true);
        // The library's own gallery is used, and rotated photos are turned upright.
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 使用自带的压缩工具
     */
    private void configCompress(TakePhoto takePhoto) {

        /**
         * 配置压缩参数
         * setMaxSize() 压缩后最大大小
         * setMaxPixel()  长或宽中大的值
         * enableReserveRaw 是否在压缩过后保存原图
         * create() 创建
         */
        final int width=MyApp.mWidth;
        final int height=MyApp.mHeight;
        // Caps each compressed image at 800 KB and its longer side at the larger screen dimension;
        // for example, a 1080×2340 screen gives 2340 px. Originals are not kept after compression.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(800 * 1024)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(false)
                .create();
        //启动压缩
        takePhoto.onEnableCompress(config, false);

    }

    /**
     * 裁剪配置
     */
    private CropOptions getCropOptions() {
        // Builds crop options that leave the library's own crop tool off.
        CropOptions.Builder builder = new CropOptions.Builder();

        //这里为false 则不使用自带的裁剪
        builder.setWithOwnCrop(false);

        return builder.create();
    }


}
