/*
 * Touch handler on the lock screen content that collapses the sliding panel when a press lands
 * while the panel is fully expanded, and consumes that press.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.zalvabex.mainactivity.main.ui.slidingpanel.PanelState;

class PanelCollapseTouchListener implements View.OnTouchListener {
    final LockScreenContentView lockView;

    PanelCollapseTouchListener(LockScreenContentView lockView) {
        this.lockView = lockView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.lockView.slidingLayout.getPanelState() ==
                PanelState.EXPANDED) {
            this.lockView.slidingLayout.collapse();
            return true;
        }
        // Other events, and presses while the panel is not fully expanded, are left unhandled and
        // pass on to other touch handling.
        return false;
    }
}
