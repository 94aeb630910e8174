package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.support.v4.view.ViewPager;

/**
 * Shows the loader on a newly selected page until its image has loaded. A page's view is tagged
 * with its position only once its image has loaded, so a tagged page needs no loader.
 */
class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final WallpaperBigImage owner;

    ViewPagerPageListener(WallpaperBigImage owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (owner.viewPager.findViewWithTag(position) == null)
            owner.showLoading();
        else
            owner.hideLoading();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
