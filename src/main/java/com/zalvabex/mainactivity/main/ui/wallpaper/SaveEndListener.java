/*
 * Attached to the progress-bar drop animator. Its end closes WallpaperBigImage with the saved
 * flag, so after a save the drop finishing is what closes the screen.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.Animator;

class SaveEndListener implements Animator.AnimatorListener {
    final WallpaperBigImage activity;

    SaveEndListener(WallpaperBigImage activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        activity.finishWithResult(true);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
