package com.caldano.lockscreentemplate.event;

/**
 * Asks the listener service to cancel a notification the user swiped away; the key is used where
 * the platform has notification keys, else the package, tag and id.
 */
public class CancelNotificationEvent {

    public final int id;
    public final String packageName;
    public final String tag;
    public final String key;

    public CancelNotificationEvent(int id, String packageName, String tag, String key) {
        this.id = id;
        this.packageName = packageName;
        this.tag = tag;
        this.key = key;
    }
}
