package com.lock.screen.ip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.ui.view.AbstractRootLayout;
import com.zalvabex.mainactivity.main.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.StubServer;

/**
 * The README's start command: runs the app in its host (Robolectric) as a user starts it, with the
 * stand-in servers up, and prints what each screen shows. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        StubServer servers = StubServer.start();
        try {
            Activity launcher = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            System.out.println("== first run: the launcher opens " + next.getComponent().getShortClassName());
            Activity tutorial = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(tutorial.getWindow().getDecorView());

            AppPreferences.setFirstTime(Host.app(), false);
            Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            System.out.println("== later runs: the settings");
            print(settings.getWindow().getDecorView());

            System.out.println("== the lock is turned on, then the screen goes off");
            settings.findViewById(R.id.settings_lock_switch).performClick();
            Host.runServices();
            Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            Host.runServices();
            WindowManager windows = (WindowManager) Host.app().getSystemService(Context.WINDOW_SERVICE);
            for (View overlay : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                if (overlay instanceof AbstractRootLayout) {
                    System.out.println("== the lock screen");
                    print(overlay);
                }
            }
        } finally {
            Host.reset();
            servers.stop();
        }
    }

    private static void print(View screen) {
        ShadowLooper.idleMainLooper();
        System.out.print(Host.text(screen));
    }
}
