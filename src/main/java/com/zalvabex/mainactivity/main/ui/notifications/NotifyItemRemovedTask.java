/*
 * Runnable posted to the main looper that tells the adapter the row at the stored position was
 * removed; any exception is caught and dropped.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

class NotifyItemRemovedTask implements Runnable {
    final NotificationListAdapter outer;
    final NotificationListAdapter adapter;
    final int position;

    NotifyItemRemovedTask(NotificationListAdapter notificationListAdapter, NotificationListAdapter adapter, int position) {
        outer = notificationListAdapter;
        this.adapter = adapter;
        this.position = position;
    }

    public void run() {
        try {
            adapter.notifyItemRemoved(position);
        } catch (Exception ex) {
        }
    }
}
