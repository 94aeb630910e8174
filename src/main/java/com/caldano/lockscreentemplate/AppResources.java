package com.caldano.lockscreentemplate;

import com.lock.screen.ip.R;

/**
 * Resources the lock engine takes from the app.
 */
public class AppResources {

    /**
     * The icon id given to notifications of other apps; their rows show the app's own icon, so
     * this is only a fallback.
     */
    public static final int NOTIFICATION_ICON = R.drawable.ic_launcher;
}
