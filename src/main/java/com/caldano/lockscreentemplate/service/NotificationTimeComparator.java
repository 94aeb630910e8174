/*
 * Orders StatusBarNotification objects by post time, earliest first, so NotificationService can
 * replay active notifications in posting order.
 */
package com.caldano.lockscreentemplate.service;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

/**
 * Raw Comparator: compare casts both arguments, so any other type throws ClassCastException.
 */
class NotificationTimeComparator implements Comparator {
    final NotificationService service;

    NotificationTimeComparator(final NotificationService service) {
        this.service = service;
    }

    public int compareByPostTime(final StatusBarNotification notification1, final StatusBarNotification notification2) {
        return Long.valueOf(notification1.getPostTime()).compareTo(Long.valueOf(notification2.getPostTime()));
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        return compareByPostTime((StatusBarNotification) lhs, (StatusBarNotification) rhs);
    }
}
