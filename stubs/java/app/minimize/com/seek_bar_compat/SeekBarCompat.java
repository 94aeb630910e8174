// Stand-in for app.minimize.com.seek_bar_compat.SeekBarCompat, which no registry serves; written
// from the app's calls (SlidingLayout). The platform SeekBar does all the work.
package app.minimize.com.seek_bar_compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar, inflated from layouts; the app uses only what SeekBar has.
 */
public class SeekBarCompat extends SeekBar {

    public SeekBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
