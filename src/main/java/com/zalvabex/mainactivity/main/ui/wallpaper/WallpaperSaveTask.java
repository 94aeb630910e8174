package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a wallpaper bitmap as a JPEG on a worker thread, records its file URI in preferences, then
 * advances the big-image screen on the UI thread.
 */
public class WallpaperSaveTask extends AsyncTask<Void, Void, Boolean> {

    final WallpaperBigImage bigImage;
    private Bitmap bitmap;
    private String fileName;
    private WallpaperType type;

    public WallpaperSaveTask(WallpaperBigImage bigImage, Bitmap bitmap, String fileName, WallpaperType type) {
        this.bigImage = bigImage;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.type = type;
    }

    /**
     * Overwrites any earlier file of the same name, so each type keeps one copy on disk. Returns
     * false when the file cannot be opened; a failure to close is only printed.
     */
    protected Boolean saveBitmap(Void... voids) {

        String path = Environment.getExternalStorageDirectory().toString();
        OutputStream fOut = null;
        File folder = new File(Environment.getExternalStorageDirectory() + "/ioswallpapers");
        if(!folder.exists()){
            folder.mkdir();//If there is no folder it will be created.
        }
        File file = new File(path + "/ioswallpapers", fileName);

        try {
            // Deleting first avoids writing over an existing file whose name is reused.
            if (file.exists ()) file.delete ();
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Quality 100 keeps the image as sharp as JPEG allows.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

        Uri uri = Uri.fromFile(file);
        if (type == WallpaperType.WALLPAPER) {
            // The URI stays the same across saves, so Picasso's cached copy must be dropped or the
            // old image would keep showing.
            Picasso.with(bigImage.getApplicationContext()).invalidate(uri);
            AppPreferences.setWallpaperImage(bigImage.getApplicationContext(), uri.toString());
        }

        if (type == WallpaperType.BLUR) {
            Picasso.with(bigImage.getApplicationContext()).invalidate(uri);
            AppPreferences.setBlurredWallpaperImage(bigImage.getApplicationContext(), uri.toString());
        }

        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Runs on the UI thread after the save; a failed save ends the screen with the error result.
     */
    protected void onSaveComplete(Boolean success) {
        if (!success) {
            bigImage.finishWithResult(false);
            return;
        }

        if (type == WallpaperType.WALLPAPER) {
            // Saving the plain wallpaper triggers the blurred version, so the two saves run one
            // after the other.
            bigImage.loadBlurImage();
        }

        if (type == WallpaperType.BLUR) {

            // If the slide-in is still running, progress starts from its listener instead, so the
            // two animations don't overlap.
            if (!bigImage.slideInAnimator.isRunning())
                bigImage.startProgressAnimation();
            else {
                bigImage.setEnterAnimationListener();

            }
        }

    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return saveBitmap(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaveComplete(result);
    }
}
