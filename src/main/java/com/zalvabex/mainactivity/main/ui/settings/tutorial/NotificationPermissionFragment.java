/*
 * Shows the notification page of the tutorial. A tap on its grant button asks the hosting tutorial
 * to open notification access or the in-app notification settings.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lock.screen.ip.R;

public class NotificationPermissionFragment extends BaseTutorialFragment implements View.OnClickListener {

    Button grantButton;

    @Override
    public void onClick(View v) {
        // listener is the hosting TutorialActivity, set by setupPager and again on attach.
        listener.requestNotificationAccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater
                .inflate(R.layout.f_tutorial_notifications,container,false);
        // The id must exist in f_tutorial_notifications; if it does not, findViewById returns null
        // and setOnClickListener throws.
        grantButton = (Button) root.findViewById(R.id.f_button_notifications_grant);
        grantButton.setOnClickListener(this);
        return root;
    }
}
