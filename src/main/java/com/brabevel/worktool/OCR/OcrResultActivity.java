/*
 * Shows the latest OCR text in an editable field and copies it to the clipboard from the title bar
 * menu. The text comes from the static DataUtil.OCRResult rather than from the intent.
 */
package com.brabevel.worktool.OCR;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class OcrResultActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    EditText mIdResult;
    ScrollView mIdResultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_ocr);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // The trimmed field text is copied, and the success toast is shown even if
                // setCopyText caught an exception.
                String text = mIdResult.getText().toString().trim();
                setCopyText(OcrResultActivity.this, text);
                ToastUtil.success("复制成功！");
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
    }


    /**
     * 设置 复制
     *
     * @param context 上下文
     * @param text    复制的内容
     */
    public void setCopyText(Context context, String text) {
        try {
            // Any failure while getting the clipboard or setting the clip is only printed.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("Label", text);
            cm.setPrimaryClip(myClip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is reloaded on every resume, so edits made before the activity left the
        // foreground are replaced by DataUtil.OCRResult.
        mIdResult.setText(DataUtil.OCRResult);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdResult = (EditText) findViewById(R.id.id_result);
        mIdResultLayout = (ScrollView) findViewById(R.id.id_result_layout);
    }
}
