/*
 * Supplies the tutorial's five pages: a start slide followed by overlay, write-settings,
 * notification and camera pages. The four permission pages are created once and exposed through
 * getters, so TutorialActivity can set their listener before the pager shows them.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Must agree with the last index, 4, that NextButtonListener treats as the final page.
     */
    private final int NUM_PAGES = 5;
    private OverlayPermissionFragment overlayFragment = new OverlayPermissionFragment();
    private SettingsPermissionFragment settingsFragment = new SettingsPermissionFragment();
    private NotificationPermissionFragment notificationsFragment = new NotificationPermissionFragment();
    private CameraPermissionFragment cameraFragment = new CameraPermissionFragment();

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public OverlayPermissionFragment getOverlayFragment(){
        return overlayFragment;
    }

    public SettingsPermissionFragment getSettingsFragment(){
        return settingsFragment;
    }

    public NotificationPermissionFragment getNotificationsFragment(){
        return notificationsFragment;
    }

    public CameraPermissionFragment getCameraFragment(){
        return cameraFragment;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 to 4 return the same held instances on every call, so the listener set
        // through the getters stays on them. Position 0, and any position outside 0 to 4, gets a
        // new StartSlideFragment each time.
        switch (position) {
            case 0:
                return new StartSlideFragment();
            case 1:
                return overlayFragment;
            case 2:
                return settingsFragment;
            case 3:
                return notificationsFragment;
            case 4:
                return cameraFragment;
            default:
                return new StartSlideFragment();
        }
    }
}
