/*
 * Opens the store page for the marketIds entry at the pager's current page index in
 * OtherLockersActivity.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.view.View;

class MarketOpenListener implements View.OnClickListener{
	
	final OtherLockersActivity activity;
	
	MarketOpenListener(OtherLockersActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.openMarket(activity.marketIds[activity.pager.getCurrentItem()]);
	}

}
