package com.zalvabex.mainactivity.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvabex.mainactivity.main.util.FontType;
import com.zalvabex.mainactivity.main.util.ViewUtils;

/**
 * TextView drawn in the app's light Roboto font from the assets.
 */
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.applyFont(context, this, FontType.ROBOTO_LIGHT);
    }
}
