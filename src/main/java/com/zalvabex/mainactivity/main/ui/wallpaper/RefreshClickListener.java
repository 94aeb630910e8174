/*
 * Snackbar REFRESH action. It turns the swipe spinner on by hand, since no gesture did so, and
 * fetches the feed again through the activity's loader.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final PreloadedWallpapersActivity activity;

    RefreshClickListener(PreloadedWallpapersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.swipeRefresh.setRefreshing(true);
        activity.wallpaperLoader.getData();
    }
}
