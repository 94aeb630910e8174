package com.caldano.lockscreentemplate.event;

/**
 * Posted by NotificationRepository when an item is added to the end of the list.
 */
public class ItemAddedEvent {
}
