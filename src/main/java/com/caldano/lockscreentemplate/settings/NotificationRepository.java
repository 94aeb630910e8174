package com.caldano.lockscreentemplate.settings;

import android.app.PendingIntent;

import com.caldano.lockscreentemplate.domain.notification.IconNotification;
import com.caldano.lockscreentemplate.domain.notification.NotificationItem;
import com.caldano.lockscreentemplate.event.ItemAddedEvent;
import com.caldano.lockscreentemplate.event.ItemRemovedEvent;
import com.caldano.lockscreentemplate.event.ItemUpdatedEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications the lock screen shows, in the order they were added. Every change is posted on
 * the default EventBus, so the list view can follow it; the list adapter holds the same list.
 */
public class NotificationRepository {

    private static NotificationRepository instance;

    private final List<NotificationItem> items = new ArrayList<>();

    public static synchronized NotificationRepository getInstance() {
        if (instance == null) {
            instance = new NotificationRepository();
        }
        return instance;
    }

    /**
     * A newer state of a notification already listed takes its place; any other is added at the
     * end.
     */
    public void add(IconNotification notification) {
        final int index = indexOf(notification);
        if (index >= 0) {
            items.set(index, notification);
            EventBus.getDefault().post(new ItemUpdatedEvent());
        } else {
            items.add(notification);
            EventBus.getDefault().post(new ItemAddedEvent());
        }
    }

    /**
     * Adds one of the app's own prompts; they hold nothing private, so their text always shows.
     */
    public void addNotification(String title, String text, int iconRes, String packageName,
                                PendingIntent pendingIntent) {
        items.add(new NotificationItem(System.currentTimeMillis(), iconRes, title, text, packageName,
                pendingIntent, true));
        EventBus.getDefault().post(new ItemAddedEvent());
    }

    public void removeAt(int index) {
        items.remove(index);
        EventBus.getDefault().post(new ItemRemovedEvent(index));
    }

    /**
     * Goes from the end, so each posted index is still right for the items before it.
     */
    public void removeByPackage(String packageName) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).packageName.equals(packageName)) {
                removeAt(i);
            }
        }
    }

    /**
     * Empties the list without events; it is called once the lock view is gone.
     */
    public void clear() {
        items.clear();
    }

    public List<NotificationItem> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Matches by key where the platform gives one, else by package, id and tag.
     */
    private int indexOf(IconNotification notification) {
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof IconNotification)) {
                continue;
            }
            final IconNotification item = (IconNotification) items.get(i);
            final boolean same;
            if (notification.key != null && !notification.key.isEmpty()) {
                same = notification.key.equals(item.key);
            } else {
                same = notification.packageName.equals(item.packageName) && notification.id == item.id
                        && (notification.tag == null ? item.tag == null : notification.tag.equals(item.tag));
            }
            if (same) {
                return i;
            }
        }
        return -1;
    }
}
