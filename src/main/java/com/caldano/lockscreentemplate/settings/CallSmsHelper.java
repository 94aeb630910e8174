package com.caldano.lockscreentemplate.settings;

import android.content.Context;
import android.provider.Telephony;

/**
 * Which apps' notifications the lock screen takes.
 */
public class CallSmsHelper {

    /**
     * True when the user ticked the app in the app picker, which stores the tick under its
     * package name.
     */
    public static boolean isPickedApp(String packageName, Context context) {
        return AppPreferences.getBoolean(context, packageName);
    }

    public static boolean isSmsApp(Context context, String packageName) {
        return packageName.equals(Telephony.Sms.getDefaultSmsPackage(context));
    }
}
