package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the save progress bar as it starts to slide up, so it is hidden until select is pressed.
 */
class EnterAnimationListener implements Animator.AnimatorListener {
    final WallpaperBigImage owner;

    EnterAnimationListener(WallpaperBigImage owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animator animation) {
        owner.saveProgressBar.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
