/*
 * Shows the tutorial's first, static page. It has no button, so it extends plain Fragment and
 * takes no TutorialNavigator.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lock.screen.ip.R;

public class StartSlideFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.f_tutorial_start_slide,container,false);
    }
}
