/*
 * Holds one app row's icon, label and checkbox, and installs an ApplicationCheckListener on the
 * whole row at construction. bind runs each time the holder is reused. It records the AppInfo the
 * listener will act on, then sets the label, the checked state read from AppPreferences, and the
 * icon.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.content.pm.PackageManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.view.AppInfo;
import com.zalvabex.mainactivity.main.ui.view.TextViewWithFont;

class ApplicationViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconView;
    private final TextViewWithFont labelView;
    final AppCompatCheckBox checkBox;
    final ApplicationAdapter adapter;

    /**
     * Replaced on every bind; the click listener reads it at tap time, so a tap affects the app
     * currently shown in the row.
     */
    AppInfo app;

    public ApplicationViewHolder(ApplicationAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        iconView = (ImageView) v.findViewById(R.id.installed_applications_item_image_view);
        labelView = (TextViewWithFont) v.findViewById(R.id.installed_applications_item_text_view);
        checkBox = (AppCompatCheckBox) v.findViewById(R.id.installed_applications_checkbox);
        v.setOnClickListener(new ApplicationCheckListener(this, adapter, v));
    }

    public void bind(AppInfo app) {
        this.app = app;
        labelView.setText(app.getLabel());
        checkBox.setChecked(AppPreferences.getBoolean(iconView.getContext().getApplicationContext(), app.getPackageName()));
        try {
            iconView.setImageDrawable(iconView.getContext().getPackageManager().getApplicationIcon(app.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to the launcher icon when the package manager cannot find the package,
            // e.g. an app uninstalled after the list was loaded.
            iconView.setImageResource(R.drawable.ic_launcher);
        }
    }
}
