/*
 * Routes the time, date, power and battery broadcasts registered by BaseLockScreenService to the
 * matching update on its lock view.
 */
package com.caldano.lockscreentemplate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeBatteryReceiver extends BroadcastReceiver {
    final BaseLockScreenService service;

    TimeBatteryReceiver(final BaseLockScreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Time tick, time change and time zone change all redraw the time; only a date change
        // redraws the date. Actions not listed produce no update.
        switch (action) {
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIME_TICK:
            case Intent.ACTION_TIMEZONE_CHANGED:
                service.lockView.updateTime();
                break;
            case Intent.ACTION_DATE_CHANGED:
                service.lockView.updateDate();
                break;
            // Power connect and disconnect carry no battery extras, so onBatteryChanged reads the
            // sticky battery intent for them.
            case Intent.ACTION_POWER_CONNECTED:
                service.onBatteryChanged(intent);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                service.onBatteryChanged(intent);
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                service.onBatteryChanged(intent);
                break;
        }
    }
}
