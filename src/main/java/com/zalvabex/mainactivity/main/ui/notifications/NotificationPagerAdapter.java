package com.zalvabex.mainactivity.main.ui.notifications;

import android.view.View;
import android.view.ViewGroup;

import com.caldano.lockscreentemplate.ui.pager.LockScreenPagerAdapter;

/**
 * Two-page adapter whose page order is the reverse of the constructor order.
 */
public class NotificationPagerAdapter extends LockScreenPagerAdapter {

    private final View firstView;
    private final View secondView;

    public NotificationPagerAdapter(View firstView, View secondView) {
        super();
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        View view;
        switch (position) {
            // Position 0 shows secondView, so the second constructor argument is the first page.
            case 0:
                view = secondView;
                break;
            case 1:
                view = firstView;
                break;
            // Positions past 1 fall back to firstView.
            default:
                view = firstView;
        }
        collection.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == firstView) {
            return 0;
        } else if (object == secondView) {
            return 1;
        }
        return -1;
    }
}
