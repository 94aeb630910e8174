package com.caldano.lockscreentemplate.callback;

/**
 * A part of the lock screen that is told when it comes into view and when it leaves it.
 */
public interface ScreenCallback {

    void onShow();

    void onHide();
}
