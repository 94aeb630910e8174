package com.caldano.lockscreentemplate.settings;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window parameters of the lock view: a full-screen overlay above other apps.
 */
public class WindowParams {

    /**
     * From Oreo an app's overlay must be TYPE_APPLICATION_OVERLAY; before it the system error
     * type also covers the status bar.
     */
    @SuppressWarnings("deprecation")
    public static WindowManager.LayoutParams getOverlayParams() {
        final int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
    }
}
