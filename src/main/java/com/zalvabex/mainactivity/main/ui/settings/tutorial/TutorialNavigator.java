/*
 * Actions that permission pages ask their hosting tutorial to perform.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

public interface TutorialNavigator {
    void requestOverlayPermission();
    void requestWriteSettingsPermission();
    void requestNotificationAccess();
    void requestCameraPermission();
}
