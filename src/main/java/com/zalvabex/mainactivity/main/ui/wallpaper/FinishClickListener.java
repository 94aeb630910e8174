/*
 * Navigation-icon click handler that closes PreloadedWallpapersActivity by calling finish on it.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PreloadedWallpapersActivity activity;

    FinishClickListener(PreloadedWallpapersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
