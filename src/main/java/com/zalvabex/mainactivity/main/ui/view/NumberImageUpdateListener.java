/*
 * Drives NumberImageView's circle from an animator: each frame sets radius to half of size times
 * the value and alpha to the value times 240, then redraws.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.animation.ValueAnimator;

class NumberImageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NumberImageView view;

    NumberImageUpdateListener(NumberImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        // For example, size 100 and value 0.5 give a radius of 25 and an alpha of 120.
        view.radius = view.size / 2f * val;
        view.alpha = (int) (val * 240f);
        view.invalidate();
    }
}
