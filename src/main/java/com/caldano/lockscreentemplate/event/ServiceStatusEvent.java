package com.caldano.lockscreentemplate.event;

/**
 * Asks the listener service to replay the active notifications into the repository.
 */
public class ServiceStatusEvent {
}
