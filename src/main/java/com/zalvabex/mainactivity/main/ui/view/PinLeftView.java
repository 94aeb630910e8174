/*
 * Left page of the lock screen, which shows a PIN pad when the stored security type is PIN and
 * checks entries against the stored password. init reads the LockSettings from AppPreferences
 * once, and setupPinPad fills the security container with a new PinPadView that reports to this
 * view. A matching entry calls unlock on the callback, and a wrong one resets the pad for another
 * try.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caldano.lockscreentemplate.callback.LockScreenCallbacks;
import com.caldano.lockscreentemplate.callback.Tagged;
import com.caldano.lockscreentemplate.callback.TextCallback;
import com.caldano.lockscreentemplate.domain.security.LockSettings;
import com.caldano.lockscreentemplate.domain.security.SecurityType;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;

public class PinLeftView extends RelativeLayout implements TextCallback, Tagged {

    private LockScreenCallbacks callback;

    private LockSettings securityConfig;
    private PinPadView pinView;

    public PinLeftView(Context context, LockScreenCallbacks callback) {
        super(context);
        this.callback = callback;
        init();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.view_left, this);
    }

    private void init() {
        inflateLayout();
        securityConfig = AppPreferences.getSecurity(getContext());

        // With no settings or any other type, the container stays as inflated and pinView remains
        // null.
        if (securityConfig != null && securityConfig.getSecurityType() == SecurityType.PIN) {
            setupPinPad();
        }
    }

    private void setupPinPad() {
        ViewGroup container = (ViewGroup) findViewById(R.id.v_left_security_container);

        pinView = new PinPadView(getContext(), securityConfig.getPinStyleType(), false);
        pinView.setPasswordListener(this);

        // Clears whatever the layout placed in the container so that only the pad is shown.
        container.removeAllViews();
        container.addView(pinView);
    }

    @Override
    public void onResult(Tagged tag, String password) {
        // The comparison is exact and case-sensitive.
        if (securityConfig.getPassword().equals(password)) {
            callback.unlock();
        } else {
            pinView.resetPin();
        }
    }

    public boolean hasSecurity() {
        // With none stored, getSecurity gives type UNDEFINED, which reads as no security.
        return securityConfig.getSecurityType() != SecurityType.UNDEFINED;
    }

    /**
     * Sends the pad's results to textCallback instead and needs the PIN pad to have been set up
     * already.
     */
    public void setPasswordListener(TextCallback textCallback) {
        pinView.setPasswordListener(textCallback);
    }
}
