/*
 * Passes the Bluetooth adapter state from each broadcast it receives straight to its
 * SlidingLayout, which chooses the icon.
 */
package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows each Bluetooth state change on the panel's Bluetooth button.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
	final SlidingLayout owner;

	BluetoothStateReceiver(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the state extra passes BluetoothAdapter.ERROR instead.
		owner.setBluetoothIcon(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
	}
}
