package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.content.ContentResolver;
import android.provider.Settings;
import android.widget.SeekBar;

/**
 * Sets the screen brightness (0..255) the user drags the bar to; this turns automatic brightness
 * off, so the auto button shows disabled.
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SlidingLayout owner;

	BrightnessSeekListener(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by the layout itself, e.g. the midpoint shown for automatic mode, is not
		// written back.
		if (fromUser) {
			ContentResolver resolver = owner.getContext().getContentResolver();
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, progress);
			owner.updateAutoBrightness();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
