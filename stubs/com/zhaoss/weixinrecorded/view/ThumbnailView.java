// Replacement for the unserved WeiXinRecorded library: a strip with two draggable borders (px).
package com.zhaoss.weixinrecorded.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ThumbnailView extends View {
    private final Paint paint = new Paint();
    private final float bar = 8 * getResources().getDisplayMetrics().density;
    private float left, right;
    private boolean dragLeft;
    private OnProgressChangeListener progressListener;
    private OnScrollBorderListener borderListener;

    public interface OnProgressChangeListener { void onChange(float startPosition, float endPosition); }

    public interface OnScrollBorderListener {
        void OnScrollBorder(float leftInterval, float rightInterval);

        void onScrollStateChange();
    }

    public ThumbnailView(Context context) { this(context, null); }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF27FCB5);
    }

    public void setProgressListener(OnProgressChangeListener listener) { progressListener = listener; }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) { borderListener = listener; }

    public float getLeftInterval() { return left; }

    public float getRightInterval() { return right; }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (right == oldw || right > w) right = w;
        left = Math.max(0, Math.min(left, right - 2 * bar));
    }

    @Override protected void onDraw(Canvas c) {
        float h = getHeight(), f = bar / 3;
        c.drawRect(left, 0, left + bar, h, paint);
        c.drawRect(right - bar, 0, right, h, paint);
        c.drawRect(left, 0, right, f, paint);
        c.drawRect(left, h - f, right, h, paint);
    }

    /** The border nearer the touch-down follows the finger; left stays at least two bar widths before right. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragLeft = Math.abs(x - left) <= Math.abs(x - right);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                if (dragLeft) left = Math.max(0, Math.min(x, right - 2 * bar));
                else right = Math.min(getWidth(), Math.max(x, left + 2 * bar));
                invalidate();
                if (borderListener != null) borderListener.OnScrollBorder(left, right);
                if (progressListener != null) progressListener.onChange(left, right);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (borderListener != null) borderListener.onScrollStateChange();
                return true;
        }
        return true;
    }
}
