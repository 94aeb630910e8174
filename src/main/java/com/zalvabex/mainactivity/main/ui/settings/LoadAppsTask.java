/*
 * Builds the picker's app lists off the UI thread while a progress dialog is shown. onPreExecute
 * shows the dialog through ApplicationPickerActivity's static loadingDialog. doInBackground
 * queries the PackageManager and splits the apps into user and system lists. onPostExecute
 * dismisses the dialog and hands the lists to setupPager. All three steps read the activity field,
 * so whichever picker holds the task when it finishes receives the result.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.zalvabex.mainactivity.main.ui.view.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadAppsTask extends AsyncTask<Void, Void, ApplicationLists> {

    /** Not final: a picker recreated while this runs takes the task over and receives its lists. */
    ApplicationPickerActivity activity;

    LoadAppsTask(ApplicationPickerActivity activity) {
        this.activity = activity;
    }
    
    private ApplicationLists collectApps(){
        final PackageManager packageManager = activity.getPackageManager();

        // Flag 0 asks for basic package info only; every installed package comes back, so the loop
        // below does the filtering.
        final List<PackageInfo> applications = packageManager.getInstalledPackages(0);

        final List<AppInfo> apps = new ArrayList<>();
        final List<AppInfo> systemApps = new ArrayList<>();

        for (int i = 0; i < applications.size(); i++) {
            PackageInfo info = applications.get(i);

            // Packages with no launch intent yield null and are dropped, so only apps a user can
            // open appear in either list.
            final Intent launchIntent = packageManager.getLaunchIntentForPackage(info.packageName);
            if (launchIntent != null) {
                final CharSequence appName = info.applicationInfo.loadLabel(packageManager);
                final String label = String.valueOf(appName);
                // FLAG_SYSTEM decides the tab: a package whose flags include the bit goes to
                // systemApps, and any other package goes to apps.
                final boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                AppInfo appInfo;

                if (!isSystem) {
                    appInfo = new AppInfo(info.packageName, label);
                    apps.add(appInfo);
                } else {
                    appInfo = new AppInfo(info.packageName, label);
                    systemApps.add(appInfo);
                }
            }
        }

        // Ordered by AppInfo's own compareTo, since Collections.sort relies on AppInfo being
        // Comparable.
        Collections.sort(apps);
        Collections.sort(systemApps);

        return new ApplicationLists(activity, apps, systemApps);
    }

    @Override
    protected void onPreExecute() {
        //initialize a fresh progress dialog
        ApplicationPickerActivity.loadingDialog = ProgressDialog
                .show(activity, "Loading...", "Please wait a little while");
    }

    @Override
    protected ApplicationLists doInBackground(Void... params) {
        return collectApps();
    }

    @Override
    protected void onPostExecute(ApplicationLists lists) {
        activity.dismissLoading();
        // we can update the UI thread at this point, since onPostExecute is called by the system on the UI thread
        activity.setupPager(lists);
    }
}
