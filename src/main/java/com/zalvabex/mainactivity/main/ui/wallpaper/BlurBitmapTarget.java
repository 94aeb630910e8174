/*
 * Picasso target for the blurred image of the chosen page. A loaded bitmap goes to a new
 * WallpaperSaveTask that writes blurr.jpg as the BLUR type; the task is kept on the activity so a
 * back press can cancel it. A failed load closes the activity with the error flag.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class BlurBitmapTarget implements Target {
    final WallpaperBigImage activity;

    BlurBitmapTarget(WallpaperBigImage activity) {
        this.activity = activity;
    }

    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.blurTask = new WallpaperSaveTask(activity, bitmap, "blurr.jpg", WallpaperType.BLUR);
        activity.blurTask.execute();
    }

    public void onBitmapFailed(Drawable errorDrawable) {
        activity.finishWithResult(false);
    }

    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
