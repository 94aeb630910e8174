/*
 * Shows a swipeable gallery of other apps, with a button that opens the store page of the app on
 * screen. Image URLs and store ids come from a promo server as two strings joined by "::" and are
 * split into parallel arrays, so one pager position indexes both. onCreate starts the first
 * ImagesLoadTask, which calls loadConfig and loads the first batch. PagerChangeListener calls
 * startLoading to fetch one more image when the user settles on the last loaded page. The
 * package-private fields are read and written by that task and by those listeners.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.lock.screen.ip.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class OtherLockersActivity extends Activity {

	ProgressDialog progressDialog;
	ImagesLoadTask loadTask;
	List<Drawable> drawables;
	ImagePagerAdapter adapter;

	/*
	 * MAIN VIEW
	 */
	ViewPager pager;
	private Button selectButton;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	
	int lastIndex = 1; // index of the last image loaded in the first batch
	int lastLoadedIndex = 0; // index of the last image already stored in the list
	String rawImageUrls = ""; // images urls from json
	String rawMarketIds = ""; // market ids from json
	String[] imageUrls = null; // array with images urls
	String[] marketIds = null; //array with market ids

	/**
	 * Runs on ImagesLoadTask's background thread. A reply missing img or url keeps the previous
	 * raw strings, which are still split.
	 */
	@SuppressLint("NewApi")
	final void loadConfig(){
		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			JSONObject json = JsonFetcher.fetchJson("http://promo.example/inzynierka/selfpromo/interstitiallockers.php");
			if(json != null){
				try {
					rawImageUrls = json.getString("img");	
					rawMarketIds = json.getString("url");	
				} catch (JSONException e){
					e.printStackTrace();
				}	
				// Entry i of imageUrls pairs with entry i of marketIds. For example, "a::b" and
				// "x::y" map page 1 to image b and store id y.
				imageUrls = rawImageUrls.split("::");
				marketIds = rawMarketIds.split("::");
			}

		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "Problem with Internet connection", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Starts one more background run with its own progress dialog. Because lastLoadedIndex is no
	 * longer 0, the task takes its one-image branch.
	 */
	void startLoading(){
		setProgressBarIndeterminateVisibility(true);
		progressDialog = ProgressDialog.show(OtherLockersActivity.this, "Please wait", "Loading");
		loadTask = new ImagesLoadTask(this, this);
		loadTask.execute(new String[] { "" });

	}
	public void openMarket( String downloadId ){
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + downloadId));
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		drawables = new ArrayList<Drawable>();
		
		// The first task starts before the layout is set. Its result is applied in onPostExecute
		// on the UI thread, which runs only after onCreate has bound pager.
		loadTask = new ImagesLoadTask(this, this);
		setProgressBarIndeterminateVisibility(true);
		progressDialog = ProgressDialog.show(OtherLockersActivity.this, "Please wait", "Loading");
		loadTask.execute(new String[] { "" });

		
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_fullscreen_interstitial);
	
		// get prefs
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		prefsEditor = prefs.edit();

		// get component
		pager = (ViewPager) findViewById(R.id.dialog_android_pager);
		selectButton = (Button) findViewById(R.id.dialog_android_btn_select);
		selectButton.setOnClickListener(new MarketOpenListener(this));
		pager.setOnPageChangeListener(new PagerChangeListener(this));
	}
}
