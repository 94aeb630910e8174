package com.caldano.lockscreentemplate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldano.lockscreentemplate.settings.ServiceLauncher;

/**
 * Registered by LockScreenService; each time the screen goes off the lock view service is started,
 * so the lock is up when the screen comes back on.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ServiceLauncher.getInstance().startDefaultService(context);
        }
    }
}
