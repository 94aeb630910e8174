// Part of the stand-in for com.pixelcan.inkpageindicator.InkPageIndicator, which no registry
// serves; written from the app's calls.
package com.pixelcan.inkpageindicator;

import android.support.v4.view.ViewPager;

/**
 * Redraws the indicator when the pager settles on another page.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final InkPageIndicator owner;

    IndicatorPageListener(InkPageIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the selected page is marked, so scrolling between pages changes nothing.
    }

    @Override
    public void onPageSelected(int position) {
        owner.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The dots change on selection alone.
    }
}
