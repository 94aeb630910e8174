package com.zalvabex.mainactivity.main.ui.slidingpanel;

/**
 * Where the sliding panel rests: below the screen, fully open, or at the anchored line above the
 * navigation bar.
 */
public enum PanelState {
	COLLAPSED, EXPANDED, ANCHORED
}
