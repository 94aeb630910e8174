package com.zalvabex.mainactivity.main.ui.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.zalvabex.mainactivity.main.util.FontType;
import com.zalvabex.mainactivity.main.util.ViewUtils;

/**
 * The lock screen's clock: the time over the date, in the chosen 12 or 24 hour format and text
 * colour. Both lines are made here, so no layout is needed.
 */
public class TimeDateView extends LinearLayout {

    private final TextView timeView;
    private final TextView dateView;

    public TimeDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72);
        ViewUtils.applyFont(context, timeView, FontType.ROBOTO_THIN);
        addView(timeView);

        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ViewUtils.applyFont(context, dateView, FontType.ROBOTO_LIGHT);
        addView(dateView);
    }

    /**
     * Refreshes the time, date and colour from the current settings and shows the view.
     */
    public void onShow() {
        long now = System.currentTimeMillis();
        timeView.setText(DateFormat.format(AppPreferences.is24hFormat(getContext()) ? "HH:mm" : "h:mm", now));
        dateView.setText(DateFormat.format("EEEE, MMMM d", now));
        int color = ViewUtils.getTextColor(getContext());
        timeView.setTextColor(color);
        dateView.setTextColor(color);
        setVisibility(VISIBLE);
    }

    /**
     * Hides the view; it keeps its place in the layout.
     */
    public void onHide() {
        setVisibility(INVISIBLE);
    }
}
