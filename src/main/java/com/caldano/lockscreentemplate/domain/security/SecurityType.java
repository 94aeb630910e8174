package com.caldano.lockscreentemplate.domain.security;

/**
 * How the lock is secured: by a PIN, or not at all.
 */
public enum SecurityType {
    PIN, UNDEFINED
}
