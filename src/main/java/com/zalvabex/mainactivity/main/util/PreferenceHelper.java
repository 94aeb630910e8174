package com.zalvabex.mainactivity.main.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class PreferenceHelper {

    /**
     * To store a boolean value into shared preferences.
     *
     * @param context The Context.
     * @param booVal  The boolean that will be stored into shared prefs.
     * @param booKey  The boolean key for the desired boolean to be stored under.
     */
    public static void saveBoolean(Context context, boolean booVal, String booKey) {
        // Uses a fixed preferences file name in private mode. commit() writes synchronously, so
        // this should not be called on the main thread.
        SharedPreferences settings = context.getSharedPreferences("com.locker.ios.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(booKey, booVal);
        editor.commit();
    }

}
