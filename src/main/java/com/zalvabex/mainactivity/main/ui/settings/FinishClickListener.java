/*
 * Click listener that closes the ApplicationPickerActivity it was built with, whichever view it is
 * attached to.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ApplicationPickerActivity activity;

    FinishClickListener(ApplicationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
