/*
 * Changes the lock PIN in up to three stages on an iOS-style pin pad. First it verifies the stored
 * PIN, but only if one exists. Then it takes a new PIN and asks for it again to confirm. The stage
 * is kept in two flags, and onResult, called by the pad for each finished entry, moves between
 * stages. A confirmed PIN is saved through AppPreferences with the existing pin style, and the
 * activity finishes with RESULT_OK.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldano.lockscreentemplate.callback.Tagged;
import com.caldano.lockscreentemplate.callback.TextCallback;
import com.caldano.lockscreentemplate.domain.security.LockSettings;
import com.caldano.lockscreentemplate.domain.security.PinStyle;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.view.PinPadView;
import com.squareup.picasso.Picasso;

public class PinActivity extends AppCompatActivity implements TextCallback {

    /**
     * Static, so it is shared across instances; loadPin reloads it on every create.
     */
    private static String currentPin;
    private PinPadView pinView;
    private LockSettings lockSettings;
    private TextView instructionsView;
    /**
     * With verifyingCurrentPin and enteringNewPin both false, the next entry is treated as the
     * confirmation.
     */
    private boolean verifyingCurrentPin = false;
    private boolean enteringNewPin = false;
    /**
     * The first new-PIN entry, compared against the confirmation.
     */
    private String newPin;

    /**
     * Has to run before setupPinView, which reads currentPin to choose the first stage.
     */
    private void loadPin() {
        lockSettings = AppPreferences.getSecurity(this);
        currentPin = lockSettings.getPin();
    }

    private void setupPinView() {
        pinView = new PinPadView(this, PinStyle.IOS_STYLE, false);
        pinView.setPasswordListener(this);
        final ViewGroup container = (ViewGroup) findViewById(R.id.a_settings_security_security_container);
        // Anything already in the container is removed so only one pad is shown.
        container.removeAllViews();
        container.addView(pinView);
        instructionsView = (TextView) pinView.findViewById(R.id.pin_view_instructions);
        // A null or empty stored PIN skips verification and goes straight to choosing a new PIN.
        if (!TextUtils.isEmpty(currentPin)) {
            instructionsView.setText(getResources().getString(R.string.current_pin_message));
            verifyingCurrentPin = true;
        } else {
            instructionsView.setText(getResources().getString(R.string.new_pin_message));
            enteringNewPin = true;
        }
    }

    private void loadBackground() {
        ImageView backgroundImageView = (ImageView) findViewById(R.id.activity_pin_blurred_bg);
        // The stored wallpaper string is parsed as a Uri; the placeholder is shown while Picasso
        // loads it.
        Uri backgroundImageUri = Uri.parse(AppPreferences.getBlurredWallpaperImage(this));
        Picasso.with(this).load(backgroundImageUri).placeholder(R.drawable.wallpaper_placeholder).fit().centerCrop().into(backgroundImageView);
    }

    @Override
    public synchronized void onResult(Tagged tagger, String text) {
        if (verifyingCurrentPin) {
            if (text.equals(currentPin)) {
                verifyingCurrentPin = false;
                instructionsView.setText(getResources().getString(R.string.new_pin_message));
                enteringNewPin = true;
                // After an accepted entry the pad is unlocked for the next one; a rejected entry
                // resets it instead.
                pinView.unlockInput();
            } else {
                pinView.onPinReset();
            }
        } else if (enteringNewPin) {
            newPin = text;
            enteringNewPin = false;
            instructionsView.setText(getResources().getString(R.string.confirm_pin_message));
            pinView.unlockInput();
        } else {
            if (text.equals(newPin)) {
                currentPin = text;
                // Only the PIN changes here; the pin style type is carried over from the current
                // settings.
                lockSettings = LockSettings.createForPin(currentPin, lockSettings.getPinStyleType());
                AppPreferences.setSecurity(this, lockSettings);
                enteringNewPin = false;
                verifyingCurrentPin = false;
                // The application context is used because this activity finishes right after.
                Toast.makeText(getApplicationContext(), R.string.pin_changed_message, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                // On a mismatch the first entry is not cleared, but the next result overwrites it.
                enteringNewPin = true;
                instructionsView.setText(getResources().getString(R.string.new_pin_message));
                pinView.onPinReset();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_security);
        loadPin();
        loadBackground();
        setupPinView();
    }
}
