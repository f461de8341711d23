/*
 * Shows the recognised text in an editable field beside the source image and lets the user copy or
 * share the text and hide or show the image. The text comes from the static DataUtil.OCRResult,
 * which the OCR screens set just before starting this one, and the image path from the "imgPath"
 * extra.
 */
package com.brabevel.worktool.Tool;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.UUID;

public class OCRResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ResultActivity";
    TitleBarView mIdTitleBar;
    ScrollView mIdResultLayout;
    EditText mIdResult;
    View mIdLine;
    PhotoView mIdImg;
    TextView mIdCopy;
    TextView mIdCheck;
    TextView mIdShare;
    LinearLayout mIdLayout02;
    /**
     * Read once in onCreate; it is null if the starting Intent has no "imgPath" extra.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_ocr_result);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();
        //开启GestureDetector
        mIdImg.enable();

        //获取数据
        mImgPath = getIntent().getStringExtra("imgPath");
        // Appending an empty string turns a null result into the literal text "null" instead of
        // throwing.
        mIdResult.setText(DataUtil.OCRResult + "");
        // The random signature stops Glide from reusing a cached bitmap for this path, since the
        // OCR screens rewrite the same file when rotating or cropping.
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);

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
     * 分享文字
     */
    private void shareText(String info) {
        // Wrapping the send Intent in a chooser titled by R.string.share_to makes the user pick
        // the target app each time.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, info);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdResult = (EditText) findViewById(R.id.id_result);
        mIdResultLayout = (ScrollView) findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = (PhotoView) findViewById(R.id.id_img);
        mIdCopy = (TextView) findViewById(R.id.id_copy);
        mIdCheck = (TextView) findViewById(R.id.id_check);
        mIdShare = (TextView) findViewById(R.id.id_share);
        mIdLayout02 = (LinearLayout) findViewById(R.id.id_layout02);

        //设置监听
        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_copy:
                //copy
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the field's current contents, including any user edits, with leading and
                // trailing whitespace trimmed.
                clipboard.setText(mIdResult.getText().toString().trim());
                ToastUtil.success("已复制到剪切板！");
                break;
            case R.id.id_check:

                // The image and its divider line change visibility together, so the divider is
                // shown only while the image is.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                // Shares the edited, trimmed field text rather than the unedited
                // DataUtil.OCRResult.
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }
}
