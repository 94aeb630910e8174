/*
 * When the dialog's negative button is pressed, resets the custom lock text preference to the
 * swipe_to_unlock string resource. Only onNegative is overridden here.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;

class ResetCustomTextCallback extends MaterialDialog.ButtonCallback {
    final SettingsActivity activity;

    ResetCustomTextCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        AppPreferences.putString(activity.getApplicationContext(), PreferenceKeys.customText, activity.getResources().getString(R.string.swipe_to_unlock));
    }
}
