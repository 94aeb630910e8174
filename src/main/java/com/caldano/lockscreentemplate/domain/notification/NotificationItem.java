package com.caldano.lockscreentemplate.domain.notification;

import android.app.PendingIntent;

/**
 * One row of the lock screen's notification list. The app's own prompts are plain items; their
 * package name tells them apart, e.g. "delete_tutorial".
 */
public class NotificationItem {

    public final long date;
    public final int iconId;
    public final String text;
    public final String packageName;
    public final PendingIntent pendingIntent;
    /**
     * True when the text may be shown even while sensitive notifications are hidden.
     */
    public final boolean isSecure;
    private final String title;

    public NotificationItem(long date, int iconId, String title, String text, String packageName,
                            PendingIntent pendingIntent, boolean isSecure) {
        this.date = date;
        this.iconId = iconId;
        this.title = title;
        this.text = text;
        this.packageName = packageName;
        this.pendingIntent = pendingIntent;
        this.isSecure = isSecure;
    }

    public String getTitle() {
        return title;
    }
}
