/*
 * Reads the system brightness mode, writes the opposite mode back, and then asks the SlidingLayout
 * to redraw from the new setting. The layout is the only state it touches.
 */
package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;

/**
 * Switches the screen brightness mode between automatic and manual; an absent setting counts as
 * automatic, as in SlidingLayout.updateAutoBrightness.
 */
class BrightnessModeClickListener implements View.OnClickListener {
	final SlidingLayout owner;

	BrightnessModeClickListener(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ContentResolver resolver = owner.getContext().getContentResolver();
		int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		// Any stored value other than automatic, such as manual, becomes automatic.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
						? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
						: Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		// Called after the write, so updateAutoBrightness reads the new mode.
		owner.updateAutoBrightness();
	}
}
