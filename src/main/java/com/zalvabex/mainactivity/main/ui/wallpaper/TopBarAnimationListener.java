/*
 * Moves WallpaperBigImage's select button down off screen during the first stage of the enter
 * animation, turning the animated top into margins on each frame.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TopBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final WallpaperBigImage activity;
    final RelativeLayout.LayoutParams layoutParams;
    final int containerWidth;
    final int containerHeight;
    final int initialTop;

    TopBarAnimationListener(WallpaperBigImage activity, RelativeLayout.LayoutParams layoutParams, int containerWidth, int containerHeight, int initialTop) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.initialTop = initialTop;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        Integer top = (Integer) animation.getAnimatedValue();
        // The left and right margins keep the button's current horizontal position, and the bottom
        // margin shrinks by the distance moved. With containerHeight 1920, bottom 1800, initialTop
        // 1700 and top 1750, it is 1920 - 1800 - 50 = 70.
        layoutParams.setMargins(activity.selectButton.getLeft(), top.intValue(), containerWidth - activity.selectButton.getRight(), containerHeight - activity.selectButton.getBottom() - (top.intValue() - initialTop));
        activity.selectButton.setLayoutParams(layoutParams);
    }
}
