/*
 * Opens WallpaperBigImage for a tapped grid cell, passing the current wallpaper list in a
 * parcelable wrapper and the tapped position. The extra keys must match the ones WallpaperBigImage
 * reads in onCreate, and request code 1986 is what onActivityResult checks for.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.content.Intent;
import android.view.View;

class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PreloadedWallpapersActivity activity;

    GridItemClickListener(PreloadedWallpapersActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long id) {
        Intent wallpaperViewIntent = new Intent(activity, WallpaperBigImage.class);
        wallpaperViewIntent.putExtra("ios.wallpaper.list", new WallpaperDataWrapper(activity.wallpapers));
        wallpaperViewIntent.putExtra("ios.current.item", position);
        activity.startActivityForResult(wallpaperViewIntent, 1986);
    }
}
