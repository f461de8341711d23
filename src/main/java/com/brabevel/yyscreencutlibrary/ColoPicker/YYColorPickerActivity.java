package com.brabevel.yyscreencutlibrary.ColoPicker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;

/**
 * 颜色拾取：显示屏幕截图，点击某个位置返回该位置的颜色
 */
public class YYColorPickerActivity extends AppCompatActivity {
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // YYScreenCutSDK.mColorBitmap must be set before this activity starts.
        mImageView.setImageBitmap(YYScreenCutSDK.mColorBitmap);
        setContentView(mImageView);
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the lift is used, so a drag picks where the finger ends.
                    pickColor(v, event.getX(), event.getY());
                }
                return true;
            }
        });
    }

    private void pickColor(View view, float touchX, float touchY) {
        Bitmap bitmap = YYScreenCutSDK.mColorBitmap;
        // FIT_XY stretches the bitmap, so view coordinates are scaled to bitmap pixels and clamped
        // to the last pixel: a touch at 540 in a 1080-wide view over a 720-wide bitmap gives 360.
        int x = Math.min(bitmap.getWidth() - 1, Math.max(0, (int) (touchX * bitmap.getWidth() / view.getWidth())));
        int y = Math.min(bitmap.getHeight() - 1, Math.max(0, (int) (touchY * bitmap.getHeight() / view.getHeight())));
        String color = YYScreenCutSDK.getColorByXY(bitmap, x, y, false);
        if (YYScreenCutSDK.mOnColorPickListener != null) {
            // Cleared after one call so the result is delivered once.
            YYScreenCutSDK.mOnColorPickListener.result(true, x, y, color);
            YYScreenCutSDK.mOnColorPickListener = null;
        }
        finish();
    }
}
