/*
 * Declares a static showMessage(Context, String) whose body is empty, so calling it has no effect.
 */
package com.zalvabex.mainactivity.util;

import android.content.Context;

public class Helper {

    public static void showMessage(Context context, String message) {
    }
}
