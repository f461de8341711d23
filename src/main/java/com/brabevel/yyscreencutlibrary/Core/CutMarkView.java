package com.brabevel.yyscreencutlibrary.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 截屏选区视图：盖在屏幕上，手指拖出一个矩形区域，区域外用半透明颜色遮住
 */
public class CutMarkView extends View {
    /**
     * Half-transparent black laid over everything outside the selection.
     */
    private static final int DEFAULT_UNMARKED_COLOR = 0x80000000;
    private Rect mMarkedArea = new Rect();
    private int mUnmarkedColor = DEFAULT_UNMARKED_COLOR;
    private Paint mUnmarkedPaint;
    private Paint mMarkPaint;
    private Path mUnmarkedPath = new Path();
    private int mStartX;
    private int mStartY;
    /**
     * Notified on finger down and finger up only, not on move.
     */
    private onClickListener mOnClickListener;

    public CutMarkView(Context context) {
        this(context, null);
    }

    public CutMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUnmarkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnmarkedPaint.setStyle(Paint.Style.FILL);
        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setColor(Color.parseColor("#3F7BF6"));
        mMarkPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
    }

    public void setmOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 当前标记的区域（屏幕像素）
     */
    public Rect getRect() {
        // Returns a copy, so the selection changes only through setRect.
        return new Rect(mMarkedArea);
    }

    public void setRect(Rect rect) {
        mMarkedArea.set(rect);
        invalidate();
    }

    public void setUnmarkedColor(int unmarkedColor) {
        mUnmarkedColor = unmarkedColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mUnmarkedPath.reset();
        // EVEN_ODD turns the inner rectangle into a hole: the selection stays clear while the rest
        // is dimmed.
        mUnmarkedPath.setFillType(Path.FillType.EVEN_ODD);
        mUnmarkedPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!mMarkedArea.isEmpty()) {
            mUnmarkedPath.addRect(mMarkedArea.left, mMarkedArea.top, mMarkedArea.right, mMarkedArea.bottom, Path.Direction.CW);
        }
        mUnmarkedPaint.setColor(mUnmarkedColor);
        canvas.drawPath(mUnmarkedPath, mUnmarkedPaint);
        // No border when the mask is transparent, so the view can be made fully invisible.
        if (!mMarkedArea.isEmpty() && mUnmarkedColor != Color.TRANSPARENT) {
            canvas.drawRect(mMarkedArea, mMarkPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Clamped to the view bounds, so the selection never extends past the view even when the
        // finger leaves it.
        int x = Math.max(0, Math.min(getWidth(), (int) event.getX()));
        int y = Math.max(0, Math.min(getHeight(), (int) event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                // A new press discards the old selection; a tap without moving leaves an empty
                // one.
                mMarkedArea.set(x, y, x, y);
                if (mOnClickListener != null) {
                    mOnClickListener.onTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Min and max keep left below right, so dragging up or left still gives a valid
                // rectangle.
                mMarkedArea.set(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y));
                break;
            case MotionEvent.ACTION_UP:
                mMarkedArea.set(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y));
                if (mOnClickListener != null) {
                    mOnClickListener.onCancel();
                }
                break;
        }
        invalidate();
        // Consumes every event so MOVE and UP keep arriving.
        return true;
    }

    public interface onClickListener {
        /**
         * 手指离开，标记结束
         */
        void onCancel();

        /**
         * 手指按下，开始标记
         */
        void onTouch();
    }
}
