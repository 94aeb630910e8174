package com.zalvabex.mainactivity.main.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.ServiceLauncher;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.permission.PermissionCallback;
import com.zalvabex.mainactivity.main.permission.PermissionRequester;
import com.zalvabex.mainactivity.main.permission.PermissionRequesterBuilder;
import com.zalvabex.mainactivity.main.permission.PermissionTarget;
import com.zalvabex.mainactivity.main.ui.settings.tutorial.TutorialActivity;
import com.zalvabex.mainactivity.main.util.BlurTaskLauncher;

/**
 * The launcher. On first run it hands over to the tutorial; afterwards it lists the settings, one
 * row each, and opens the dialog or screen for the row tapped.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PermissionCallback {

    // Request code of the gallery pick; 114 is taken by the preloaded wallpapers screen.
    private static final int PICK_WALLPAPER_REQUEST = 115;

    PermissionRequester permissionManager;

    private void setupViews() {
        SwitchCompat lockSwitch = (SwitchCompat) findViewById(R.id.settings_lock_switch);
        lockSwitch.setChecked(AppPreferences.isLockscreenEnabled(this));
        // Set after the stored value is applied, so loading does not start or stop the lock.
        lockSwitch.setOnCheckedChangeListener(this);

        int[] rows = {R.id.settings_wallpaper, R.id.settings_passcode, R.id.settings_time_format,
                R.id.settings_text_color, R.id.settings_unlock_text, R.id.settings_notifications,
                R.id.settings_rate};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    /**
     * Asks for storage access first: the blurred copy is written to external storage. When access
     * is already held the gallery opens at once, otherwise onPermissionGranted opens it.
     */
    void pickCustomWallpaper() {
        if (permissionManager.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionTarget.WALLPAPER)) {
            openGallery();
        }
    }

    private void openGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pick, PICK_WALLPAPER_REQUEST);
    }

    @Override
    public void onPermissionGranted(String[] permissions, PermissionTarget from) {
        openGallery();
    }

    @Override
    public void onPermissionDenied(String[] permissions, PermissionTarget from) {
        Toast.makeText(this, "Storage access is needed for a custom wallpaper", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setLockscreenEnabled(this, isChecked);
        if (isChecked) {
            ServiceLauncher.getInstance().startLockScreen(getApplicationContext());
        } else {
            ServiceLauncher.getInstance().stopLockScreen(getApplicationContext());
        }
    }

    /**
     * The list dialogs have no positive button, so tapping an item calls the choice listener and
     * closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_wallpaper: {
                // Item order is what SettingsChoiceListener reads: 0 preloaded, 1 custom.
                new MaterialDialog.Builder(this).title("Wallpaper").items("Preloaded", "Custom")
                        .itemsCallbackSingleChoice(-1, new SettingsChoiceListener(this)).show();
                break;
            }
            case R.id.settings_passcode: {
                startActivity(new Intent(this, PinActivity.class));
                break;
            }
            case R.id.settings_time_format: {
                // 0 is 24-hour, as ToggleChoiceListener reads it.
                new MaterialDialog.Builder(this).title("Time format").items("24-hour", "12-hour")
                        .itemsCallbackSingleChoice(-1, new ToggleChoiceListener(this)).show();
                break;
            }
            case R.id.settings_text_color: {
                // The index is stored as is; ViewUtils.getTextColor reads 1 as black.
                new MaterialDialog.Builder(this).title("Text color").items("White", "Black")
                        .itemsCallbackSingleChoice(-1, new FontChoiceListener(this)).show();
                break;
            }
            case R.id.settings_unlock_text: {
                new MaterialDialog.Builder(this).title("Unlock text").input("Unlock text", "",
                        new CustomTextInputCallback(this)).positiveText("OK").negativeText("Reset")
                        .callback(new ResetCustomTextCallback(this)).show();
                break;
            }
            case R.id.settings_notifications: {
                startActivity(new Intent(this, NotificationSettingsActivity.class));
                break;
            }
            case R.id.settings_rate: {
                startActivity(new Intent(this, RateActivity.class));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image becomes the wallpaper; the blurred copy is made in the background.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_WALLPAPER_REQUEST) {
            String uri = data.getData().toString();
            AppPreferences.setWallpaperImage(getApplicationContext(), uri);
            BlurTaskLauncher.start(getApplicationContext(), uri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPreferences.isFirstTime(this)) {
            startActivity(new Intent(this, TutorialActivity.class));
            finish();
            return;
        }
        permissionManager = new PermissionRequesterBuilder(this).setCallback(this).build();
        setContentView(R.layout.activity_settings);
        setupViews();
    }
}
