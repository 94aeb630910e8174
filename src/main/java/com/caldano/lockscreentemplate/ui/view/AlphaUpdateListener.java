/*
 * Copies each animated float from the ValueAnimator onto the owner's dimView alpha, so the dim
 * layer follows animateAlpha frame by frame.
 */
package com.caldano.lockscreentemplate.ui.view;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AbstractRootLayout owner;

    AlphaUpdateListener(AbstractRootLayout owner) {
        this.owner = owner;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        owner.dimView.setAlpha((Float) animator.getAnimatedValue());
    }
}
