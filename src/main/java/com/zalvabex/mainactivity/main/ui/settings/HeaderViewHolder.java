/*
 * Holder for the adapter's header row; it binds nothing and only keeps a reference to its adapter.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    final ApplicationAdapter adapter;

    public HeaderViewHolder(ApplicationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
