/*
 * Chains the press and release animations of NumberImageView. When the press animation ends, the
 * view is marked as ready for release, and the release animator starts at once only if the touch
 * was already released.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.animation.Animator;

class NumberImageAnimListener implements Animator.AnimatorListener {
    final NumberImageView view;

    NumberImageAnimListener(NumberImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.pendingRelease = true;
        if (view.released) {
            view.releaseAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
