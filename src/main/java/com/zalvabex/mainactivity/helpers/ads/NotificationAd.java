/*
 * Each time the broadcast arrives, posts a notification that links to a store page, with content
 * taken from a promo server. onReceive moves the work to a background thread that goAsync keeps
 * alive. On that thread fetchConfig fills the fields on, title, text, text2, icon and url from the
 * JSON reply. The notification is posted only when text or text2 has more than two characters, the
 * server flag is on, and the advertised package is not installed. showNotification turns url into
 * a market link and icon into one of eight drawables.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.lock.screen.ip.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAd extends BroadcastReceiver {
	Boolean on = true;
	String title = "";
	String text = "";
	String text2 = "";
	String url = "";
	String icon = "";
	String userKey = "";

	private void logState(){
		Log.d("on", Boolean.toString(on));
		Log.d("title", title);
		Log.d("text", text);
		Log.d("icon", icon);
		Log.d("url",url);					
	}
	private void showNotification(Context context){
		// url holds a package name, which is used both for the store link and for the installed
		// check in onReceive.
		String notificationUrl = "market://details?id=" + url;
		
		
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int iconId;
		// Maps the icon names ad1 through ad7 to their drawables; any other value falls back to
		// ad8.
		if(icon.equals("ad1"))iconId = R.drawable.ad1;
		else if (icon.equals("ad2")) iconId = R.drawable.ad2;
		else if (icon.equals("ad3")) iconId = R.drawable.ad3;
		else if (icon.equals("ad4")) iconId = R.drawable.ad4;
		else if (icon.equals("ad5")) iconId = R.drawable.ad5;
		else if (icon.equals("ad6")) iconId = R.drawable.ad6;
		else if (icon.equals("ad7")) iconId = R.drawable.ad7;
		else iconId = R.drawable.ad8;
		// text becomes the ticker text. title and text2 are not passed to the notification.
		Notification notification = new Notification(iconId, text, System.currentTimeMillis() );
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW,Uri.parse(notificationUrl)), 0);
		notification.contentIntent = contentIntent;
		// The id is fixed at 0, so each new notification from this receiver replaces the previous
		// one.
		mNotificationManager.notify(0, notification);
	}
	private boolean isPackageInstalled(String packagename, Context context) {
	    PackageManager pm = context.getPackageManager();
	    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
	    for (ApplicationInfo packageInfo : packages) {
	        if(packageInfo.packageName.equals(packagename)) return true;
	    }
	    return false;
	}
	
	private int fetchConfig(Context context){

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle or key is caught as a NullPointerException, and userKey
			// keeps its initial value.
			userKey = ai.metaData.get("user_key").toString();
		} catch (PackageManager.NameNotFoundException e) {
		    Log.e("metadata", "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
		    Log.e("metadata", "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		Log.d("json", "notification.php?id=" + context.getPackageName() + "&user=" + userKey);
		JSONObject json = JsonFetcher.fetchJson("http://promo.example/inzynierka/ads/notification.php?id=" + context.getPackageName() + "&user=" + userKey);
		if(json != null){
			try {
				// Only a value of 1 enables the notification; 0 or 2 disable it. Keys are read in
				// order, so a missing key stops the remaining reads and leaves the later fields at
				// their earlier values.
				int onOff = json.getInt("on");
				if(onOff == 1){
					on = true;
				}else{
					on = false;
				}
				title = json.getString("title");
				text = json.getString("text");
				text2 = json.getString("text_2");
				icon = json.getString("icon");
				url = json.getString("url");
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The promo server is asked off the main thread; the broadcast stays open until it has answered.
		final PendingResult result = goAsync();
		new Thread() {
			@Override
			public void run() {
				try {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
								.permitAll().build();
						StrictMode.setThreadPolicy(policy);
					}

					fetchConfig(context);
			
					// Requiring more than two characters filters out near-empty replies. For
					// example, text "ab" together with text2 "ab" shows nothing.
					if(text.length() > 2 || text2.length() > 2){
						logState();
						if(!isPackageInstalled(url, context) && on){
							showNotification(context);
							Log.i("alarm","send notification");
						}
					}
			
				} catch (Exception e) {
					// Failures are printed, and result.finish still runs afterwards, so the
					// broadcast is released after a caught exception as well.
					System.out.println("Error: " + e);
				}
				result.finish();
			}
		}.start();
	}
}
