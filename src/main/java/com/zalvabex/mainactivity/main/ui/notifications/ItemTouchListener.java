/*
 * Logs each touch on a notification row and passes it to that row's gesture detector.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final NotificationViewHolder holder;
    final GestureDetector detector;

    ItemTouchListener(NotificationViewHolder notificationViewHolder, GestureDetector gestureDetector) {
        holder = notificationViewHolder;
        detector = gestureDetector;
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        Log.e("Notification", "touch: " + event.getAction());
        // The detector's result decides whether the view keeps receiving the rest of the gesture.
        return detector.onTouchEvent(event);
    }
}
