package com.brabevel.worktool.Tool.Pdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.ChoseOneImgActivity;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.yyfilepickerlibrary.core.FilePicker;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one PDF and renders every page to a PNG in the app files directory. The pages
 * are shown in a grid, and tapping one opens ChoseOneImgActivity.
 */
public class PdfToPngFileActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    TextView mIdEmpty;
    GridView mIdGridview;
    final int REQUESTCODE_FROM_ACTIVITY = 1000;
    private List<String> mPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_pdf_to_png);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        // PDFBox must be initialised before PDDocument.load is used on the worker thread.
        PDFBoxResourceLoader.init(getApplicationContext());
        setTitle();
        // The picker opens only after storage permission is granted; if it is refused, the screen
        // closes.
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取PDF文件、保存图片、分享图片", new OnPerListener() {
            @Override
            public void result(boolean allow, String msg) {
                if (allow) { chosePdf();
                } else { finish(); }
            }
        });
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (TextView) findViewById(R.id.id_empty);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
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
                chosePdf();
            }
        });
    }

    private void chosePdf() {
        FilePicker.from(this).chooseForBrowser().setMaxCount(1)
                .setFileTypes("pdf")
                .requestCode(REQUESTCODE_FROM_ACTIVITY).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen file under the "selectPath" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
            String selectPath = data.getStringExtra("selectPath");
            if (!TextUtils.isEmpty(selectPath)) {
                pdfToPng(selectPath);
                return;
            }
        }
        // A cancelled or empty pick closes the screen only when nothing has been converted yet.
        // After a conversion, the current grid stays.
        if (mPathList == null) {
            finish();
        }
    }

    /**
     * PDF每一页转成一张PNG图片，保存在应用文件目录
     */
    private void pdfToPng(final String pdfPath) {
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "转换中……");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> pathList = new ArrayList<>();
                PDDocument document = null;
                try {
                    document = PDDocument.load(new File(pdfPath));
                    PDFRenderer renderer = new PDFRenderer(document);
                    String id = TimeUtils.createID();
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        // Scale 1 renders at 72 dpi, one pixel per point, so an A4 page becomes a
                        // bitmap of about 595x842.
                        Bitmap bitmap = renderer.renderImage(i, 1);
                        // All pages of one conversion share id and are numbered from 1, e.g. flag
                        // + id + "_1.png".
                        File file = new File(getFilesDir(), ADSDK.appFlag + id + "_" + (i + 1) + ".png");
                        // saveBitmpToFilePng returns "" when saving fails, so such a page is
                        // listed as an empty path and the loop carries on.
                        pathList.add(ImgUtil.saveBitmpToFilePng(bitmap, file));
                    }
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    IOUtils.closeQuietly(document);
                    // null marks failure. Pages already saved in this run are dropped from the
                    // list, but their files stay on disk.
                    pathList = null;
                }
                final List<String> resultList = pathList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.hidden();
                        // A PDF with zero pages is reported the same way as a failure.
                        if (resultList == null || resultList.size() == 0) {
                            ToastUtil.err("转换失败，请选择PDF文件！");
                        } else {
                            mPathList = resultList;
                            mIdEmpty.setVisibility(View.GONE);
                            mIdGridview.setAdapter(new MyGridviewAdapter());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads mPathList when called, which is why the list is assigned before a new adapter is set.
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
            View view = View.inflate(PdfToPngFileActivity.this, R.layout.item_imglist, null);
            RoundedImageView mIdImg = (RoundedImageView) view.findViewById(R.id.img);
            ProgressBar mIdProgress = (ProgressBar) view.findViewById(R.id.id_progress);
            TextView mIdResult = (TextView) view.findViewById(R.id.id_result);
            final String imgPath = mPathList.get(position);
            Glide.with(PdfToPngFileActivity.this).load(imgPath).into(mIdImg);
            mIdProgress.setVisibility(View.GONE);
            mIdResult.setVisibility(View.INVISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PdfToPngFileActivity.this, ChoseOneImgActivity.class);
                    intent.putExtra("imgPath", imgPath);
                    intent.putExtra("imgName", new File(imgPath).getName());
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
