package com.zalvabex.mainactivity.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Button;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.settings.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: opening the app from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void firstRunOpensTheTutorialAndLaterRunsTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof com.zalvabex.mainactivity.app.Application);

        SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        AppPreferences.setFirstTime(app, false);
        SettingsActivity later = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Passcode", ((Button) later.findViewById(R.id.settings_passcode)).getText().toString());
    }
}
