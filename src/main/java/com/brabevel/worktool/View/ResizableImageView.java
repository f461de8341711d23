/*
 * Image view that keeps the drawable's aspect ratio by deriving its height from the offered width.
 */
package com.brabevel.worktool.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 根据宽度适配高度的ImageView
 */

@SuppressLint("AppCompatCustomView")
public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if(d != null){
            // Takes the width spec's size whatever its mode; for a 400x300 drawable and width
            // 1080, height is ceil(1080*300/400) = 810.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil((float)width *(float)d.getIntrinsicHeight()/(float)d.getIntrinsicWidth());
            setMeasuredDimension(width,height);
        }else {
            // With no drawable it measures as a plain ImageView.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
