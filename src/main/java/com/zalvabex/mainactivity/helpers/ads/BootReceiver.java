/*
 * Decides each time the broadcast arrives whether ads stay enabled, by asking a promo server for a
 * package name and checking whether that package is installed. onReceive relaxes the thread
 * policy, then hands the work to a background thread and keeps the broadcast open with goAsync
 * until applyAdsSetting returns. applyAdsSetting has to call fetchConfig first, because
 * fetchConfig fills userKey and turnOffUrl, the fields it then reads. The outcome is saved as a
 * boolean preference under the ads key: false when the package is present, true otherwise.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.zalvabex.mainactivity.main.util.PreferenceHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BootReceiver extends BroadcastReceiver {
	String turnOffUrl = "";
	String userKey = "";
	private void applyAdsSetting(Context context) {
		fetchConfig(context);
				
		// The check matches the exact package name the server sent, so only that one installed app
		// switches ads off.
		if(isPackageInstalled(turnOffUrl, context)){
				/* 
				 * user have some exact app installed on device
				 * block ads based on config from php file
				 * */
				Log.d("turnoffads listener", turnOffUrl + " exist");
			    PreferenceHelper.saveBoolean(context, false, "com.locker.ios.ads");
		}else{
			    Log.d("turnoffads listener", turnOffUrl + " not exist");
			    PreferenceHelper.saveBoolean(context, true, "com.locker.ios.ads");
		}
		
	}
	
	/**
	 * Scans every installed application for a case-sensitive match of the name and returns false
	 * when none matches.
	 */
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
			// If the app has no meta-data bundle or no user_key entry, the NullPointerException is
			// caught and userKey keeps its initial value, so the request below is still sent.
			userKey = ai.metaData.get("user_key").toString();
		} catch (PackageManager.NameNotFoundException e) {
		    Log.e("metadata", "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
		    Log.e("metadata", "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		Log.d("json", "turnoff.php?id=" + context.getPackageName() + "&user=" + userKey);
		JSONObject json = JsonFetcher.fetchJson("http://promo.example/inzynierka/selfpromo/turnoff.php?id=" + context.getPackageName() + "&user=" + userKey);
		if(json != null){
			// A reply without a url key leaves turnOffUrl unchanged; the JSONException is only
			// printed.
			try {
				this.turnOffUrl = json.getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
		return 0;
	}
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Above Gingerbread the thread policy is set to permit everything, so network and disk
		// access are not flagged by StrictMode.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}	
		// The promo server is asked off the main thread; the broadcast stays open until it has answered.
		final PendingResult result = goAsync();
		new Thread() {
			@Override
			public void run() {
				applyAdsSetting(context);
				result.finish();
			}
		}.start();
	}
}
