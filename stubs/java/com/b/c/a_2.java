// Stand-in for the obfuscated view helper com.b.c.a_2, which no registry serves; written from
// the app's calls. It hands on to the served com.nineoldandroids.view.ViewHelper.
package com.b.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Reads and sets a view's vertical translation.
 */
public final class a_2 {

    private a_2() {
    }

    public static float a(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void a(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
