/*
 * Backs a RecyclerView of apps with one checkbox row per AppInfo, placed after a single header row
 * at position 0. Checked states are kept in AppPreferences, keyed by package name, rather than in
 * the adapter. ApplicationViewHolder reads a state in bind, ApplicationCheckListener writes one on
 * a tap, and setAllChecked writes all of them. After setAllChecked the owner must call
 * notifyDataSetChanged for the rows to redraw.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.view.AppInfo;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference to the caller's list; adapter position p shows apps.get(p - 1) because the
     * header takes position 0.
     */
    private final List<AppInfo> apps;

    private final LayoutInflater inflater;

    private final View headerView;


    public ApplicationAdapter(List<AppInfo> applicationInfos, Context context) {
        apps = applicationInfos;
        inflater = LayoutInflater.from(context);
        // Inflated once with no parent and reused as the header row whenever onCreateViewHolder is
        // asked for view type 0.
        headerView = inflater.inflate(R.layout.recycler_header, null);
    }

    /**
     * Writes the flag passed in for every app, so this checks all or clears all.
     */
    public void setAllChecked(Context context, boolean checked) {
        for (int i = 0; i < apps.size(); i++) {
            AppInfo appInfo = apps.get(i);
            AppPreferences.putBoolean(context.getApplicationContext(), appInfo.getPackageName(), checked);
        }
    }


    @Override
    public int getItemCount() {
        // One extra item for the header; e.g. 3 apps give 4 items, and positions 1 to 3 show apps
        // 0 to 2.
        return headerView == null ? apps.size() : apps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders have nothing to bind, so only app rows are filled.
        if (holder instanceof ApplicationViewHolder) {

            //Header view does exist, so decrement
            AppInfo application = apps.get(position - 1);

            ApplicationViewHolder appHolder = (ApplicationViewHolder) holder;

            appHolder.bind(application);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new HeaderViewHolder(this, headerView);
        } else {
            View v = inflater.inflate(R.layout.installed_apps_list_view_item, parent, false);
            return new ApplicationViewHolder(this, v);
        }
    }

}
