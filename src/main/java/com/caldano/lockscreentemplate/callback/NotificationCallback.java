package com.caldano.lockscreentemplate.callback;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * What the lock view hands to its service: the chosen activity or pending intent, the dismiss, and
 * a change in the notification list.
 */
public interface NotificationCallback {

    void onDismiss();

    void onIntentClick(PendingIntent pendingIntent);

    void onLaunch(Intent intent);

    void onNotificationsChanged();
}
