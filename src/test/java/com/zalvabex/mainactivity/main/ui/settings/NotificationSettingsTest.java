/*
 * Checks the notification settings screen and the app picker it opens under Robolectric, with apps
 * faked through the shadow package manager. Each test makes AsyncTask work either run inline on
 * the calling thread or wait in a queue, so the picker's lists load at a point the test controls.
 * The main looper is idled afterwards to deliver the results. Ticks are read back from
 * AppPreferences, keyed by package name.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The wake-screen setting and the picker of the apps whose notifications the lock screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    /** An app with a launcher entry, as the package manager lists it. */
    private static void install(String pkg, String label, int flags) {
        // A PackageInfo and a launcher ResolveInfo are both registered, the second for a MAIN and
        // LAUNCHER intent limited to this package; FLAG_SYSTEM moves the app to the picker's
        // second tab.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(Host.app().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    private static boolean ticked(String pkg) {
        // A package counts as ticked when AppPreferences holds true under its package name.
        return AppPreferences.getBoolean(Host.app(), pkg);
    }

    @Test
    public void wakeSwitchAndTickingAppsInAPickerWhoseHeaderSlides() {
        // InlineExecutorService runs each AsyncTask's background work at once, on the thread that
        // executes it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        install("a.mail", "Mail", 0);
        install("a.chat", "chat", 0);
        install("a.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        // Opening the settings first starts the notification listener settings screen.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.notifications_settings_wake_screen_button).performClick();
        assertTrue(AppPreferences.isWakelockEnabled(settings));

        settings.findViewById(R.id.notifications_settings_choose_apps_button).performClick();
        ApplicationPickerActivity picker = Robolectric.buildActivity(ApplicationPickerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ApplicationPagerAdapter tabs = (ApplicationPagerAdapter) ((ViewPager) picker.findViewById(R.id.applications_choose_view_pager)).getAdapter();
        ViewGroup installed = (ViewGroup) tabs.getItem(0).getView();
        // The order chat, Lock Screen, Mail shows the labels are sorted without regard to case,
        // since a case-sensitive sort would put chat last; the system app Clock appears only on
        // the second tab.
        assertEquals("chat\nLock Screen\nMail\n", Host.text(installed));
        assertEquals("Clock\n", Host.text(tabs.getItem(1).getView()));

        // The child at index 3 is the Mail row, as the tick on a.mail shows.
        installed.getChildAt(3).performClick();
        assertTrue(ticked("a.mail"));
        assertFalse(ticked("a.chat"));
        // Select all ticks both user apps but not the system app Clock; select none then clears
        // them.
        shadowOf(picker).clickMenuItem(R.id.select_all_apps_action_menu_item);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticked("a.chat") && ticked("a.mail"));
        assertFalse(ticked("a.clock"));
        shadowOf(picker).clickMenuItem(R.id.select_none_apps_action_menu_item);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ticked("a.chat") || ticked("a.mail"));

        View header = picker.findViewById(R.id.header);
        // The first call, with the first-scroll flag set, fixes the start at 100; scrolling to 130
        // slides the header up by 30.
        picker.onScrollChanged(100, true, true);
        picker.onScrollChanged(130, false, true);
        assertEquals(-30f, header.getTranslationY(), 0);
        // At 600 the shift is clamped to the toolbar height, the furthest the header can slide.
        picker.onScrollChanged(600, false, true);
        assertEquals(-picker.findViewById(R.id.notification_picker_toolbar).getHeight(), header.getTranslationY(), 0);
        // Releasing with a DOWN scroll state brings the header back to 0 through an animation,
        // which one second of looper time lets finish.
        picker.onUpOrCancelMotionEvent(ScrollState.DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, header.getTranslationY(), 0);
    }

    /** A rotation once the lists are shown, then one while they load, keeps them and select all. */
    @Test
    public void thePickerKeepsItsListsThroughRotations() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        install("a.mail", "Mail", 0);
        ActivityController<ApplicationPickerActivity> picker = Robolectric.buildActivity(ApplicationPickerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first recreate comes after the lists have loaded, and select all still works on the
        // new instance.
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lock Screen\nMail\n", Host.text(picker.get().findViewById(R.id.applications_choose_view_pager)));
        shadowOf(picker.get()).clickMenuItem(R.id.select_all_apps_action_menu_item);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticked("a.mail"));

        List<Runnable> loading = new ArrayList<>();
        // Background work is now only queued, so both recreates happen while loads are pending;
        // running the queue afterwards must still fill the last instance's lists.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        picker.recreate().recreate();
        loading.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lock Screen\nMail\n", Host.text(picker.get().findViewById(R.id.applications_choose_view_pager)));
    }
}
