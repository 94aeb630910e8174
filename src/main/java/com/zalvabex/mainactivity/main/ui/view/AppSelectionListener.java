/*
 * Receives the AppInfo of the row tapped in the application list.
 */
package com.zalvabex.mainactivity.main.ui.view;

public interface AppSelectionListener {
    void onAppSelected(AppInfo appInfo);
}
