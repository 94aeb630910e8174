/*
 * Gesture callbacks for one notification row, bound to the item shown when the row was last bound.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caldano.lockscreentemplate.domain.notification.NotificationItem;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final NotificationViewHolder holder;
    final NotificationItem item;

    ItemGestureListener(NotificationViewHolder notificationViewHolder, NotificationItem notification) {
        holder = notificationViewHolder;
        item = notification;
    }

    /**
     * Returning true on down keeps the gesture detector tracking the touch, so a double tap can be
     * recognised.
     */
    public boolean onDown(MotionEvent event) {
        return true;
    }

    /**
     * Needs setListener to have been called on the adapter first.
     */
    public boolean onDoubleTap(final MotionEvent event) {
        holder.adapter.listener.onIntentClick(item.pendingIntent);
        return true;
    }
}
