/*
 * Turns each wifi state or signal-strength broadcast into a level from 0 to 4 for the lock view.
 * The level comes from the service's WifiManager rather than the intent's extras.
 */
package com.caldano.lockscreentemplate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

class WifiStateReceiver extends BroadcastReceiver {
    final BaseLockScreenService service;

    WifiStateReceiver(BaseLockScreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Level 4, one past the 0 to 3 range that calculateSignalLevel gives, stands for wifi off.
        int level = 4;
        if (service.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            // With 4 levels, an RSSI of -50 dBm maps to 3 and -100 dBm or below maps to 0.
            level = WifiManager.calculateSignalLevel(service.wifiManager.getConnectionInfo().getRssi(), 4);
        }

        Log.e("wifichanged", "level: " + level);

        service.lockView.updateWifi(level);
    }
}
