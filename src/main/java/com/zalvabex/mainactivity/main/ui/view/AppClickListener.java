/*
 * Handles a tap on one row of the application list: logs the package name, passes the row's
 * AppInfo to the dialog's selection listener, then hides the dialog.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.util.Log;
import android.view.View;

class AppClickListener implements View.OnClickListener {
    final AppViewHolder holder;
    final AppInfo item;

    AppClickListener(AppViewHolder holder, AppInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Log.e("keypad", "package info");
        Log.e("keypad", "package info" + item.getPackageName());
        holder.dialog.onAppChosenListener.onAppSelected(item);
        holder.dialog.hide();
    }
}
