/*
 * Loads the next gallery image when a scroll settles while the current page is the last one
 * loaded, for example page 1 with lastLoadedIndex 1. All other page events are ignored.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener{
	
	final OtherLockersActivity activity;
	
	PagerChangeListener(OtherLockersActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(state == ViewPager.SCROLL_STATE_SETTLING && activity.lastLoadedIndex == activity.pager.getCurrentItem()){
			activity.startLoading();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
	}

	@Override
	public void onPageSelected(int position) {
	}

}
