/*
 * Drives the tutorial's next arrow. It advances the pager one page at a time, and on the last page
 * it opens SettingsActivity and closes the tutorial.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.zalvabex.mainactivity.main.ui.settings.SettingsActivity;

class NextButtonListener implements View.OnClickListener{

    final TutorialActivity activity;

    NextButtonListener(TutorialActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("current item", "cur: " + activity.pager.getCurrentItem());
        // Index 4 is the last of the five pages that TutorialPagerAdapter reports. setCurrentItem
        // moves the page from code rather than by touch, so the arrow still advances while
        // NonSwipeableViewPager has swiping turned off.
        if (activity.pager.getCurrentItem()!=4){
            activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
        }
        else {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
            Log.e("tutorial", "finish:  " + AppPreferences.isFirstTime(activity));
            // finish removes the tutorial from the back stack, so Back from SettingsActivity does
            // not return here.
            activity.finish();
        }
    }
}
