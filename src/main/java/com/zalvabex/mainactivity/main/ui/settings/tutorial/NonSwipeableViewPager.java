/*
 * A ViewPager whose drag paging can be switched on or off at runtime. The tutorial uses it to hold
 * the user on a page until the needed permission is granted.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonSwipeableViewPager extends ViewPager{
    /**
     * Starts as false, so touch paging stays off until setSwipeEnabled(true) is called.
     */
    private boolean swipeEnabled = false;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When disabled, super is never reached and false is returned, so children still get their
        // own touches.
        return this.swipeEnabled && super.onInterceptTouchEvent(e);

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return this.swipeEnabled && super.onTouchEvent(e);
    }

    public void setSwipeEnabled(boolean swipeEnabled){
        this.swipeEnabled = swipeEnabled;
    }
}
