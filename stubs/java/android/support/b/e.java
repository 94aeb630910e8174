// Stand-in for the obfuscated support class android.support.b.e, which no registry serves;
// written from the app's calls. It is the multidex application base, so it hands on to the
// served android.support.multidex.MultiDexApplication.
package android.support.b;

import android.support.multidex.MultiDexApplication;

/**
 * Base class of the app's Application: everything is inherited from MultiDexApplication.
 */
public class e extends MultiDexApplication {
}
