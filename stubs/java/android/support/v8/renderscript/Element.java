// Stand-in for android.support.v8.renderscript.Element, which no registry serves; written from
// the app's calls (BlurWallpaperTask).
package android.support.v8.renderscript;

/**
 * The type of one allocation cell. Only four unsigned 8-bit channels (ARGB_8888 pixels) are used.
 */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
