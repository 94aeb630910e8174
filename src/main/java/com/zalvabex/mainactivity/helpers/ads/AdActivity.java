/*
 * Shows the bottom layout and finishes in onCreate, so the activity closes as soon as it has
 * started.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.app.Activity;
import android.os.Bundle;

import com.lock.screen.ip.R;

public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom);
        finish();
    }
}
