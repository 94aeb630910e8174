/*
 * Toggles one app row when the row is tapped anywhere. It flips the checkbox's current state,
 * stores the new value under the app's package name in AppPreferences, then sets the checkbox to
 * match, so the view and the stored flag stay in step.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.util.Log;
import android.view.View;

import com.caldano.lockscreentemplate.settings.AppPreferences;

class ApplicationCheckListener implements View.OnClickListener {
    final ApplicationViewHolder holder;
    final ApplicationAdapter adapter;
    final View view;

    ApplicationCheckListener(ApplicationViewHolder holder, ApplicationAdapter adapter, View v) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        boolean checked = !holder.checkBox.isChecked();
        AppPreferences.putBoolean(view.getContext().getApplicationContext(), holder.app.getPackageName(), checked);
        holder.checkBox.setChecked(checked);
        Log.i("ApplicationAdapter", "CHECKED CHANGED: " + holder.app.getLabel() + ":" + checked);
    }
}
