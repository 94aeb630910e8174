/*
 * Screen-measuring and drawing helpers for views. They cover screen size, navigation bar height,
 * sizing text to a share of the screen width, center cropping of bitmaps, loading fonts from
 * assets and the text color chosen in preferences. fitTextSize depends on getScaledWidth, which in
 * turn depends on getScreenWidth.
 */
package com.zalvabex.mainactivity.main.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.zalvabex.mainactivity.main.ui.settings.PreferenceKeys;

public class ViewUtils {
    /**
     * Returns the largest size, in steps of 2 from 20, at which the text fits the allowed width;
     * never less than 20, the size an empty string gets.
     */
    public static float fitTextSize(Context context, String text, Typeface tf, float paddingPercentage) {
        boolean fit = true;
        float textSize = 20f;

        Paint paint = new Paint();
        // The limit is the screen width times paddingPercentage, truncated: 0.9 on a 1080-pixel
        // screen gives 972.
        final int maxWidth = getScaledWidth(context, paddingPercentage);

        paint.setTypeface(tf);
        paint.setTextSize(20f);

        while (fit) {
            textSize += 2f;
            paint.setTextSize(textSize);

            if (paint.measureText(text) > maxWidth || text.isEmpty()) {
                fit = false;
            }
        }
        // The loop stops at the first size that overflows, so one step back is the last size that
        // fitted. If 30 fits and 32 does not, 30 is returned.
        return textSize - 2f;
    }

    public static int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // A device with a hardware menu key or back key is taken to have no navigation bar, and 0
        // is returned.
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = context.getResources();
            // The platform dimension is looked up by name: height in portrait, width otherwise. An
            // id of 0 means it does not exist.
            int id = resources.getIdentifier(
                    resources.getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" :
                            "navigation_bar_width", "dimen", "android");

            if (id > 0) {
                return resources.getDimensionPixelSize(id);
            }
        }
        return 0;
    }

    public static int getScaledWidth(Context context, float percent) {
        return (int) (getScreenWidth(context) * percent);
    }

    public static Bitmap centerCrop(Bitmap source, int destHeight, int destWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) destWidth / sourceWidth;
        float yScale = (float) destHeight / sourceHeight;
        // Taking the larger scale covers the whole destination. A 200x100 source going into
        // 100x100 uses scale 1, so the drawn image is 200x100.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (destWidth - scaledWidth) / 2;
        // Continuing the example, left is -50 and top is 0, so 50 pixels are cut from each side.
        float top = (destHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap will now
        // be
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // Parameters come as height, then width. The result keeps the source bitmap's pixel
        // config.
        Bitmap dest = Bitmap.createBitmap(destWidth, destHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        return dest;
    }

    public static Typeface getTypeface(Context context, FontType font) {
        String fontPath = "";
        // Each of the five FontType values has a case. A new constant needs a path in both this
        // switch and the one in applyFont.
        switch (font) {
            case ROBOTO_THIN:
                fontPath = "fonts/RobotoThin.ttf";
                break;
            case ROBOTO_LIGHT:
                fontPath = "fonts/RobotoLight.ttf";
                break;
            case ROBOTO_CONDENSED_LIGHT:
                fontPath = "fonts/RobotoCondensedLight.ttf";
                break;
            case ROBOTO_MEDIUM:
                fontPath = "fonts/RobotoMedium.ttf";
                break;
            case WEATHERICONS:
                fontPath = "fonts/WeatherIcons.otf";
                break;
        }

        // A new Typeface is created from the asset on every call.
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public static void applyFont(Context context, TextView textView, FontType type) {
        String fontPath = "";
        switch (type) {
            case ROBOTO_THIN:
                fontPath = "fonts/RobotoThin.ttf";
                break;
            case ROBOTO_LIGHT:
                fontPath = "fonts/RobotoLight.ttf";
                break;
            case ROBOTO_CONDENSED_LIGHT:
                fontPath = "fonts/RobotoCondensedLight.ttf";
                break;
            case ROBOTO_MEDIUM:
                fontPath = "fonts/RobotoMedium.ttf";
                break;
            case WEATHERICONS:
                fontPath = "fonts/WeatherIcons.otf";
                break;
        }

        // Uses the same mapping as getTypeface, applied straight to the view.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    public static int getTextColor(Context context) {

        int color = AppPreferences.getInt(context, PreferenceKeys.fontColor);
        // A stored value of 1 selects black; any other value selects white.
        switch (color) {
            case 1:
                return Color.BLACK;
            default:
                return Color.WHITE;
        }
    }

    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        // getSize reports pixels for the current rotation, so width and height swap when the
        // screen turns.
        display.getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        // Measured the same way as getScreenWidth, but returns the vertical size.
        display.getSize(size);
        return size.y;
    }
}
