package com.zalvabex.mainactivity.main.ui.settings;

import com.zalvabex.mainactivity.main.ui.view.AppInfo;

import java.util.List;

/**
 * Result of LoadAppsTask: user apps and system apps, each sorted.
 */
public class ApplicationLists {

    final ApplicationPickerActivity activity;
    final List<AppInfo> installedApps;
    final List<AppInfo> systemApps;

    ApplicationLists(ApplicationPickerActivity activity, List<AppInfo> list, List<AppInfo> list1) {
        this.activity = activity;
        installedApps = list;
        systemApps = list1;
    }
}
