/*
 * Thread subclass that holds its Context only through a WeakReference, so the thread by itself
 * does not keep that Context reachable.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.content.Context;

import java.lang.ref.WeakReference;

class WeakContextThread extends Thread {
    private WeakReference<Context> contextRef;

    private WeakContextThread(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
    }
}
