/*
 * Settings screen for notifications. It has a wake-screen switch stored in AppPreferences and a
 * button that opens ApplicationPickerActivity. The wake-screen button and the switch share one
 * state: the button flips the switch, and every switch change is written to preferences at once.
 * When the platform supports notification listeners and this app's listener is not enabled,
 * creating the screen sends the user to the system listener settings.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.caldano.lockscreentemplate.service.NotificationService;
import com.lock.screen.ip.R;

public class NotificationSettingsActivity extends AppCompatActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as a field because onClick flips it.
     */
    private SwitchCompat wakeScreenSwitch;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.notification_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new NotificationFinishListener(this));
    }

    private void setupViews() {
        wakeScreenSwitch = (SwitchCompat) findViewById(R.id.notifications_settings_wake_screen_switch);
        Button wakeScreenButton = (Button) findViewById(R.id.notifications_settings_wake_screen_button);
        Button chooseAppsButton = (Button) findViewById(R.id.notifications_settings_choose_apps_button);

        // The stored value is set before the listener is attached, so showing it does not write it
        // back.
        wakeScreenSwitch.setChecked(AppPreferences.isWakelockEnabled(this));

        wakeScreenSwitch.setOnCheckedChangeListener(this);
        wakeScreenButton.setOnClickListener(this);
        chooseAppsButton.setOnClickListener(this);

        // Runs on every onCreate, so each opening or recreation without listener access sends the
        // user to the system settings again.
        checkNotificationAccess();
    }

    private void checkNotificationAccess() {
        // On SDK versions without notification listener support, nothing is checked or opened.
        if (SdkVersion.isNotificationListenerSupported()) {
            if (!NotificationService.isListenerEnabled(getApplicationContext())) {
                openNotificationSettings();
            }
        }
    }

    private void openNotificationSettings() {
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called both for direct toggles and for changes made by the wake-screen button.
        AppPreferences.setWakelockEnabled(this, isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notifications_settings_wake_screen_button: {
                // Flipping the switch fires onCheckedChanged, which is what saves the new value.
                wakeScreenSwitch.setChecked(!wakeScreenSwitch.isChecked());
                break;
            }
            case R.id.notifications_settings_choose_apps_button: {
                startActivity(new Intent(getApplicationContext(), ApplicationPickerActivity.class));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the setup methods look up their views.
        setContentView(R.layout.activity_notification_settings);
        setupToolbar();
        setupViews();
    }
}
