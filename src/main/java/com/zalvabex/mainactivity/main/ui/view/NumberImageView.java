package com.zalvabex.mainactivity.main.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One PIN pad digit. A press grows a white circle behind the digit; once both the growth has
 * ended and the finger is up, the circle fades out.
 */
class NumberImageView extends ImageView {
    int alpha;
    float radius;
    int size;
    boolean pendingRelease;
    boolean released;
    ValueAnimator releaseAnimator;
    private final ValueAnimator pressAnimator;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Public, so the layout inflater can make it from XML.
     */
    public NumberImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.WHITE);

        pressAnimator = ValueAnimator.ofFloat(0f, 1f);
        pressAnimator.setDuration(150);
        pressAnimator.addUpdateListener(new NumberImageUpdateListener(this));
        pressAnimator.addListener(new NumberImageAnimListener(this));

        // Runs from 1 down to 0, fading the circle.
        releaseAnimator = ValueAnimator.ofFloat(1f, 0f);
        releaseAnimator.setDuration(250);
        releaseAnimator.addUpdateListener(new NumberImageAngleListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                releaseAnimator.cancel();
                pendingRelease = false;
                released = false;
                pressAnimator.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                released = true;
                // The press growth has already ended, so nothing else will start the fade.
                if (pendingRelease) {
                    releaseAnimator.start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circlePaint.setAlpha(alpha);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
