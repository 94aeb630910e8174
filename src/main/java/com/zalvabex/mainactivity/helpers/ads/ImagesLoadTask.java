/*
 * Loads the images for OtherLockersActivity's gallery in the background: a first batch on the
 * first run, then one image per later run. All state lives in the activity. lastLoadedIndex
 * selects the branch and records progress, imageUrls holds the sources and drawables receives the
 * decoded images. After each run the progress dialog is closed; the pager adapter is created once
 * the first batch is complete and is refreshed after every run.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

class ImagesLoadTask extends AsyncTask {
	final OtherLockersActivity activity;
	Context context;
	
	public ImagesLoadTask(OtherLockersActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected String loadImages(String... args) {
		// A lastLoadedIndex of 0 means nothing has been loaded yet: fetch the config, then load
		// indexes 0 through lastIndex. With lastIndex 1 this loads two images and leaves
		// lastLoadedIndex at 1.
		if(activity.lastLoadedIndex == 0){
			activity.loadConfig();
			for(int i = 0; i <= activity.lastIndex; i++){
				try{
					InputStream is = (InputStream) new URL(activity.imageUrls[i]).getContent();
					Drawable drawable = Drawable.createFromStream(is, null);
					is.close();
					activity.drawables.add(drawable);
					activity.lastLoadedIndex = i;
				}catch(Exception e){
					activity.finish();
				}
			}	
		}else{
			// Later runs load one more image. For example, lastLoadedIndex 1 fetches imageUrls[2]
			// and moves to 2. Nothing is loaded once the last URL has been reached.
			int nextImage = activity.lastLoadedIndex + 1;
			if(nextImage < activity.imageUrls.length){
				try{
					InputStream is = (InputStream) new URL(activity.imageUrls[activity.lastLoadedIndex+1]).getContent();
					Drawable drawable = Drawable.createFromStream(is, null);
					is.close();
					activity.drawables.add(drawable);
					activity.lastLoadedIndex = activity.lastLoadedIndex + 1;
				}catch(Exception e){
					activity.finish();
				}
			}
		}

		return "0";
	}

	protected void showLoadedImages(String result) {
		activity.setProgressBarIndeterminateVisibility(false);
		activity.progressDialog.dismiss();
		
		try{
			Log.e("Loaded", Integer.toString(activity.lastLoadedIndex));
			// The adapter is built only when progress equals lastIndex, that is, right after the
			// first batch. Later runs only notify the existing adapter.
			if(activity.lastLoadedIndex == activity.lastIndex){
				activity.adapter = new ImagePagerAdapter(activity.getBaseContext(), activity.drawables);
				activity.pager.setAdapter(activity.adapter);
			}
			// If no adapter was ever built, this call throws, and the catch closes the activity
			// and shows a connection message.
			activity.adapter.notifyDataSetChanged();
		}catch(Exception e){
			activity.finish();
			Toast.makeText(activity.getApplicationContext(), "Problem with Internet connection", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadImages((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showLoadedImages((String) result);
	}
}
