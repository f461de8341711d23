/*
 * Lets the user pick up to 200 photos, copies each one as a JPEG into the app's private files
 * directory, shows the copies in a grid and merges them into one PDF when the button is tapped.
 * Control runs from the storage-permission check in onCreate to OpenPhone. The picker result fills
 * mPathList, which showGrideView and the grid adapter then read. The merge button passes mPathList
 * to PDFUtils.imagesToPdf. A successful merge is posted on EventBus as a PngPdfResultBean, and
 * onMessageEvent shows a dialog with the PDF path and a share option. Registration in onCreate and
 * unregistration in onDestroy limit that event delivery to the activity's lifetime.
 */
package com.brabevel.worktool.Tool.Pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.inteface.OnBasicListener;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.Bean.HistoryBean;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.Bean.PngPdfResultBean;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PngToPdfFileActivityv extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "ImgActivity";
    TitleBarView mIdTitleBar;
    TextView mIdEmpty;
    GridView mIdGridview;
    TextView mIdOcr;
    /**
     * Absolute paths of the private JPEG copies made in OpenPhone, in selection order. Each pick
     * replaces the list, and both the adapter and the merge button read it.
     */
    private List<String> mPathList;
    /**
     * Switches the adapter to task display, where the progress bar and dimming depend on whether a
     * history record exists for each image.
     */
    private boolean mStartTask=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_png_to_pdf);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        // Must be registered before any merge finishes, or the PngPdfResultBean posted from the
        // merge callback would reach no subscriber.
        EventBus.getDefault().register(this);
        setTitle();
        // The picker opens only after permission is granted, with 200 as the most photos allowed.
        // A denial finishes the screen because no image could be read.
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean allow, String msg) {
                if (allow) { OpenPhone(200);
                } else { finish();
                }
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the dialog is built there whatever
     * thread the merge callback ran on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PngPdfResultBean bean) {
        String pdfPath = bean.getMsg();
        LayoutDialogUtil.showSureDialog(PngToPdfFileActivityv.this, "合并成功", "PDF文件已经保存在以下地址：\n" + pdfPath, true, true, "确定", "分享文件", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                // Sharing runs only when the dialog reports isSure. An empty path gives an error
                // toast instead of an empty share intent.
                if (isSure) {
                    if (TextUtils.isEmpty(pdfPath)) {
                        ToastUtil.err("分享失败！");
                    } else {
                        Uri pdfUri = Uri.fromFile(new File(pdfPath));
                        //设置适配AndroidN
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //参数三：共享的文件
                            pdfUri = FileProvider.getUriForFile(PngToPdfFileActivityv.this, PngToPdfFileActivityv.this.getPackageName() + ".fileprovider", new File(pdfPath));
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                        // A wildcard MIME type lets the chooser offer any app that accepts
                        // ACTION_SEND streams.
                        intent.setType("*/*");
                        //参数二：分享弹窗Title
                        startActivity(Intent.createChooser(intent, "分享"));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs right after onCreate, before the picker returns, so mPathList may still be
        // null here. With no images, the empty label stays visible.
        if (mPathList == null) { mPathList = new ArrayList<>(); }
        if (mPathList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else { mIdEmpty.setVisibility(View.GONE); }
    }


    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                OpenPhone(200);
            }
        });
    }


    /**
     * Finishes the activity when the pick produced no usable copies, whether the list is null or
     * empty (for example, every copy failed). Otherwise it hides the empty label and attaches a
     * new adapter that reads mPathList directly.
     */
    private void showGrideView() {
        if (mPathList == null) {
            finish();
        } else {
            if (mPathList.size() > 0) {
                mIdEmpty.setVisibility(View.GONE);
                mIdGridview.setAdapter(new MyGridviewAdapter());
            }else { finish(); }
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (TextView) findViewById(R.id.id_empty);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdOcr = (TextView) findViewById(R.id.id_ocr);
        mIdOcr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ocr:
                // Merges every path in mPathList, in order, under a new action id. On success the
                // returned message is posted on the bus, and the dialog shows it as the PDF path.
                // On failure the message is shown as an error toast.
                PDFUtils.getInstance().imagesToPdf(TimeUtils.createActionID(),mPathList, new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        Log.d(TAG, "合并PDF结果：" + isSuccess + ":" + msg);
                        if (isSuccess) {
                            EventBus.getDefault().post(new PngPdfResultBean(isSuccess, msg));
                        } else { ToastUtil.err(msg); }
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
     * Rows are addressed only by position into mPathList. getItem and getItemId return
     * placeholders, null and 0.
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
            View view = View.inflate(PngToPdfFileActivityv.this, R.layout.item_imglist, null);
            RoundedImageView mIdImg = (RoundedImageView) view.findViewById(R.id.img);
            ProgressBar mIdProgress = (ProgressBar) view.findViewById(R.id.id_progress);
            TextView mIdResult = (TextView) view.findViewById(R.id.id_result);
            String imgPath = mPathList.get(position);
            Glide.with(PngToPdfFileActivityv.this).load(imgPath).into(mIdImg);
            // The history record is looked up with the image path as its key. When a record
            // exists, the result label is shown.
            HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchByID(imgPath);
            // Task display shows the progress bar at 0.2 alpha until a record appears, then hides
            // it and shows the label at full opacity. Idle display never shows progress, and the
            // label depends only on the record.
            if (mStartTask) {
                mIdProgress.setVisibility(View.VISIBLE);
                if (bean!=null) {
                    mIdProgress.setVisibility(View.GONE);
                    mIdImg.setAlpha(1f);
                    mIdResult.setVisibility(View.VISIBLE);
                }else {
                    mIdProgress.setVisibility(View.VISIBLE);
                    mIdImg.setAlpha(0.2f);
                    mIdResult.setVisibility(View.INVISIBLE);
                }
            }else {
                mIdProgress.setVisibility(View.GONE);
                mIdImg.setAlpha(1f);
                if (bean!=null){
                    mIdResult.setVisibility(View.VISIBLE);
                }else {
                    mIdResult.setVisibility(View.INVISIBLE);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a cell opens a preview of that copied image.
                    LayoutDialogUtil.getInstance().showImg(PngToPdfFileActivityv.this, imgPath);
                }
            });
            return view;
        }
    }

    private void OpenPhone(int maxNum) {
        // maxNum caps how many photos the picker returns, and the result comes back through
        // onResult.
        YYChoseSDK.getInstance(PngToPdfFileActivityv.this).chosePic(false, maxNum, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                List<String> pathlist = new ArrayList<>();
                if (photos != null) {
                    if (photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            String path = photos.get(i).path;
                            if (!TextUtils.isEmpty(path)) {
                                try {
                                    // Files are named appFlag + createID() + "_" + i + ".jpg". The
                                    // loop index i keeps names distinct within one pick, so photos
                                    // 0 and 1 differ even if createID repeats.
                                    File file = new File(MyApp.getContext().getFilesDir(),ADSDK.appFlag  +
                                            TimeUtils.createID()+"_"+i + ".jpg");
                                    if (!file.exists()) {
                                        // Creates the parent directory and an empty target so
                                        // saveBitmpToFile has an existing file to write to.
                                        new File(file.getParent()).mkdirs();
                                        file.createNewFile();
                                    }
                                    // Decodes the source at full size and re-encodes it through
                                    // ImgUtil. An IOException here only drops that photo, so
                                    // pathlist can be shorter than the selection.
                                    Bitmap mainBmp = BitmapFactory.decodeFile(path);
                                    String mainFle = ImgUtil.saveBitmpToFile(mainBmp, file);
                                    pathlist.add(mainFle);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Replaces the list rather than appending to it, so a new pick from the menu
                // button discards the earlier images.
                mPathList = pathlist;
                showGrideView();
            }
            @Override
            public void onCancel() {
            }
        });
    }
}
