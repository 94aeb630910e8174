package com.caldano.lockscreentemplate.domain.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * A notification of another app, read by the listener service. Its id, tag and key are what the
 * system needs to cancel it.
 */
public class IconNotification extends NotificationItem {

    public final int id;
    public final String tag;
    public final String key;
    private final Bitmap icon;
    private final String appLabel;

    public IconNotification(long postTime, int iconId, String title, String text, String packageName,
                            Bitmap icon, PendingIntent contentIntent, boolean isSecure, int id,
                            String tag, String key, String appLabel) {
        super(postTime, iconId, title, text, packageName, contentIntent, isSecure);
        this.icon = icon;
        this.id = id;
        this.tag = tag;
        this.key = key;
        this.appLabel = appLabel;
    }

    /**
     * The large icon, or null when the notification has none.
     */
    public Bitmap getIcon() {
        return icon;
    }

    /**
     * A notification without a title shows the name of its app instead.
     */
    @Override
    public String getTitle() {
        String title = super.getTitle();
        return title == null || title.isEmpty() ? appLabel : title;
    }
}
