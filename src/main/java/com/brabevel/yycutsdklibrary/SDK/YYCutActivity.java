package com.brabevel.yycutsdklibrary.SDK;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brabevel.worktool.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪页：图片上一个可拖动、可拉角的矩形，完成返回矩形里的图
 */
public class YYCutActivity extends AppCompatActivity implements View.OnClickListener {

    CutView mIdCutView;
    TextView mIdCancel;
    TextView mIdSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yy_cut_activity);
        mIdCutView = (CutView) findViewById(R.id.id_cut_view);
        mIdCancel = (TextView) findViewById(R.id.id_cancel);
        mIdSure = (TextView) findViewById(R.id.id_sure);
        mIdCancel.setOnClickListener(this);
        mIdSure.setOnClickListener(this);

        // A missing or undecodable path reports failure and closes the screen.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath"));
        if (bitmap == null) {
            result(false, "图片读取失败", null);
            return;
        }
        mIdCutView.setBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_sure:
                Bitmap bitmap = mIdCutView.getCutBitmap();
                String msg = "裁剪成功";
                // With saveFile the msg is the PNG path. If writing fails, msg stays the success
                // text and the bitmap is still returned.
                if (getIntent().getBooleanExtra("saveFile", false)) {
                    try {
                        File file = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".png");
                        FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so the quality value is ignored.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        msg = file.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result(true, msg, bitmap);
                break;
            case R.id.id_cancel:
                result(false, "取消裁剪", null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as cancel and still informs the listener.
        result(false, "取消裁剪", null);
    }

    /**
     * The listener is called at most once and then cleared, which also releases the static
     * reference.
     */
    private void result(boolean isOk, String msg, Bitmap bitmap) {
        if (YYCutSDK.mOnYYCutListener != null) {
            YYCutSDK.mOnYYCutListener.result(isOk, msg, bitmap);
            YYCutSDK.mOnYYCutListener = null;
        }
        finish();
    }
}
