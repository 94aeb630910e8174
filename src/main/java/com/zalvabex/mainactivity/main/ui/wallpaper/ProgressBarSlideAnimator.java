/*
 * Slides saveProgressBar up during the enter animation by writing the animated value as its bottom
 * margin. The top margin is 0, and the right margin keeps the bar's current distance from the
 * right edge.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class ProgressBarSlideAnimator implements ValueAnimator.AnimatorUpdateListener {
    final WallpaperBigImage activity;
    final RelativeLayout.LayoutParams layoutParams;
    final int containerWidth;

    ProgressBarSlideAnimator(WallpaperBigImage activity, RelativeLayout.LayoutParams layoutParams, int containerWidth) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.containerWidth = containerWidth;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // Runs from 0 to half the screen height minus half the bar's height: with a 1920 screen
        // and a 100 bar it ends at 960 - 50 = 910.
        Integer bottomMargin = (Integer) animation.getAnimatedValue();
        layoutParams.setMargins(activity.saveProgressBar.getLeft(), 0, containerWidth - activity.saveProgressBar.getRight(), bottomMargin.intValue());
        activity.saveProgressBar.setLayoutParams(layoutParams);
    }
}
