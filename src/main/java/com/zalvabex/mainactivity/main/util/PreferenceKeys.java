/*
 * Builds preference keys by putting AppPreferences' class name plus .preferences_key in front of
 * each name, with no separator. For example,
 * ...AppPreferences.preferences_keytutorial_notification_open.
 */
package com.zalvabex.mainactivity.main.util;

import com.caldano.lockscreentemplate.settings.AppPreferences;

public class PreferenceKeys {

    private static final String KEY_PREFIX = AppPreferences.class.getName() + ".preferences_key";

    public static final String TUTORIAL_NOTIFICATION_OPEN = KEY_PREFIX + "tutorial_notification_open";
    public static final String TUTORIAL_NOTIFICATION_DELETE = KEY_PREFIX + "tutorial_notification_delete";
    public static final String NOTIFICATION_REMIND_COUNTER = KEY_PREFIX + "notification_remind_counter";

}
