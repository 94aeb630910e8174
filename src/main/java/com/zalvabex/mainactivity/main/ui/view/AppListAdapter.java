/*
 * RecyclerView adapter for the application dialog. Each row is inflated from application_block
 * into an AppViewHolder tied to the dialog and is bound by position to the current AppInfo list.
 * The list starts empty, and setItems replaces it whole.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lock.screen.ip.R;

import java.util.ArrayList;
import java.util.List;

class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
    final ApplicationDialog dialog;
    private List<AppInfo> items = new ArrayList<>();

    AppListAdapter(ApplicationDialog dialog) {
        this.dialog = dialog;
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, while parent is
        // still passed so the row XML's layout params are applied.
        View view = layoutInflater.inflate(R.layout.application_block, parent, false);
        return new AppViewHolder(this.dialog, view);
    }

    public void bindHolder(AppViewHolder holder, int position) {
        AppInfo item = items.get(position);
        holder.bind(item);
    }

    public void setItems(List<AppInfo> items) {
        // The caller's list is kept by reference, and notifyDataSetChanged makes every visible row
        // rebind against it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
