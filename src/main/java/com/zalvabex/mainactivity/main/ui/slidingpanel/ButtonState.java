package com.zalvabex.mainactivity.main.ui.slidingpanel;

/**
 * Look of a panel button: on, off, on its way to either, or pressed.
 */
public enum ButtonState {
	ENABLED, DISABLED, DISABLING, ENABLING, TOUCH
}
