/*
 * Picasso target for the full-size wallpaper of the selected page. A loaded bitmap starts a
 * WallpaperSaveTask that writes wallpaper.jpg as the WALLPAPER type, stored on the activity so the
 * back button can cancel it. A failed load closes the activity with the error flag.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class WallpaperTarget implements Target {
    final WallpaperBigImage activity;

    WallpaperTarget(WallpaperBigImage activity) {
        this.activity = activity;
    }

    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Log.e("animation", "Wallp bitmap");
        activity.wallpaperTask = new WallpaperSaveTask(activity, bitmap, "wallpaper.jpg", WallpaperType.WALLPAPER);
        activity.wallpaperTask.execute();
    }

    public void onBitmapFailed(Drawable errorDrawable) {
        activity.finishWithResult(false);
    }

    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
