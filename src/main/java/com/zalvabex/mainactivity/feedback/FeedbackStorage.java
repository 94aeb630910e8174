/*
 * Keeps one feedback entry in AppPreferences as a Gson JSON string, under a key built from the
 * AppPreferences class name; each save overwrites the previous entry. Both methods use the
 * application context.
 */
package com.zalvabex.mainactivity.feedback;

import android.content.Context;

import com.google.gson.Gson;
import com.caldano.lockscreentemplate.settings.AppPreferences;

public class FeedbackStorage extends AppPreferences {

    private static final String PREFERENCES_KEY = AppPreferences.class.getName() + ".preferences_key";
    private static final String FEEDBACK_KEY = PREFERENCES_KEY + ".feedback";

    public static void save(Context context, FeedbackData data) {
        Gson gs = new Gson();
        String json = gs.toJson(data, FeedbackData.class);
        putString(context.getApplicationContext(), FEEDBACK_KEY, json);
    }

    public static FeedbackData getPreferences(Context context) {
        Gson gs = new Gson();
        String json = getString(context.getApplicationContext(), FEEDBACK_KEY);
        return gs.fromJson(json, FeedbackData.class);
    }


}
