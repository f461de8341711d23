package com.syvolin.screenshortlibrary;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabevel.yyscreencutlibrary.Core.CutMarkView;

/**
 * 截屏选区视图：拖动标记矩形区域，点击选区内确认
 */
public class MarkSizeView extends CutMarkView {
    /**
     * Kept separately because onConfirm exists only on this subtype; the base still gets the same
     * listener for onTouch and onCancel.
     */
    private onClickListener mOnClickListener;
    private boolean mIsConfirmTouch;

    public MarkSizeView(Context context) {
        super(context);
    }

    public MarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
        super.setmOnClickListener(onClickListener);
    }

    /**
     * 清除已标记的区域
     */
    public void reset() {
        setRect(new Rect());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        Rect rect = getRect();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press inside an existing selection becomes a confirm tap instead of starting a
                // new selection.
                mIsConfirmTouch = !rect.isEmpty() && rect.contains((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mIsConfirmTouch) {
                    mIsConfirmTouch = false;
                    if (mOnClickListener != null) {
                        // rect is the copy taken when this event began.
                        mOnClickListener.onConfirm(rect);
                    }
                    return true;
                }
                break;
        }
        // During a confirm tap, moves are swallowed so the selection does not change.
        if (mIsConfirmTouch) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 自由绘制的标记路径（本视图只标记矩形，不产生路径）
     */
    public static class GraphicPath {
    }

    public interface onClickListener extends CutMarkView.onClickListener {
        void onConfirm(Rect markedArea);

        void onConfirm(GraphicPath path);
    }
}
