/*
 * Sets a view's alpha when run and holds the view only weakly. If the view has already been
 * collected, nothing happens. onSlide posts it to a Handler, which runs it on that Handler's
 * thread.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.view.View;

import java.lang.ref.WeakReference;

class ViewFadeThread extends Thread {
    private WeakReference<View> viewRef;
    private float alpha;

    ViewFadeThread(View view, float alpha) {
        this.viewRef = new WeakReference<>(view);
        this.alpha = alpha;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
