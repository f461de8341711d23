package com.brabevel.worktool.Tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.EditDialogUtil;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.io.File;

/**
 * 网页转图片
 */
public class WebToPngActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    WebView mIdWebview;
    ImageView mIdImg;
    TextView mIdRechose;
    TextView mIdShare;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_web_to_png);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();
        inputUrl();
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
     * 输入网址
     */
    private void inputUrl() {
        // Type 1 opens a plain text field for the URL.
        EditDialogUtil.getInstance().edit(this, 1, "请输入网址", "", "如：https://www.baidu.com", "", new EditDialogUtil.EditMethod() {
            @Override
            public void edit(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.warning("网址不能为空！");
                    return;
                }
                // Clearing the path first makes a share attempt before the next capture report an
                // empty image.
                mImgPath = null;
                mIdImg.setVisibility(View.GONE);
                mIdWebview.setVisibility(View.VISIBLE);
                // The text is loaded exactly as typed; no scheme is added.
                mIdWebview.loadUrl(content);
            }
        });
    }

    /**
     * 网页转为图片
     */
    private void savePng() {
        // Only the WebView's current on-screen size is captured, not the full scrollable page.
        Bitmap bitmap = ImgUtil.viewToBitmap(mIdWebview);
        mImgPath = ImgUtil.saveBitmpToFileAPP(bitmap);
        mIdImg.setImageBitmap(bitmap);
        mIdWebview.setVisibility(View.GONE);
        mIdImg.setVisibility(View.VISIBLE);
        ToastUtil.success("转换成功，可点击分享");
    }

    /**
     * 分享图片
     */
    private void sharePng() {
        if (TextUtils.isEmpty(mImgPath)) {
            ToastUtil.err("图片为空！");
            return;
        }
        // The authority must match a FileProvider declared as package name + ".fileprovider", and
        // the file must lie inside its configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mImgPath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdWebview = (WebView) findViewById(R.id.id_webview);
        mIdImg = (ImageView) findViewById(R.id.id_img);
        mIdRechose = (TextView) findViewById(R.id.id_rechose);
        mIdShare = (TextView) findViewById(R.id.id_share);
        mIdWebview.setWebViewClient(new WebViewClient() {
            // onPageFinished can fire more than once for one load, for example on redirects. Each
            // call saves a new PNG under a new id.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                savePng();
            }
        });
        mIdRechose.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rechose:
                inputUrl();
                break;
            case R.id.id_share:
                sharePng();
                break;
        }
    }
}
