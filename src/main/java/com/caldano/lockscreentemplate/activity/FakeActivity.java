package com.caldano.lockscreentemplate.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started over the system keyguard while the lock view is laid out; it shows nothing and finishes
 * at once.
 */
public class FakeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
