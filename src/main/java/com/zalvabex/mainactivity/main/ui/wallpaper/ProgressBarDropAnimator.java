/*
 * Moves saveProgressBar downward on each frame of WallpaperBigImage's progress animator by turning
 * the animated top into layout margins.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Drops the progress bar off screen.
 */
class ProgressBarDropAnimator implements ValueAnimator.AnimatorUpdateListener {
    final WallpaperBigImage activity;
    final RelativeLayout.LayoutParams layoutParams;
    final int screenHeight;
    final int initialTop;

    ProgressBarDropAnimator(WallpaperBigImage activity, RelativeLayout.LayoutParams layoutParams, int screenHeight, int initialTop) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.screenHeight = screenHeight;
        this.initialTop = initialTop;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        Integer top = (Integer) animation.getAnimatedValue();
        // The top margin follows the animated value, and the bottom margin shrinks by the distance
        // moved. For example, with screenHeight 1920, bottom 1000, initialTop 900 and top 1000, it
        // is 1920 - 1000 - 100 = 820.
        layoutParams.setMargins(activity.saveProgressBar.getLeft(), top.intValue(), 0, screenHeight - activity.saveProgressBar.getBottom() - (top.intValue() - initialTop));
        activity.saveProgressBar.setLayoutParams(layoutParams);
    }
}
