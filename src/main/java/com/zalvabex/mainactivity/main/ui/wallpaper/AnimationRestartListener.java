/*
 * When the animator it is attached to ends, this asks WallpaperBigImage to rebuild and start the
 * progress-bar drop. Android also calls onAnimationEnd after a cancel, so a cancelled animator
 * still starts the drop.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.Animator;

class AnimationRestartListener implements Animator.AnimatorListener {

    final WallpaperBigImage activity;

    AnimationRestartListener(WallpaperBigImage activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        activity.startProgressAnimation();
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
