/*
 * Stores the text typed into a MaterialDialog input as the custom lock text preference. Null or
 * empty input is ignored, so the previous value stays.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.settings.AppPreferences;

class CustomTextInputCallback implements MaterialDialog.InputCallback {
    final SettingsActivity activity;

    CustomTextInputCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        if (!TextUtils.isEmpty(input)) {
            AppPreferences.putString(activity.getApplicationContext(), PreferenceKeys.customText, input.toString());
        }
    }
}
