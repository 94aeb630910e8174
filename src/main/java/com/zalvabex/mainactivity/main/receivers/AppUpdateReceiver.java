/*
 * Asks ServiceLauncher to start the lock screen on any broadcast it receives, but only when the
 * lock screen preference is on; the application context is passed, not the receiver's short-lived
 * one.
 */
package com.zalvabex.mainactivity.main.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.ServiceLauncher;

public class AppUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("APP UPDATE", "update");
        if (AppPreferences.isLockscreenEnabled(context)) {
            Log.e("APP UPDATE", "update 2");
            ServiceLauncher.getInstance().startLockScreen(context.getApplicationContext());
        }
    }
}
