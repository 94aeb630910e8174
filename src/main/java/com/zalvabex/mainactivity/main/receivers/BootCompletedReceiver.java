package com.zalvabex.mainactivity.main.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.ServiceLauncher;

/**
 * Starts the lock screen and the default service after boot, but only when the user has the lock
 * screen enabled.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("boot complete", "boot");
        if (AppPreferences.isLockscreenEnabled(context)) {
            ServiceLauncher.getInstance().startLockScreen(context.getApplicationContext());
            ServiceLauncher.getInstance().startDefaultService(context);
        }
    }
}
