package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.view.View;

/**
 * Turns wifi on when it is off and off when it is on, then shows the new state on the button.
 */
class WifiToggleListener implements View.OnClickListener {
	final SlidingLayout owner;

	WifiToggleListener(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.wifiManager.setWifiEnabled(!owner.wifiManager.isWifiEnabled());
		owner.setWifiIcon(owner.wifiManager.getWifiState());
	}
}
