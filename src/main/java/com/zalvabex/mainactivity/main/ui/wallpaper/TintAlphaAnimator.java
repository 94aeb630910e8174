/*
 * Copies each animated float (0 to 0.7 in the enter animation) onto the tint view's alpha, so the
 * black overlay fades in to 70 percent opacity.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.ValueAnimator;

class TintAlphaAnimator implements ValueAnimator.AnimatorUpdateListener {
    final WallpaperBigImage activity;

    TintAlphaAnimator(WallpaperBigImage activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        activity.tintView.setAlpha(value);
    }
}
