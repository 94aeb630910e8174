package com.zalvabex.mainactivity.main.ui.settings;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the context only weakly so the thread does not keep it alive.
 */
class WeakContextThread extends Thread {
    private WeakReference<Context> contextRef;

    private WeakContextThread(Context paramContext) {
        this.contextRef = new WeakReference<>(paramContext);
    }

    @Override
    public void run() {
    }
}
