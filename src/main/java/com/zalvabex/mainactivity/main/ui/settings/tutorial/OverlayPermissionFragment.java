/*
 * Shows the overlay permission page of the tutorial and forwards a tap on its grant button to the
 * host as a request for overlay permission.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lock.screen.ip.R;

public class OverlayPermissionFragment extends BaseTutorialFragment implements View.OnClickListener {

    Button grantButton;

    @Override
    public void onClick(View v) {
        // listener comes from setupPager and again from onAttach, so this tap reaches the current
        // TutorialActivity.
        listener.requestOverlayPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater
                .inflate(R.layout.f_tutorial_system_alert_window,container,false);
        grantButton = (Button) root.findViewById(R.id.f_button_alert_grant);
        grantButton.setOnClickListener(this);
        return root;
    }

}
