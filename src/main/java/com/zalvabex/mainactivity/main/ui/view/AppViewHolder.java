/*
 * Row of the application list. The constructor looks up the icon and name views once, and bind
 * fills them from an AppInfo and attaches a click listener that carries that item.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lock.screen.ip.R;

class AppViewHolder extends RecyclerView.ViewHolder {
    final ApplicationDialog dialog;
    private ImageView iconView;
    private TextView nameView;

    public AppViewHolder(ApplicationDialog dialog, View itemView) {
        super(itemView);
        this.dialog = dialog;
        iconView = (ImageView) itemView.findViewById(R.id.application_icon);
        nameView = (TextView) itemView.findViewById(R.id.application_name);
    }

    public void bind(final AppInfo item) {
        nameView.setText(item.getLabel());

        try {
            // The icon is looked up by package name each time the row is bound, and if that
            // package is no longer installed, the launcher icon is shown instead.
            iconView.setImageDrawable(itemView.getContext().getPackageManager().getApplicationIcon(item.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            iconView.setImageResource(R.drawable.ic_launcher);
        }

        // Each bind replaces the previous listener, so a recycled row reports the item it
        // currently shows.
        itemView.setOnClickListener(new AppClickListener(this, item));
    }
}
