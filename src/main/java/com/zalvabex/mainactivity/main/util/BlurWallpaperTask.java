/*
 * Turns an image URI into a blurred JPEG on external storage, off the main thread. doInBackground
 * calls saveBlurred, which removes the previous file and decodes the image at reduced size through
 * loadBitmap. On Android 4.3 and later it blurs the image with blurBitmap, then writes the result.
 * Afterwards the file URI is saved in AppPreferences and Picasso's cached copy is dropped, so
 * readers of that preference load the new image.
 */
package com.zalvabex.mainactivity.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BlurWallpaperTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final String imageUri;

    public BlurWallpaperTask(Context context, String imageUri) {
        this.context = context;
        this.imageUri = imageUri;
    }

    private Bitmap blurBitmap(Bitmap bmp, float radius, Context context) {
        // Each call builds and destroys its own RenderScript context, so nothing is shared between
        // runs.
        RenderScript rs = RenderScript.create(context);
        Bitmap blurredBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        // U8_4 matches the four 8-bit channels of the ARGB_8888 bitmaps used here.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, bmp);
        Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

        //Intrinsic Gausian blur filter
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);

        // forEach writes into the output allocation, and this copy brings the pixels back into the
        // Java bitmap.
        output.copyTo(blurredBitmap);
        rs.destroy();
        return blurredBitmap;
    }

    private Bitmap loadBitmap(Uri uri, Context ctx) throws IOException {
        Options options = new Options();
        InputStream stream = ctx.getContentResolver().openInputStream(uri);
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        options = new Options();
        // Sampling by 4 keeps every fourth pixel each way, so a 2000x1600 image decodes to
        // 500x400, one sixteenth of the memory.
        options.inSampleSize = 4;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        stream = ctx.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        return bitmap;
    }

    protected Void saveBlurred(Void... params) {
        String root = Environment.getExternalStorageDirectory().toString();

        File myDir = new File(Environment.getExternalStorageDirectory()
                + "/ioslock");

        if (!myDir.exists()) {
            myDir.mkdir();
        }

        // The file name is fixed, so each run replaces the previous blurred image.
        File file = new File(root + "/ioslock", "blurred.jpg");

        OutputStream output = null;
        try {
            if (file.exists())
                file.delete();
            output = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap wallpaper = null;
        try {
            wallpaper = loadBitmap(Uri.parse(imageUri), context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An image that cannot be opened or decoded leaves nothing to blur, and nothing is stored.
        if (wallpaper == null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        Bitmap toSave = wallpaper;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            toSave = blurBitmap(wallpaper, 25f, context);
        // JPEG at quality 100 keeps compression loss as low as this format allows.
        toSave.compress(Bitmap.CompressFormat.JPEG, 100, output);
        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri uri = Uri.fromFile(file);
        AppPreferences.setBlurredWallpaperImage(context, uri.toString());
        // The path is the same on every run, so without this call Picasso could keep showing the
        // old cached picture.
        Picasso.with(context).invalidate(uri);
        Log.e("PATH", "PATH: " + file.getAbsolutePath());
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the AsyncTask worker thread, which keeps the decode, blur and file writing off
        // the UI thread.
        return saveBlurred(params);
    }
}
