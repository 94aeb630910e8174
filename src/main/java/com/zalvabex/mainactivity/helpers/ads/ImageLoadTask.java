/*
 * Downloads the Interstitial's ad image in the background and shows it in that activity's image
 * view. onPreExecute binds the views on the UI thread first, so ivinterstitialad exists by the
 * time onPostExecute sets the bitmap. The image travels through the activity's bitmap field rather
 * than through the task result, which is the constant string "0".
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageLoadTask extends AsyncTask {
	final Interstitial activity;
	Context context;
	
	public ImageLoadTask(Interstitial activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected String loadImage(String... args) {
		Log.e("ASYNC","ASYNC");

		try{
			// Reads from the activity's link_img. A malformed URL or a failed read finishes the
			// activity and leaves bitmap unchanged.
			URL ad_url = new URL(activity.link_img);
			InputStream in = ad_url.openConnection().getInputStream();
			activity.bitmap = BitmapFactory.decodeStream(in);
			in.close();
		}catch(MalformedURLException e){
			e.printStackTrace();
			activity.finish();
		}catch(IOException e){
			e.printStackTrace();
			activity.finish();
		}
		return "0";
	}

	protected void showLoadedImage(String result) {
		activity.setProgressBarIndeterminateVisibility(false);
		activity.ivinterstitialad.setImageBitmap(activity.bitmap);
		Log.e("ASYNC", "ASYNC");
		// Closes the progress dialog that Interstitial.onCreate opened before starting this task.
		activity.progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		activity.bindViews();
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadImage((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showLoadedImage((String) result);
	}
}
