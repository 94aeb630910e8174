package com.zalvabex.mainactivity.main.ui.slidingpanel;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

/**
 * Maps the spring's 0 to 1 progress onto the top margins start to stop, overshoot included, and
 * sets endState when the spring comes to rest.
 */
class PanelSpringListener implements SpringListener {
	final SlidingLayout owner;
	final PanelState endState;
	final int stop;
	final int start;
	private final PanelMarginUpdateListener mover;

	PanelSpringListener(SlidingLayout owner, PanelState endState, int stop, int start) {
		this.owner = owner;
		this.endState = endState;
		this.stop = stop;
		this.start = start;
		this.mover = new PanelMarginUpdateListener(owner);
	}

	@Override
	public void onSpringUpdate(Spring spring) {
		mover.moveTo((int) (start + (stop - start) * spring.getCurrentValue()));
	}

	@Override
	public void onSpringAtRest(Spring spring) {
		owner.setPanelState(endState);
	}

	@Override
	public void onSpringActivate(Spring spring) {
	}

	@Override
	public void onSpringEndStateChange(Spring spring) {
	}
}
