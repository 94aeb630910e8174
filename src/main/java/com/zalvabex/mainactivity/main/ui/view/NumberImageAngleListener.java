/*
 * Drives NumberImageView's alpha from an animator: each frame's animated value is scaled by 180
 * (0.5 gives 90) and the view is redrawn.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.animation.ValueAnimator;

class NumberImageAngleListener implements ValueAnimator.AnimatorUpdateListener {
    final NumberImageView view;

    NumberImageAngleListener(NumberImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        view.alpha = (int) (val * 180f);
        view.invalidate();
    }
}
