/*
 * Listens to the lock pager on behalf of its root layout. It reports when the left page is almost
 * fully in view, and when any other page is selected it resets the presenter and shows the owner's
 * views again.
 */
package com.caldano.lockscreentemplate.ui.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final AbstractRootLayout owner;

    PageChangeListener(AbstractRootLayout owner) {
        this.owner = owner;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 0 with an offset below 0.05 means page 0 covers at least 95% of the pager, e.g.
        // offset 0.03. This runs on every scroll frame in that range, so onLeftPageVisible can
        // fire many times in one swipe.
        if (position == 0 && positionOffset < 0.05) {
            owner.onLeftPageVisible();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Leaving page 0 passes null to both presenter callbacks and shows the views that
        // onLeftPageVisible hid.
        if (position != 0) {
            owner.presenter.onIntentClick(null);
            owner.presenter.onLaunch(null);
            owner.onShow();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
