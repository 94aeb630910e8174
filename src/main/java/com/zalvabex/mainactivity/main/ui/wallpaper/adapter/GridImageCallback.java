/*
 * Forwards the outcome of one grid thumbnail load to the adapter's GridListener. The listener is
 * read when the load finishes, so it must be set by then.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.adapter;

import com.squareup.picasso.Callback;

class GridImageCallback implements Callback {

    final WallpaperGridAdapter adapter;

    GridImageCallback(WallpaperGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        adapter.listener.onImageLoaded();
    }

    @Override
    public void onError() {
        adapter.listener.onImageLoadFailed();
    }
}
