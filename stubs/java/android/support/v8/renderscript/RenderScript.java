// Stand-in for android.support.v8.renderscript.RenderScript, which no registry serves; written
// from the app's calls (BlurWallpaperTask). Scripts run on the CPU in plain Java.
package android.support.v8.renderscript;

import android.content.Context;

/**
 * The context that allocations and scripts are made in. Work runs in plain Java on the calling
 * thread, so there is no native context to set up or free.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        // Nothing native is held; allocations are freed by the garbage collector.
    }
}
