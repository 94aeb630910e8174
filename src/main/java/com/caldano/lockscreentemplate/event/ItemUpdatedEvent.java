package com.caldano.lockscreentemplate.event;

/**
 * Posted by NotificationRepository when an item is replaced by a newer one of the same
 * notification.
 */
public class ItemUpdatedEvent {
}
