/*
 * Runnable posted to the main looper that tells the adapter its whole data set changed; any
 * exception is printed and logged, not rethrown.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

import android.util.Log;

class NotifyChangedTask implements Runnable {
    final NotificationListAdapter outer;
    final NotificationListAdapter adapter;

    NotifyChangedTask(NotificationListAdapter notificationListAdapter, NotificationListAdapter adapter) {
        outer = notificationListAdapter;
        this.adapter = adapter;
    }

    public void run() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("EXCEPTION", "exc: " + ex);
        }
    }
}
