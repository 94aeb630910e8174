/*
 * Background task that fills the application dialog's list. doInBackground asks the PackageManager
 * for every installed package, keeps the ones that have a launch intent, sorts them by label and
 * returns them. onPostExecute then hands the list to the dialog's adapter and hides the progress
 * bar. progressBar must be set before the task finishes or is asked to show progress, because both
 * steps use it directly.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppLoadTask extends AsyncTask<Context, Void, List<AppInfo>> {
    final ApplicationDialog dialog;
    ProgressBar progressBar;

    AppLoadTask(ApplicationDialog dialog) {
        this.dialog = dialog;
    }

    private List<AppInfo> loadInstalledApps(Context cx) {
        PackageManager pm = cx.getPackageManager();
        List<AppInfo> localAppList = new ArrayList<>();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            String appName = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));

            // A package with no launchable activity returns null here and is skipped, so apps that
            // cannot be opened never appear in the list.
            if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                localAppList.add(new AppInfo(packageInfo.packageName, appName));
            }
        }

        // Uses AppInfo's label ordering: for example, "camera" sorts before "Clock" because case
        // is ignored.
        Collections.sort(localAppList);
        return localAppList;
    }

    private void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    protected List<AppInfo> runInBackground(Context... params) {
        // Only the first Context is used, and execute must receive at least one, or this throws
        // ArrayIndexOutOfBoundsException.
        return loadInstalledApps(params[0]);
    }

    protected void finishLoading(List<AppInfo> result) {
        dialog.adapter.setItems(result);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs on the UI thread after publishProgress and makes the bar visible.
     */
    protected void showProgress(Void... values) {
        progressBar.setVisibility(View.VISIBLE);
        super.onProgressUpdate(values);
    }

    @Override
    protected List<AppInfo> doInBackground(Context... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(List<AppInfo> result) {
        finishLoading(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        showProgress(values);
    }
}
