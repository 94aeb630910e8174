/*
 * Posted 800 ms after a successful send. It opens SettingsActivity as the root of a fresh task,
 * clearing the old one (CLEAR_TASK needs NEW_TASK), then finishes the feedback activity.
 */
package com.zalvabex.mainactivity.feedback;

import android.content.Intent;

import com.zalvabex.mainactivity.main.ui.settings.SettingsActivity;

class OpenSettingsRunnable implements Runnable {


    final FeedbackActivity activity;

    OpenSettingsRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent openSettings = new Intent(activity, SettingsActivity.class);
        openSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(openSettings);
        activity.finish();
    }
}
