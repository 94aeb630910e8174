package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.content.Intent;

/**
 * Told by the SlidingLayout of its state, how far it is pulled and the shortcut intents to launch.
 */
public interface PanelIntentCallbacks {

	void onStateChanged(PanelState state);

	/**
	 * @param offset
	 *            visible panel height in px above the navigation bar
	 * @param ratio
	 *            0 when collapsed, 1 when fully expanded
	 */
	void onSlideOffset(int offset, float ratio);

	void onIntent(Intent intent);

	void onSlide(float ratio);
}
