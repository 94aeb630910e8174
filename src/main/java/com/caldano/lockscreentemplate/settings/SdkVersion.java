package com.caldano.lockscreentemplate.settings;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

/**
 * Platform checks against the running SDK level, and sizes from the display metrics.
 */
public class SdkVersion {

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A width in dp scaled to pixels, e.g. 4 gives 12 on a display of density 3.
     */
    public static float getScaledWidth(float width, Context context) {
        return dpToPx(width, context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Settings.Global, which holds the airplane mode key, exists from Jelly Bean MR1.
     */
    public static boolean hasGlobalSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasImmersiveMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * PowerManager.isInteractive exists from KitKat Watch.
     */
    public static boolean hasInteractiveState() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * Cancelling a notification by its key works from Lollipop.
     */
    public static boolean hasNotificationKeys() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * From KitKat the lock view is laid out under the navigation bar.
     */
    public static boolean isNavigationBarTranslucent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNotificationListenerSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * The listener service can read a notification's title and text (its extras) from KitKat; it
     * then fills the repository and cancels notifications itself.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
