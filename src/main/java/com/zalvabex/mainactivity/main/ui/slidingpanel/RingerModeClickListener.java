package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.media.AudioManager;
import android.view.View;

/**
 * Switches the ringer to silent, or from silent back to normal, then shows the mode on the button.
 */
class RingerModeClickListener implements View.OnClickListener {
	final SlidingLayout owner;

	RingerModeClickListener(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			owner.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		} else {
			owner.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
		owner.setRingerModeIcon(owner.audioManager.getRingerMode());
	}
}
