/*
 * Full-screen prompt with three buttons: rate, send feedback, or later. Rate opens this package's
 * store listing through a market: URI, records the rated flag, and closes. Feedback opens
 * FeedbackActivity and leaves this screen open underneath. Later closes without recording
 * anything, so the rated flag stays as it was.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.feedback.FeedbackActivity;
import com.zalvabex.mainactivity.util.Helper;

public class RateActivity extends AppCompatActivity implements View.OnClickListener {

    private void bindClickListeners() {
        findViewById(R.id.activity_rate_rate_button).setOnClickListener(this);
        findViewById(R.id.activity_rate_feedback_button).setOnClickListener(this);
        findViewById(R.id.activity_rate_later).setOnClickListener(this);
    }

    private void enterFullscreen() {
        // Hides the status bar through a window flag on the pre-Jelly Bean path, because
        // SYSTEM_UI_FLAG_FULLSCREEN used below needs API 16.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void applyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rate_rate_button: {
                Helper.showMessage(getApplicationContext(), "RATE ACTIVITY RATE");
                // The package name in the query makes the store show this app's own listing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app handles the market scheme; the screen still closes.
                }
                // Written whether or not the store could be opened, because the catch above
                // swallows a failed launch.
                AppPreferences.putBoolean(this, PreferenceKeys.rated, true);
                finish();
                break;
            }
            case R.id.activity_rate_feedback_button: {
                Helper.showMessage(getApplicationContext(), "RATE ACTIVITY FEEDBACK");
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_rate_later: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chosen before setContentView so the window is already full screen when the layout is
        // first shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            enterFullscreen();
        else
            applyImmersiveMode();

        setContentView(R.layout.activity_rate);
        bindClickListeners();
    }
}
