package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.view.View;

/**
 * Turns Bluetooth on when it is off and off when it is on, then shows the new state on the
 * button; the state receiver follows the change through.
 */
class ToggleClickListener implements View.OnClickListener {
	final SlidingLayout owner;

	ToggleClickListener(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.bluetoothAdapter.isEnabled()) {
			owner.bluetoothAdapter.disable();
		} else {
			owner.bluetoothAdapter.enable();
		}
		owner.setBluetoothIcon(owner.bluetoothAdapter.getState());
	}
}
