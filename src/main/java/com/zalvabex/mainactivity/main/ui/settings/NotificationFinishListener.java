/*
 * Click listener that closes the NotificationSettingsActivity it was built with, whichever view
 * was clicked.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.view.View;

class NotificationFinishListener implements View.OnClickListener {
    final NotificationSettingsActivity activity;

    NotificationFinishListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
