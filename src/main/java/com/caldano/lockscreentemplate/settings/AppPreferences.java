/*
 * Keeps every setting of the app as static reads and writes on one private SharedPreferences file,
 * so any context can reach it without holding an instance. Named settings live under keys built
 * from a shared prefix, while the generic getters and setters take any key; CallSmsHelper uses
 * them to store an app-picker tick under a bare package name. Each write goes through its own
 * editor and apply, so it shows in later reads at once and reaches disk in the background. The
 * lock security is stored as three strings and rebuilt into a LockSettings on each read.
 */
package com.caldano.lockscreentemplate.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.caldano.lockscreentemplate.domain.security.LockSettings;
import com.caldano.lockscreentemplate.domain.security.PinStyle;
import com.caldano.lockscreentemplate.domain.security.SecurityType;

/**
 * The app's settings, all in one preferences file.
 */
public class AppPreferences {

    /**
     * The file is named after the fully qualified class name, so moving or renaming this class
     * opens a different, empty file and every stored setting reads as its default.
     */
    private static final String PREFERENCES_NAME = AppPreferences.class.getName();
    /**
     * Every named key starts with this prefix and a dot, which keeps them apart from the bare
     * keys, such as package names, that share the file.
     */
    private static final String KEY_PREFIX = AppPreferences.class.getName() + ".preferences_key";

    private static final String AUTO_ROTATE = KEY_PREFIX + ".auto_rotate";
    private static final String WALLPAPER_IMAGE = KEY_PREFIX + ".wallpaper_image";
    private static final String BLURRED_WALLPAPER_IMAGE = KEY_PREFIX + ".blurred_wallpaper_image";
    private static final String FIRST_TIME = KEY_PREFIX + ".first_time";
    private static final String LOCKSCREEN_ENABLED = KEY_PREFIX + ".lockscreen_enabled";
    private static final String HIDE_SENSITIVE = KEY_PREFIX + ".hide_sensitive_notifications";
    private static final String VIBRATION_ENABLED = KEY_PREFIX + ".vibration_enabled";
    private static final String WAKELOCK_ENABLED = KEY_PREFIX + ".wakelock_enabled";
    private static final String FORMAT_24H = KEY_PREFIX + ".format_24h";
    private static final String SECURITY_TYPE = KEY_PREFIX + ".security_type";
    private static final String SECURITY_PIN = KEY_PREFIX + ".security_pin";
    private static final String PIN_STYLE = KEY_PREFIX + ".pin_style";

    /**
     * Each accessor fetches the file again by name instead of caching it, so no state is held
     * between calls and any context works.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Until a wallpaper is chosen the placeholder drawable is shown, by a resource URI that both
     * Uri.parse and Picasso accept.
     */
    private static String defaultWallpaper(Context context) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName()
                + "/drawable/wallpaper_placeholder";
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * False by default, so a package never ticked in the picker reads as not picked.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Counters read as 0 until first stored, the same as getInt with no default.
     */
    public static int getCounter(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getAutoRotate(Context context) {
        return getInt(context, AUTO_ROTATE, 0);
    }

    public static void setAutoRotate(Context context, int autoRotate) {
        putInt(context, AUTO_ROTATE, autoRotate);
    }

    public static String getWallpaperImage(Context context) {
        // Both the wallpaper and its blurred copy fall back to the same placeholder, so the two
        // agree until an image is picked.
        return getString(context, WALLPAPER_IMAGE, defaultWallpaper(context));
    }

    public static void setWallpaperImage(Context context, String uri) {
        putString(context, WALLPAPER_IMAGE, uri);
    }

    public static String getBlurredWallpaperImage(Context context) {
        return getString(context, BLURRED_WALLPAPER_IMAGE, defaultWallpaper(context));
    }

    public static void setBlurredWallpaperImage(Context context, String uri) {
        putString(context, BLURRED_WALLPAPER_IMAGE, uri);
    }

    /**
     * With nothing stored the lock has no security: type UNDEFINED, an empty PIN and the iOS pad.
     */
    public static LockSettings getSecurity(Context context) {
        // A missing type means setSecurity has never run; a stored PIN or style is then ignored.
        String type = getString(context, SECURITY_TYPE);
        if (type == null) {
            return new LockSettings(SecurityType.UNDEFINED, "", PinStyle.IOS_STYLE);
        }
        // Types and styles are stored by enum name(), so valueOf throws IllegalArgumentException
        // if a stored name no longer matches a constant; renaming one breaks settings already
        // saved.
        return new LockSettings(SecurityType.valueOf(type), getString(context, SECURITY_PIN, ""),
                PinStyle.valueOf(getString(context, PIN_STYLE, PinStyle.IOS_STYLE.name())));
    }

    public static void setSecurity(Context context, LockSettings settings) {
        // All three values go through one editor and one apply, so a read never sees a new type
        // with an old PIN.
        prefs(context).edit()
                .putString(SECURITY_TYPE, settings.getSecurityType().name())
                .putString(SECURITY_PIN, settings.getPin())
                .putString(PIN_STYLE, settings.getPinStyleType().name())
                .apply();
    }

    public static boolean isFirstTime(Context context) {
        // True until setFirstTime(false) is stored; while it holds, SettingsActivity hands over to
        // the tutorial and finishes.
        return getBoolean(context, FIRST_TIME, true);
    }

    public static void setFirstTime(Context context, boolean firstTime) {
        putBoolean(context, FIRST_TIME, firstTime);
    }

    public static boolean isHideSensitiveNotifications(Context context) {
        return getBoolean(context, HIDE_SENSITIVE, false);
    }

    /**
     * Off until the tutorial or the settings turn it on.
     */
    public static boolean isLockscreenEnabled(Context context) {
        return getBoolean(context, LOCKSCREEN_ENABLED, false);
    }

    public static void setLockscreenEnabled(Context context, boolean enabled) {
        putBoolean(context, LOCKSCREEN_ENABLED, enabled);
    }

    public static boolean isVibrationEnabled(Context context) {
        // Unlike the other flags here, vibration is on until it is turned off.
        return getBoolean(context, VIBRATION_ENABLED, true);
    }

    /**
     * Whether a new notification wakes the screen.
     */
    public static boolean isWakelockEnabled(Context context) {
        return getBoolean(context, WAKELOCK_ENABLED, false);
    }

    public static void setWakelockEnabled(Context context, boolean enabled) {
        putBoolean(context, WAKELOCK_ENABLED, enabled);
    }

    /**
     * Follows the system's 12 or 24 hour choice until one is made in the settings.
     */
    public static boolean is24hFormat(Context context) {
        return getBoolean(context, FORMAT_24H, DateFormat.is24HourFormat(context));
    }

    public static void set24hFormat(Context context, boolean format24h) {
        putBoolean(context, FORMAT_24H, format24h);
    }
}
