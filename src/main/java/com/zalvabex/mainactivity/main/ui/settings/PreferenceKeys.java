package com.zalvabex.mainactivity.main.ui.settings;

/**
 * Keys are namespaced by one shared prefix; changing it orphans values already stored.
 */
public class PreferenceKeys {

    // Fixed prefix shared by all preference keys below
    private static final String preferencesPrefix = "com.zalvabex.mainactivity.main.ui.settings.j" + ".preferences_key";

    public static final String firstTime = preferencesPrefix + ".first_time";
    // Unprefixed: the lock screen and the rate notification use this same name.
    public static final String rated = "app_rated";
    public static final String timeTextSize = preferencesPrefix + ".time_text_size";
    public static final String dateTextSize = preferencesPrefix + ".date_text_size";
    public static final String plusOne = preferencesPrefix + ".plus_one";
    public static final String fontColor = preferencesPrefix + ".font_color";
    public static final String customText = preferencesPrefix + ".custom_text";

}
