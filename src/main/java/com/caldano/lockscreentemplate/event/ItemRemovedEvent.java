package com.caldano.lockscreentemplate.event;

/**
 * Posted by NotificationRepository when an item is removed; index is where it stood.
 */
public class ItemRemovedEvent {

    public final int index;

    public ItemRemovedEvent(int index) {
        this.index = index;
    }
}
