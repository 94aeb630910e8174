/*
 * On each page change, reads whether the picker's header is expanded and has the activity sync the
 * pages' scroll to that state, so switching tabs keeps the header consistent. Scroll progress and
 * scroll state events are ignored.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ApplicationPickerActivity activity;

    PageChangeListener(ApplicationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        boolean headerExpanded = activity.isHeaderExpanded();
        activity.syncPagesScroll(headerExpanded);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
