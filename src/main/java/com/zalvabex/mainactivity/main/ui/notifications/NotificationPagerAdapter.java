/*
 * Pager adapter with exactly two pages, each a view supplied at construction. instantiateItem adds
 * the chosen view to the pager container. It returns that view as the page key, which
 * getItemPosition compares by identity.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

import android.view.View;
import android.view.ViewGroup;

import com.caldano.lockscreentemplate.ui.pager.LockScreenPagerAdapter;

public class NotificationPagerAdapter extends LockScreenPagerAdapter {

    private final View centerView;
    private final View leftView;

    public NotificationPagerAdapter(View centerView, View leftView) {
        super();
        this.centerView = centerView;
        this.leftView = leftView;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        View view;
        switch (position) {
            // Position 0 shows leftView, so the second constructor argument is the first page.
            case 0:
                view = leftView;
                break;
            case 1:
                view = centerView;
                break;
            // Positions past 1 fall back to centerView.
            default:
                view = centerView;
        }
        // Each view object is added and returned as it is, not inflated again.
        collection.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == centerView) {
            return 0;
        } else if (object == leftView) {
            return 1;
        }
        // Any object other than the two views keeps its current position.
        return POSITION_UNCHANGED;
    }
}
