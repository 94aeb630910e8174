/*
 * Handles the two tutorial notification actions, matched by exact action string; any other action
 * does nothing. The rate action opens this package's store page and records that the app was
 * rated. The open action records that the tutorial notification was opened.
 */
package com.zalvabex.mainactivity.main.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.zalvabex.mainactivity.main.util.PreferenceKeys;

public class TutorialNotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.locker.ios.tutorial.notification.rate".equals(intent.getAction())) {
            // NEW_TASK is needed because a receiver's context is not an activity. If no app
            // handles the market link, startActivity throws and app_rated is not written.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
            AppPreferences.putBoolean(context, "app_rated", true);
        } else if ("com.locker.ios.tutorial.notification.open".equals(intent.getAction())) {
            AppPreferences.putBoolean(context, PreferenceKeys.TUTORIAL_NOTIFICATION_OPEN, true);
        }
    }
}
