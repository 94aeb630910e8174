/*
 * Drives the first-run tutorial as a user would, starting from the intent the settings activity
 * launches on a first run. Swipes are made of synthetic touch events and end in settle, so every
 * page check reads the pager after its scroll has finished. Taps on grant buttons go through open,
 * which records the system screen's intent in screen, and comeBack answers that intent, so
 * comeBack must follow an open. The shadows give the system screens' answers: ShadowSettings for
 * the overlay grant and setCanWrite for write-settings, and both start off in every test.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.caldano.lockscreentemplate.service.LockScreenService;
import com.caldano.lockscreentemplate.service.NotificationService;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.settings.NotificationSettingsActivity;
import com.zalvabex.mainactivity.main.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

/**
 * The first-run tutorial, from the launcher, with the system screens' answers given by the
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /**
     * Kept beside the activity so tests can drive pause, stop, restart, resume and recreate on it.
     */
    private ActivityController<TutorialActivity> controller;
    private TutorialActivity tutorial;
    /**
     * Last system screen opened by open; null until a test taps a grant button, and comeBack
     * replies to it.
     */
    private Intent screen;

    @Before
    public void openFromLauncher() {
        // Both grants start refused, so pages one and two hold swiping until a test grants them.
        ShadowSettings.setCanDrawOverlays(false);
        setCanWrite(false);
        // The tutorial is built from the exact intent the settings activity starts, so it sees
        // whatever that launch puts in it.
        Activity launcher = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(TutorialActivity.class, next).setup();
        tutorial = controller.get();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void firstRunGoesThroughTheGrantsToTheSettings() throws Exception {
        assertTrue(Host.text(tutorial.getWindow().getDecorView()).startsWith("Welcome\n"));
        // The welcome page needs no grant, so one swipe reaches page 1, the overlay page.
        assertEquals(1, swipe());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open(R.id.f_button_alert_grant).getAction());
        // The grant is given while the system screen is open, and only then does the result come
        // back.
        ShadowSettings.setCanDrawOverlays(true);
        comeBack();
        assertEquals(2, swipe());

        // Page 2 sends the user to write-settings for this app's own package, passed as a package:
        // data URI.
        Intent writeScreen = open(R.id.f_button_settings_grant);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeScreen.getAction());
        assertEquals("package:com.lock.screen.ip", writeScreen.getDataString());
        setCanWrite(true);
        // The settings screen brought the system bars back.
        tutorial.getWindow().getDecorView().setSystemUiVisibility(0);
        // The result arrives while the activity is stopped, as when coming back from another app;
        // the following check shows that resuming sets the fullscreen flag again.
        controller.pause().stop();
        comeBack();
        controller.restart().resume();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, tutorial.getWindow().getDecorView().getSystemUiVisibility());
        // With both grants in, the first-run flag is cleared and the lock screen enabled, and once
        // Host.runServices runs the lock screen service exists.
        assertFalse(AppPreferences.isFirstTime(tutorial));
        assertTrue(AppPreferences.isLockscreenEnabled(tutorial));
        Host.runServices();
        assertNotNull(Host.service(LockScreenService.class));

        // Page 3 needs no grant to pass; next moves from page 3 to 4, and next on page 4 starts
        // SettingsActivity and finishes the tutorial.
        assertEquals(3, swipe());
        next();
        assertEquals(4, tutorial.pager.getCurrentItem());
        next();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        // Built again after the first run, the settings screen lays out its lock switch.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(settings.findViewById(R.id.settings_lock_switch));
    }

    @Test
    public void pagesOneAndTwoHoldSwipingUntilTheirGrant() {
        // Coming back without the overlay grant leaves the pager on page 1 and a swipe stays
        // there.
        assertEquals(1, swipe());
        open(R.id.f_button_alert_grant);
        comeBack();
        assertEquals(1, swipe());
        open(R.id.f_button_alert_grant);
        ShadowSettings.setCanDrawOverlays(true);
        comeBack();
        assertEquals(2, swipe());
        // Page 2 holds at once, before its button has been tapped.
        assertEquals(2, swipe());
        open(R.id.f_button_settings_grant);
        comeBack();
        assertEquals(2, swipe());
        // Without the write grant the first run is not over and no service has been started.
        assertTrue(AppPreferences.isFirstTime(tutorial));
        assertNull(shadowOf(Host.app()).getNextStartedService());
        open(R.id.f_button_settings_grant);
        setCanWrite(true);
        comeBack();
        assertEquals(3, swipe());
    }

    /** After a rotation the pages the system restores still send their buttons to the tutorial. */
    @Test
    public void aRotatedTutorialStillAnswersItsPages() {
        assertEquals(1, swipe());
        // recreate replaces the activity, so the field must be refreshed before the pager is read.
        tutorial = controller.recreate().get();
        assertEquals(1, tutorial.pager.getCurrentItem());
        // The restored page's button still reaches the new activity and opens the overlay screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open(R.id.f_button_alert_grant).getAction());
    }

    @Test
    public void overlayAndWriteGrantedBeforehandLetSwipingThrough() {
        // Granted before the swipes, page 1's button opens nothing and neither page holds.
        ShadowSettings.setCanDrawOverlays(true);
        setCanWrite(true);
        assertEquals(1, swipe());
        tutorial.findViewById(R.id.f_button_alert_grant).performClick();
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        assertEquals(2, swipe());
        assertEquals(3, swipe());
    }

    @Test
    public void notificationPageOpensAccessWhenOffElseTheNotificationSettings() {
        // Jumps straight to page 3 without a smooth scroll, then runs pending main-looper work
        // before the button is looked up.
        tutorial.pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        // With no listener enabled the button opens the listener-access screen.
        tutorial.findViewById(R.id.f_button_notifications_grant).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(tutorial).getNextStartedActivity().getAction());
        // Listing the service's flattened component name under enabled_notification_listeners
        // makes access count as on, so the next tap opens the app's own notification settings.
        Settings.Secure.putString(tutorial.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(tutorial, NotificationService.class).flattenToString());
        tutorial.findViewById(R.id.f_button_notifications_grant).performClick();
        assertEquals(NotificationSettingsActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraGrantEndsTheTutorialAndDenialKeepsIt() {
        tutorial.pager.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        tutorial.findViewById(R.id.f_button_camera_grant).performClick();
        // The camera button asks for the camera permission; the answer is replayed by hand under
        // the same request code 144.
        ShadowActivity.PermissionsRequest request = shadowOf(tutorial).getLastRequestedPermission();
        assertEquals(144, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // A denial keeps the tutorial open, and only the later grant finishes it.
        tutorial.onRequestPermissionsResult(144, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(tutorial.isFinishing());
        tutorial.onRequestPermissionsResult(144, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(tutorial.isFinishing());
    }

    /** What the write-settings screen leaves behind: Settings.System.canWrite reads this app op. */
    private static void setCanWrite(boolean allowed) {
        // The mode is set for this process's uid and the app's package; MODE_ERRORED is used for a
        // refusal.
        AppOpsManager ops = (AppOpsManager) Host.app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), Host.app().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Taps a page's button; returns the system screen it opens. */
    private Intent open(int button) {
        tutorial.findViewById(button).performClick();
        // Kept in the screen field so the following comeBack answers this same intent.
        screen = shadowOf(tutorial).getNextStartedActivity();
        return screen;
    }

    /** The user comes back from that screen, which gives no result code, under its request code. */
    private void comeBack() {
        // The result carries no data, then the main looper is idled so work the activity posts on
        // return runs before checks.
        shadowOf(tutorial).receiveResult(screen, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
    }

    private void next() {
        // Taps the tutorial's next button and waits for the pager to settle on the new page.
        tutorial.findViewById(R.id.a_tutorial_next).performClick();
        settle();
    }

    /** Runs the pager's scroll to its end, as the frames Robolectric does not draw would. */
    private void settle() {
        // One second of looper time lets the scroll's duration pass, and the computeScroll calls
        // then carry the pager to the scroll's end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tutorial.pager.computeScroll();
        tutorial.pager.computeScroll();
    }

    /** A finger drags the pager from right to left; returns the page then shown. */
    private int swipe() {
        View pager = tutorial.pager;
        // Ten events 50 ms apart: a down, eight moves and an up, 450 ms in all.
        long t = SystemClock.uptimeMillis();
        // All events sit at the pager's vertical middle, so the drag is purely horizontal.
        float y = pager.getHeight() / 2f;
        for (int i = 0; i <= 9; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x goes from 0.9 to 0.09 of the width; with a width of 1000 that is 900, 810, 720 and
            // so on to 90, an 810 px leftward drag.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, pager.getWidth() * (0.9f - i * 0.09f), y, 0));
        }
        settle();
        // The page shown once the scroll has settled, which stays the same when a page holds the
        // swipe.
        return tutorial.pager.getCurrentItem();
    }
}
