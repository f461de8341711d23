package com.brabevel.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 显示图片和裁剪框：拖框内移动，拖四个角改变大小
 */
public class CutView extends View {

    /**
     * Which part of the frame the current drag changes.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private Bitmap mBitmap;
    /**
     * mCutRect is in bitmap pixels; mShowRect is where the bitmap is drawn, in view pixels.
     */
    private RectF mCutRect;
    private RectF mShowRect = new RectF();
    /**
     * View pixels per bitmap pixel.
     */
    private float mScale = 1;
    private int mTouchType;
    private float mLastX;
    private float mLastY;
    private float mCornerSize;
    private Paint mLinePaint;
    private Paint mShadowPaint;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24dp; at density 3 this is 72px. It sets the corner hit range and half the minimum frame
        // side.
        mCornerSize = 24 * getResources().getDisplayMetrics().density;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mShadowPaint = new Paint();
        // Alpha 0x99 is 153/255, about 60% black.
        mShadowPaint.setColor(0x99000000);
    }

    public void setBitmap(Bitmap bitmap) {
        // For a 1000×800 bitmap the default frame is (100, 80, 900, 720) in bitmap pixels.
        mBitmap = bitmap;
        //默认框住图片中间 80%
        mCutRect = new RectF(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f,
                bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
        computeShowRect();
        invalidate();
    }

    /**
     * 框内的图片（原图像素）
     */
    public Bitmap getCutBitmap() {
        Rect rect = new Rect();
        mCutRect.round(rect);
        // Requires setBitmap first. The clamp keeps rounding from stepping outside the bitmap.
        rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeShowRect();
    }

    private void computeShowRect() {
        // Before layout the size is 0; onSizeChanged calls this again once it is known.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre: a 2000×1000 bitmap in a 1080×1920 view gives scale 0.54, drawn 1080×540 with
        // its top at y = 690.
        mScale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        float w = mBitmap.getWidth() * mScale;
        float h = mBitmap.getHeight() * mScale;
        mShowRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    /**
     * Maps bitmap coordinates to view coordinates.
     */
    private RectF toView(RectF rect) {
        return new RectF(mShowRect.left + rect.left * mScale, mShowRect.top + rect.top * mScale,
                mShowRect.left + rect.right * mScale, mShowRect.top + rect.bottom * mScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mShowRect, null);
        RectF cut = toView(mCutRect);
        // Full-width strips above and below the frame, then side strips between them, so no area
        // is darkened twice.
        canvas.drawRect(mShowRect.left, mShowRect.top, mShowRect.right, cut.top, mShadowPaint);
        canvas.drawRect(mShowRect.left, cut.bottom, mShowRect.right, mShowRect.bottom, mShadowPaint);
        canvas.drawRect(mShowRect.left, cut.top, cut.left, cut.bottom, mShadowPaint);
        canvas.drawRect(cut.right, cut.top, mShowRect.right, cut.bottom, mShadowPaint);
        canvas.drawRect(cut, mLinePaint);
        float c = mCornerSize / 2;
        // Corner marks reach 2px outside the frame line and half the corner size inward.
        canvas.drawRect(cut.left - 2, cut.top - 2, cut.left + c, cut.top + c, mLinePaint);
        canvas.drawRect(cut.right - c, cut.top - 2, cut.right + 2, cut.top + c, mLinePaint);
        canvas.drawRect(cut.left - 2, cut.bottom - c, cut.left + c, cut.bottom + 2, mLinePaint);
        canvas.drawRect(cut.right - c, cut.bottom - c, cut.right + 2, cut.bottom + 2, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RectF cut = toView(mCutRect);
                // Corners are tested before the body, so a press near a corner resizes. On a small
                // frame the corners are tried in this order.
                if (near(x, y, cut.left, cut.top)) {
                    mTouchType = TOUCH_LEFT_TOP;
                } else if (near(x, y, cut.right, cut.top)) {
                    mTouchType = TOUCH_RIGHT_TOP;
                } else if (near(x, y, cut.left, cut.bottom)) {
                    mTouchType = TOUCH_LEFT_BOTTOM;
                } else if (near(x, y, cut.right, cut.bottom)) {
                    mTouchType = TOUCH_RIGHT_BOTTOM;
                } else if (cut.contains(x, y)) {
                    mTouchType = TOUCH_MOVE;
                } else {
                    mTouchType = TOUCH_NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // View-pixel motion becomes bitmap pixels. In TOUCH_NONE, moveBy changes nothing.
                moveBy((x - mLastX) / mScale, (y - mLastY) / mScale);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchType = TOUCH_NONE;
                break;
        }
        // Updated on every event, including DOWN, so the first MOVE delta starts from the press
        // point.
        mLastX = x;
        mLastY = y;
        // Claims the whole gesture, even one that starts outside the frame.
        return true;
    }

    private boolean near(float x, float y, float px, float py) {
        // Hit area is a square of ±mCornerSize around the corner point.
        return Math.abs(x - px) <= mCornerSize && Math.abs(y - py) <= mCornerSize;
    }

    private void moveBy(float dx, float dy) {
        // The minimum side is twice the corner size in view pixels, converted to bitmap pixels:
        // with a 72px corner at scale 0.5, that is 288.
        float min = mCornerSize * 2 / mScale;
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        RectF r = mCutRect;
        switch (mTouchType) {
            case TOUCH_MOVE:
                // The delta is clamped so the whole frame stays inside the bitmap and keeps its
                // size.
                dx = Math.max(-r.left, Math.min(dx, w - r.right));
                dy = Math.max(-r.top, Math.min(dy, h - r.bottom));
                r.offset(dx, dy);
                break;
            case TOUCH_LEFT_TOP:
                // An edge stops at the bitmap border and at min from the opposite edge.
                r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
                r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
                break;
            case TOUCH_RIGHT_TOP:
                r.right = Math.min(w, Math.max(r.right + dx, r.left + min));
                r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
                break;
            case TOUCH_LEFT_BOTTOM:
                r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
                r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + min));
                break;
            case TOUCH_RIGHT_BOTTOM:
                r.right = Math.min(w, Math.max(r.right + dx, r.left + min));
                r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + min));
                break;
        }
    }
}
