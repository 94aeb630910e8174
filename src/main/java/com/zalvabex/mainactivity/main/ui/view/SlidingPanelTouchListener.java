/*
 * Touch handler for the panel's anchor area: a press first moves the panel to its anchored state,
 * and every event is then passed to the sliding layout.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.view.MotionEvent;
import android.view.View;

class SlidingPanelTouchListener implements View.OnTouchListener {
    final LockScreenContentView lockView;

    SlidingPanelTouchListener(LockScreenContentView lockView) {
        this.lockView = lockView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lockView.slidingLayout.anchor();
        }
        this.lockView.slidingLayout.onTouch(this.lockView.slidingLayout, event);
        // Returning true keeps the rest of each gesture coming to this listener.
        return true;
    }
}
