package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the wifi state on the panel's wifi button whenever wifi or its network changes.
 */
class WifiStateReceiver extends BroadcastReceiver {
	final SlidingLayout owner;

	WifiStateReceiver(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Not every registered action carries the state, so it is read from the manager.
		owner.setWifiIcon(owner.wifiManager.getWifiState());
	}
}
