/*
 * Maps the time format choice to AppPreferences. Item 0 turns the 24-hour format on, and every
 * other index, e.g. 1, turns it off. Returning true accepts the selection.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.settings.AppPreferences;

class ToggleChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    final SettingsActivity activity;

    ToggleChoiceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        if (which == 0) {
            AppPreferences.set24hFormat(activity.getApplicationContext(), true);
        } else {
            AppPreferences.set24hFormat(activity.getApplicationContext(), false);
        }
        return true;
    }
}
