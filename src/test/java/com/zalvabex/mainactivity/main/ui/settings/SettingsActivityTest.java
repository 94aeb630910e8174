/*
 * Drives the settings screens from the launcher activity as a user would. The tests click rows,
 * pick items in MaterialDialog lists and type digits on the PIN pad, then read back
 * AppPreferences, started intents, toasts and the lock overlay. launch() skips the tutorial by
 * clearing the first-time flag. open() clicks a row and returns the intent that click started.
 * Host.reset runs after each test.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.domain.security.LockSettings;
import com.caldano.lockscreentemplate.domain.security.PinStyle;
import com.caldano.lockscreentemplate.domain.security.SecurityType;
import com.caldano.lockscreentemplate.service.LockScreenService;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.feedback.FeedbackActivity;
import com.zalvabex.mainactivity.main.ui.settings.tutorial.TutorialActivity;
import com.zalvabex.mainactivity.main.ui.view.LockRootLayout;
import com.zalvabex.mainactivity.main.ui.wallpaper.PreloadedWallpapersActivity;
import com.zalvabex.mainactivity.main.util.ViewUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The launcher's first and later runs, the settings choices, the passcode change and the rate screen,
 * reached from the launcher as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Indexed by digit value, so DIGITS[3] is the id of the 3 key; type depends on this order.
     */
    private static final int[] DIGITS = {R.id.iv_zero, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four,
            R.id.iv_five, R.id.iv_six, R.id.iv_seven, R.id.iv_eight, R.id.iv_nine};

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void firstRunOpensTheTutorialAndLaterRunsTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The test application is the app's own Application subclass.
        assertTrue(app instanceof com.zalvabex.mainactivity.app.Application);

        // On the first run the launcher starts the tutorial and finishes itself.
        SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        AppPreferences.setFirstTime(app, false);
        SettingsActivity later = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Passcode", ((Button) later.findViewById(R.id.settings_passcode)).getText().toString());
        assertEquals(NotificationSettingsActivity.class.getName(), open(later, R.id.settings_notifications).getComponent().getClassName());
        // The first item of the wallpaper dialog starts PreloadedWallpapersActivity for a result.
        later.findViewById(R.id.settings_wallpaper).performClick();
        pick(0);
        Intent preloaded = shadowOf(later).getNextStartedActivityForResult().intent;
        assertEquals(PreloadedWallpapersActivity.class.getName(), preloaded.getComponent().getClassName());
    }

    /** Each choice is stored and read by the lock; the switch starts and stops the lock. */
    @Test
    public void settingsChoicesAreStoredAndShownOnTheLock() throws Exception {
        SettingsActivity settings = launch();
        settings.findViewById(R.id.settings_time_format).performClick();
        // Item 1 of the time format dialog turns 24 hour format off, and item 1 of the text colour
        // dialog sets black.
        pick(1);
        assertFalse(AppPreferences.is24hFormat(settings));
        settings.findViewById(R.id.settings_text_color).performClick();
        pick(1);
        assertEquals(Color.BLACK, ViewUtils.getTextColor(settings));

        assertEquals("Hello there", unlockText(settings, "Hello there", DialogAction.POSITIVE));
        // Confirming text stores it, while confirming empty text keeps the earlier Hello there.
        assertEquals("Hello there", unlockText(settings, "", DialogAction.POSITIVE));

        // The switch enables the lock and starts its service; after screen off, the text gathered
        // from each LockRootLayout includes the custom unlock text.
        settings.findViewById(R.id.settings_lock_switch).performClick();
        assertTrue(AppPreferences.isLockscreenEnabled(settings));
        Host.runServices();
        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Host.runServices();
        String lock = "";
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(Host.app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof LockRootLayout) lock += Host.text(view);
        }
        assertTrue(lock.contains("Hello there"));

        // The negative button restores slide to unlock whatever was typed; a second tap of the
        // switch disables the lock, and no LockScreenService remains.
        assertEquals("slide to unlock", unlockText(settings, "ignored", DialogAction.NEGATIVE));
        settings.findViewById(R.id.settings_lock_switch).performClick();
        Host.runServices();
        assertFalse(AppPreferences.isLockscreenEnabled(settings));
        assertNull(Host.service(LockScreenService.class));
    }

    /** With no PIN: new, a mismatch goes back to new, then new and confirm save it. */
    @Test
    public void pinChangeFromSettings() {
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, open(launch(), R.id.settings_passcode)).setup().get();
        // Passing null taps nothing and only reads the first instruction; 9999 after 1234 is a
        // mismatch that goes back to asking for a new code, and the second 1234 pair is saved.
        assertEquals("Enter a new passcode", type(pin, null));
        assertEquals("Enter the new passcode again", type(pin, "1234"));
        assertEquals("Enter a new passcode", type(pin, "9999"));
        assertEquals("Enter the new passcode again", type(pin, "1234"));
        type(pin, "1234");
        LockSettings stored = AppPreferences.getSecurity(pin);
        assertEquals(SecurityType.PIN, stored.getSecurityType());
        assertEquals("1234", stored.getPassword());
        // Saving also shows a toast, sets RESULT_OK and finishes the activity.
        assertEquals("Passcode changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertTrue(pin.isFinishing());
    }

    /** With a PIN the current one comes first; a wrong one resets and stays; the style is kept. */
    @Test
    public void pinChangeAsksForTheCurrentPin() {
        AppPreferences.setSecurity(Host.app(), LockSettings.createForPin("1234", PinStyle.LOLLIPOP_STYLE));
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertEquals("Enter your current passcode", type(pin, null));
        // A wrong current PIN of 0000 keeps the same instruction; 1234 moves on to a new code, and
        // 5678 typed twice replaces the PIN while the lollipop style is kept.
        assertEquals("Enter your current passcode", type(pin, "0000"));
        assertEquals("Enter a new passcode", type(pin, "1234"));
        type(pin, "5678");
        type(pin, "5678");
        assertTrue(pin.isFinishing());
        assertEquals("5678", AppPreferences.getSecurity(pin).getPin());
        assertEquals(PinStyle.LOLLIPOP_STYLE, AppPreferences.getSecurity(pin).getPinStyleType());
    }

    /** Rate opens the store and sets the flag the lock reads; feedback opens; later closes. */
    @Test
    public void rateFromSettings() {
        Intent intent = open(launch(), R.id.settings_rate);
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, intent).setup().get();
        assertEquals(FeedbackActivity.class.getName(), open(rate, R.id.activity_rate_feedback_button).getComponent().getClassName());
        // The rate button opens the store page of the app's own package, stores app_rated and
        // finishes the activity.
        Intent store = open(rate, R.id.activity_rate_rate_button);
        assertEquals("market://details?id=com.lock.screen.ip", store.getDataString());
        assertTrue(AppPreferences.getBoolean(rate, "app_rated", false));
        assertTrue(rate.isFinishing());

        RateActivity later = Robolectric.buildActivity(RateActivity.class, intent).setup().get();
        // Later starts nothing and finishes the activity.
        assertNull(open(later, R.id.activity_rate_later));
        assertTrue(later.isFinishing());
    }

    /** With no store app for the market link, rate still stores the flag and closes. */
    @Test
    public void rateWithNoStoreApp() {
        // With activity checks on, no activity resolves the market link, yet the rate button still
        // stores the flag and finishes.
        shadowOf(Host.app()).checkActivities(true);
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(R.id.activity_rate_rate_button).performClick();
        assertTrue(AppPreferences.getBoolean(rate, "app_rated", false));
        assertTrue(rate.isFinishing());
    }

    private static SettingsActivity launch() {
        AppPreferences.setFirstTime(Host.app(), false);
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static Intent open(Activity activity, int row) {
        activity.findViewById(row).performClick();
        // Returns null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MaterialDialog dialog() {
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is taken.
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the list item of the dialog that is showing. */
    private static void pick(int item) {
        ListView list = dialog().getListView();
        // The row view is built by the list's own adapter and clicked with the item index as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        ShadowLooper.idleMainLooper();
    }

    private static String unlockText(SettingsActivity settings, String input, DialogAction button) {
        settings.findViewById(R.id.settings_unlock_text).performClick();
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText(input);
        dialog.getActionButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the stored custom text, whether or not the button changed it.
        return AppPreferences.getString(settings, PreferenceKeys.customText);
    }

    /** Taps the digits, lets the pad's check and reset run, and gives the instruction shown. */
    private static String type(PinActivity pin, String digits) {
        for (int i = 0; digits != null && i < digits.length(); i++) {
            pin.findViewById(DIGITS[digits.charAt(i) - '0']).performClick();
        }
        // idleFor advances the looper clock, so tasks posted with a delay of up to two seconds
        // run; a plain idle would leave them pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) pin.findViewById(R.id.pin_view_instructions)).getText().toString();
    }
}
