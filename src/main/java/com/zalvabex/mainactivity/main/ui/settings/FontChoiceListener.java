/*
 * Saves the index of the chosen single-choice item as the font colour preference, so the stored
 * value is a list position, not a colour. Returning true lets the dialog accept the selection.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.settings.AppPreferences;

class FontChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    final SettingsActivity activity;

    FontChoiceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        AppPreferences.putInt(activity, PreferenceKeys.fontColor, which);
        return true;
    }
}
