/*
 * Callback that receives a double-tapped notification row's PendingIntent.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

import android.app.PendingIntent;

public interface IntentClickListener {
    void onIntentClick(PendingIntent pendingIntent);
}
