/*
 * Runnable that PinPadView posts after the fourth digit. When it runs, it hands the stored pin to
 * the view's listener and clears the pin, provided the view has not been garbage-collected.
 */
package com.zalvabex.mainactivity.main.ui.view;

import java.lang.ref.WeakReference;

class PinCheckThread extends Thread {

    private WeakReference<PinPadView> pinViewRef;
    private String pin;

    public PinCheckThread(String pin, WeakReference<PinPadView> pinViewRef) {
        this.pin = pin;
        this.pinViewRef = pinViewRef;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public void run() {
        // The weak reference keeps a pending post from holding the view alive.
        PinPadView pinView = pinViewRef.get();
        if (pinView != null) {
            pinView.passwordListener.onResult(pinView, pin);
            pinView.clearPin();
        }
    }
}
