package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Moves the select button down by changing its top margin. It shrinks the bottom margin by the
 * same amount so the view keeps its height.
 */
class TopBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final WallpaperBigImage image;
    final RelativeLayout.LayoutParams layoutParams;
    final int containerWidth;
    final int containerHeight;
    final int initialTop;

    TopBarAnimationListener(WallpaperBigImage image, RelativeLayout.LayoutParams layoutParams, int containerWidth, int containerHeight, int initialTop) {
        this.image = image;
        this.layoutParams = layoutParams;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.initialTop = initialTop;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        Integer top = (Integer) animation.getAnimatedValue();
        // For example, initialTop 1500 and top 1600 give a bottom margin 100 px smaller than the
        // gap left under the button.
        layoutParams.setMargins(image.selectButton.getLeft(), top.intValue(), containerWidth - image.selectButton.getRight(), containerHeight - image.selectButton.getBottom() - (top.intValue() - initialTop));
        image.selectButton.setLayoutParams(layoutParams);
    }
}
