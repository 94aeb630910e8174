/*
 * Serves a fixed set of three page views to a ViewPager. instantiateItem picks a view by position,
 * attaches it to the container and returns the view itself as the page key, so isViewFromObject
 * can match by identity and destroyItem can detach that same object from the ViewPager.
 */
package com.caldano.lockscreentemplate.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class LockScreenPagerAdapter extends PagerAdapter {

    private View firstView;
    private View centerView;
    private View lastView;

    @Override
    public void destroyItem(View collection, int position, Object object) {
        View view = (View) object;
        ((ViewPager) collection).removeView(view);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == centerView)
            return 0;
        else if (object == firstView)
            return 1;
        else if (object == lastView)
            return 2;
        else {
            // Any object that is not one of the three views is reported unchanged, so the pager
            // leaves it where it is on a data-set change.
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup group, int position) {

        View v;

        switch (position) {
            case 0:
                v = firstView;
                break;
            case 1:
                v = centerView;
                break;
            case 2:
                v = lastView;
                break;
            // Positions beyond 2 fall back to the centre view.
            default:
                v = centerView;
        }

        group.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
