// Stand-in for the obfuscated crash-reporting start b.a.a.a.f, which no registry serves;
// written from the app's calls. A plain stand-in: it starts nothing and reports nothing.
package b.a.a.a;

import android.content.Context;

import com.a.a.a_2;

/**
 * Start of the crash-reporting service, called once from Application.onCreate.
 */
public final class f {

    private f() {
    }

    /**
     * Takes the context and the kits to start; no crash reports are collected or sent.
     */
    public static void a(Context context, a_2... kits) {
        // Nothing to start: crash reporting is not part of this build.
    }
}
