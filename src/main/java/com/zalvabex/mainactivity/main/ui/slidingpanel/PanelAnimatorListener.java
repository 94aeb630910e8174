/*
 * Holds the layout and the animation's target state, and applies that state only from
 * onAnimationEnd; the other callbacks do nothing.
 */
package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.animation.Animator;

/**
 * Sets the panel state the animation was heading for once it ends.
 */
class PanelAnimatorListener implements Animator.AnimatorListener {
	final SlidingLayout owner;
	final PanelState endState;

	PanelAnimatorListener(SlidingLayout owner, PanelState endState) {
		this.owner = owner;
		this.endState = endState;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Animator also calls onAnimationEnd after a cancel, so the target state is set then as
		// well.
		owner.setPanelState(endState);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
