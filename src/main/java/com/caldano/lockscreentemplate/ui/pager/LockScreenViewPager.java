/*
 * A ViewPager that can switch swiping off and names its three pages: left 0, centre 1 and right 2.
 * While swipe is off, both touch hooks return false before the ViewPager code runs, so the pager
 * neither takes drags from its children nor scrolls. Page changes then come only from
 * setCurrentItem calls such as showCenterPage, which uses the one-argument form, and
 * scrollToLeftPage, which asks for a smooth scroll.
 */
package com.caldano.lockscreentemplate.ui.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockScreenViewPager extends ViewPager {

    private static int leftPage = 0;
    private static int centerPage = 1;
    private static int rightPage = 2;


    private boolean swipeEnabled = true;

    public LockScreenViewPager(Context context) {
        super(context);
    }

    public LockScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableSwipe() {
        swipeEnabled = false;
    }


    public void enableSwipe() {
        swipeEnabled = true;
    }

    public void showCenterPage() {
        setCurrentItem(centerPage);
    }

    public void scrollToLeftPage() {
        setCurrentItem(leftPage, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

}
