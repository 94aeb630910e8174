/*
 * Shows the page that asks for permission to write system settings, and forwards a tap on its
 * grant button to the hosting tutorial.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lock.screen.ip.R;

public class SettingsPermissionFragment extends BaseTutorialFragment implements View.OnClickListener {

    Button grantButton;

    @Override
    public void onClick(View v) {
        // Granting this permission is what completes the tutorial in
        // TutorialActivity.onActivityResult.
        listener.requestWriteSettingsPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater
                .inflate(R.layout.f_tutorial_settings,container,false);
        grantButton = (Button) root.findViewById(R.id.f_button_settings_grant);
        grantButton.setOnClickListener(this);
        return root;
    }
}
