/*
 * Shows one full-screen ad image and sends the user to the store page of the advertised package
 * when the image is tapped. On a fresh start the image URL and package come from the img and src
 * intent extras when present, otherwise from the field defaults. onCreate opens a progress dialog
 * and starts ImageLoadTask, which binds the views, fills bitmap and dismisses the dialog.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lock.screen.ip.R;

public class Interstitial extends Activity implements View.OnClickListener {

	ProgressDialog progressDialog;
	Bitmap bitmap;
	Boolean on = true;
	ImageView ivexit;
	ImageView ivinterstitialad;
	/**
	 * Used when the activity is started without extras.
	 */
	String link_img = "http://s12.postimg.org/xalnyoyz1/ios8finger.jpg";
	String link_package = "com.papa.ios8.fingerprint";
	String text = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interstitial);
		Log.e("ON CREATE", "INTER");
				
		// Extras are read only on a fresh start. After recreation the field defaults apply.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				link_img = extras.getString("img");
				link_package = extras.getString("src");
			}
		}
		// The views are bound by the task's onPreExecute, not here, so they exist before the image
		// arrives.
		ImageLoadTask loadTask = new ImageLoadTask(this, this);
		setProgressBarIndeterminateVisibility(true);
		progressDialog = ProgressDialog.show(Interstitial.this, "Please wait", "Loading");
		loadTask.execute(new String[]{""});
		
	}
	
	final void bindViews(){
		ivexit = (ImageView)findViewById(R.id.ivexit);
		ivinterstitialad = (ImageView)findViewById(R.id.ivinterstitialad);
		ivexit.setOnClickListener(this);
		ivinterstitialad.setOnClickListener(this);
	}
	
	private void openMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link_package));
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		// Tapping the ad opens the store and closes the activity; tapping the exit image only
		// closes it.
		switch (view.getId()) {
		case R.id.ivinterstitialad:
			/*
			 * go to the market
			 * */
			openMarket();
			finish();
			break;
		case R.id.ivexit:
			finish();
			break;
		default:
			break;
		}
		
	}
}
