package com.caldano.lockscreentemplate.domain.security;

/**
 * The stored lock security: its type, the PIN and the pad style. The PIN is read as getPin when it
 * is changed and as getPassword when the lock checks it; both give the same value.
 */
public class LockSettings {

    private final SecurityType securityType;
    private final String pin;
    private final PinStyle pinStyle;

    public LockSettings(SecurityType securityType, String pin, PinStyle pinStyle) {
        this.securityType = securityType;
        this.pin = pin;
        this.pinStyle = pinStyle;
    }

    public static LockSettings createForPin(String pin, PinStyle pinStyle) {
        return new LockSettings(SecurityType.PIN, pin, pinStyle);
    }

    public String getPin() {
        return pin;
    }

    public String getPassword() {
        return pin;
    }

    public PinStyle getPinStyleType() {
        return pinStyle;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }
}
