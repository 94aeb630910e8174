package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.animation.ValueAnimator;

/**
 * Moves the panel to each animated top margin and reports the expansion to the panel's listener.
 */
class PanelMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlidingLayout owner;

	PanelMarginUpdateListener(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		moveTo((Integer) animation.getAnimatedValue());
	}

	/**
	 * Shifts the bottom margin by the opposite of the top's change, as a drag does, so the panel
	 * keeps its height.
	 */
	void moveTo(int topMargin) {
		owner.panelParams.bottomMargin -= topMargin - owner.panelParams.topMargin;
		owner.panelParams.topMargin = topMargin;
		owner.setLayoutParams(owner.panelParams);
		float ratio = Math.max(0, 1 - ((float) (topMargin - owner.expandedTop) / owner.expansionRange));
		if (owner.panelExpansionListener != null) {
			owner.panelExpansionListener.onSlide(ratio);
		}
	}
}
