/*
 * Chooses which layers AlphaThread changes: TINT the dim view, BLURR the image, BOTH each.
 */
package com.caldano.lockscreentemplate.ui.view;

public enum BlurMode {
    TINT, BLURR, BOTH
}
