/*
 * Holder with final fields that carries LoadAppsTask's result, the sorted user and system
 * launchable apps, together with the activity, from the background work to
 * ApplicationPickerActivity.setupPager.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import com.zalvabex.mainactivity.main.ui.view.AppInfo;

import java.util.List;

public class ApplicationLists {

    final ApplicationPickerActivity activity;
    final List<AppInfo> installedApps;
    final List<AppInfo> systemApps;

    ApplicationLists(ApplicationPickerActivity activity, List<AppInfo> installedApps, List<AppInfo> systemApps) {
        this.activity = activity;
        this.installedApps = installedApps;
        this.systemApps = systemApps;
    }
}
