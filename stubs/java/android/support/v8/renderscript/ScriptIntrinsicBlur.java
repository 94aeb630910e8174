// Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur, which no registry serves;
// written from the app's calls (BlurWallpaperTask). The blur is a box blur done in plain Java.
package android.support.v8.renderscript;

import java.util.Arrays;

/**
 * Blurs the input allocation into the output: a box blur of the set radius across the rows, then
 * down the columns, each channel averaged over the pixels within the radius (edges repeated).
 */
public class ScriptIntrinsicBlur {

    private float radius;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * The radius must be above 0 and at most 25, as for the platform's intrinsic blur.
     */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25): " + radius);
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int r = Math.round(radius);
        int[] rowsBlurred = new int[input.pixels.length];
        boxBlur(input.pixels, rowsBlurred, input.height, input.width, input.width, 1, r);
        boxBlur(rowsBlurred, output.pixels, input.width, 1, input.height, input.width, r);
    }

    /**
     * One pass over {@code lines} lines of {@code length} pixels: a line starts at
     * line * lineStep and its pixels are {@code step} apart. A running sum per channel slides
     * along each line, so each pixel costs the same whatever the radius.
     */
    private static void boxBlur(int[] src, int[] dst, int lines, int lineStep, int length, int step, int r) {
        int window = 2 * r + 1;
        int[] sums = new int[4];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            Arrays.fill(sums, 0);
            for (int i = -r; i <= r; i++) {
                addPixel(sums, src[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                int pixel = 0;
                for (int c = 0; c < 4; c++) {
                    pixel |= (sums[c] / window) << (24 - 8 * c);
                }
                dst[start + i * step] = pixel;
                addPixel(sums, src[start + clamp(i - r, length) * step], -1);
                addPixel(sums, src[start + clamp(i + r + 1, length) * step], 1);
            }
        }
    }

    private static void addPixel(int[] sums, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * ((pixel >>> (24 - 8 * c)) & 0xFF);
        }
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }
}
