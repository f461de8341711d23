package com.brabevel.yyscreencutlibrary.Core;

import android.graphics.Bitmap;

/**
 * EventBus事件：截取到的屏幕图片
 */
public class CutBitmap {
    private Bitmap bitmap;

    /**
     * The getter returns this same instance, not a copy.
     */
    public CutBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
