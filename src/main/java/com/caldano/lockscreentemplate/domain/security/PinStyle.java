package com.caldano.lockscreentemplate.domain.security;

/**
 * The look of the PIN pad; each has its own layout.
 */
public enum PinStyle {
    IOS_STYLE, LOLLIPOP_STYLE
}
