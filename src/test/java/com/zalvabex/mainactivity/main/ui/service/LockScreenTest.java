/*
 * Runs the lock screen service under Robolectric and checks the overlay view it adds to the window
 * manager. The overlay must appear on screen off, follow battery, wifi, signal, call and time
 * broadcasts, and go away on a swipe or a correct PIN. Most tests call lock(), which starts the
 * lock through ServiceLauncher, runs the started services, sends screen off and returns the
 * overlay, whose views are then read by id. The helpers turn icons into resource entry names so
 * assertions compare readable strings. tearDown restores the shared state the tests change: Host,
 * the default time zone and the static wifi signal level.
 */
package com.zalvabex.mainactivity.main.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldano.lockscreentemplate.activity.FakeActivity;
import com.caldano.lockscreentemplate.domain.security.LockSettings;
import com.caldano.lockscreentemplate.domain.security.PinStyle;
import com.caldano.lockscreentemplate.service.LockScreenService;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.ServiceLauncher;
import com.caldano.lockscreentemplate.settings.SignalLevels;
import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.receivers.AppUpdateReceiver;
import com.zalvabex.mainactivity.main.receivers.BootCompletedReceiver;
import com.zalvabex.mainactivity.main.ui.view.LockRootLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The lock shows when the screen goes off, keeps its status current, and unlocks
 * with and without a PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Both fields are read when the test instance is built, so zone holds the default that was in
     * force before any test changed it.
     */
    private final Context app = Host.app();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        Host.reset();
        TimeZone.setDefault(zone);
        // The signal level is static in ShadowWifiManager, so the 0.7 set by one test would
        // otherwise carry into the next.
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    private List<View> overlays() {
        // The views held by the shadow window manager are the overlays the service has added; an
        // empty list means no lock shows.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The lock is on, the screen goes off: the overlay, or null when none shows. */
    private View lock() throws Exception {
        ServiceLauncher.getInstance().startLockScreen(app);
        Host.runServices();
        return screenOff();
    }

    private View screenOff() throws Exception {
        // The broadcast is delivered by idling the main looper, and runServices then lets any
        // service it started run; only the first added view is returned.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Host.runServices();
        return overlays().isEmpty() ? null : overlays().get(0);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private static String icon(View overlay, int id) {
        // Returns the entry name of the resource the drawable was created from, such as
        // icon_wifi_75; both invisible and gone give hidden.
        ImageView view = overlay.findViewById(id);
        return view.getVisibility() == View.VISIBLE
                ? overlay.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()) : "hidden";
    }

    private static String battery(View overlay) {
        // Joins the battery text and icon with a space, for example 45% icon_lock_battery_30.
        return ((TextView) overlay.findViewById(R.id.l_root_battery_text_view)).getText() + " "
                + icon(overlay, R.id.l_root_battery_image_view);
    }

    private static String time(View overlay) {
        // The first child of the centre time and date group holds the time text.
        return ((TextView) ((ViewGroup) overlay.findViewById(R.id.v_center_time_date)).getChildAt(0)).getText().toString();
    }

    private static void swipeToLeftPage(View overlay) {
        ((ViewPager) overlay.findViewById(R.id.l_root_view_pager)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
    }

    private static void type(View overlay, int... digits) {
        for (int digit : digits) {
            overlay.findViewById(digit).performClick();
        }
        // Idling for a second of looper time also runs tasks posted with a delay of up to a
        // second, not only those due now.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void showsOnScreenOffWithItsStatus() throws Exception {
        // The battery state is made sticky before the lock starts, so the overlay reads level 45
        // of scale 100 and shows 45%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        View overlay = lock();
        assertNotNull(overlay);
        assertTrue(Host.text(overlay).contains("slide to unlock"));
        assertEquals("45% icon_lock_battery_30", battery(overlay));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        // With wifi enabled, a level of 0.7 read on the RSSI broadcast gives icon_wifi_75; turning
        // wifi off hides the icon.
        ShadowWifiManager.setSignalLevelInPercent(0.7f);
        broadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        assertEquals("icon_wifi_75", icon(overlay, R.id.l_root_wifi_signal_image_view));
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals("hidden", icon(overlay, R.id.l_root_wifi_signal_image_view));

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A default SignalStrength is pushed to the phone listeners, and after idling the overlay
        // shows signal1.
        shadowOf(phone).setSignalStrength(new SignalStrength());
        ShadowLooper.idleMainLooper();
        assertEquals("signal1", icon(overlay, R.id.l_root_signal_image_view));
    }

    /** Over a locked system keyguard the cover activity starts once, not again on each relayout. */
    @Test
    public void theCoverActivityStartsOnceOverALockedKeyguard() throws Exception {
        // The system keyguard reports locked before the lock starts.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        View overlay = lock();
        // A relayout of the overlay must not start the cover activity a second time.
        overlay.requestLayout();
        ShadowLooper.idleMainLooper();
        int covers = 0;
        // Drains every started activity, counting only those whose component is FakeActivity.
        for (Intent started; (started = shadowOf(Host.app()).getNextStartedActivity()) != null; ) {
            covers += FakeActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, covers);
    }

    @Test
    public void unlocksWithoutPin() throws Exception {
        // Auto rotation is on before locking; the lock turns it off while it shows and turns it
        // back on when it unlocks.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        View overlay = lock();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));

        // Swiping to page 0 removes the overlay, and ViewService stops itself.
        swipeToLeftPage(overlay);
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(Host.service(ViewService.class)).isStoppedBySelf());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void unlocksWithTheRightPinAfterAWrongOneAndOpensTheChosenApp() throws Exception {
        // A PIN of 1234 makes the lock ask for a passcode before anything opens.
        AppPreferences.setSecurity(app, LockSettings.createForPin("1234", PinStyle.IOS_STYLE));
        View overlay = lock();
        Intent chosen = new Intent(Settings.ACTION_SETTINGS);
        ((LockRootLayout) overlay).startIntent(chosen);
        ShadowLooper.idleMainLooper();
        assertTrue(Host.text(overlay).contains("Enter Passcode"));

        // 1235 is wrong: the overlay stays, the fourth dot goes back to empty, and nothing is
        // started.
        type(overlay, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_five);
        assertEquals(1, overlays().size());
        assertEquals(R.drawable.empty, shadowOf(((ImageView) overlay.findViewById(R.id.iv_dot4)).getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        // The right PIN removes the overlay and starts the held settings intent.
        type(overlay, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four);
        assertTrue(overlays().isEmpty());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(Host.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void aCallTakesTheLockDownAndTheEndOfTheCallBringsItBack() throws Exception {
        lock();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call removes the overlay, and a screen off during the call shows none.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        ShadowLooper.idleMainLooper();
        Host.runServices();
        assertTrue(overlays().isEmpty());
        assertNull(screenOff());

        // Going back to idle restores a single overlay without another screen off.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550100");
        ShadowLooper.idleMainLooper();
        Host.runServices();
        assertEquals(1, overlays().size());
    }

    /** Once the lock is turned off its service hears the phone no more: no signal state is relayed. */
    @Test
    public void aStoppedLockServiceNoLongerListensToThePhone() throws Exception {
        ServiceLauncher.getInstance().startLockScreen(app);
        Host.runServices();
        // Starting and then stopping through ServiceLauncher leaves no LockScreenService instance.
        ServiceLauncher.getInstance().stopLockScreen(app);
        Host.runServices();
        assertNull(Host.service(LockScreenService.class));

        // Earlier broadcasts are cleared so that only those sent after the signal change are
        // checked; none may carry the signal state action.
        shadowOf(Host.app()).clearBroadcastIntents();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSignalStrength(new SignalStrength());
        ShadowLooper.idleMainLooper();
        for (Intent sent : shadowOf(Host.app()).getBroadcastIntents()) {
            assertNotEquals(SignalLevels.signalStateAction, sent.getAction());
        }
    }

    @Test
    public void powerConnectedReadsTheStickyBatteryState() throws Exception {
        // The sticky state reports full at 100 of 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        View overlay = lock();
        // sendBroadcast is not sticky, so this 10% charging state reaches the overlay but leaves
        // the sticky full state in place.
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("10% icon_lock_battery_charging", battery(overlay));

        // Power connected carries no battery extras; the overlay then shows 100%, the sticky
        // state, rather than the 10% it showed before.
        broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals("100% icon_lock_battery_100", battery(overlay));
    }

    @Test
    public void theTimeFollowsTheChosenFormatOnEachTimeBroadcast() throws Exception {
        View overlay = lock();
        // A zone where it is now 15 o'clock, so 12 and 24 hour formats differ.
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 33) % 24 - 9;
        // Worked through for a UTC hour of 10: (15 - 10 + 33) % 24 - 9 = 14 - 9 = 5, so GMT+5,
        // where it is 15 o'clock. The added 33 keeps the dividend positive for every hour, and the
        // result stays between -9 and +14, which are valid GMT offsets.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));

        AppPreferences.set24hFormat(app, true);
        // A time zone broadcast redraws the time as 15 in 24 hour format; a time tick after
        // switching to 12 hours redraws it as 3.
        broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertTrue(time(overlay), time(overlay).startsWith("15:"));
        AppPreferences.set24hFormat(app, false);
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(time(overlay), time(overlay).startsWith("3:"));
    }

    @Test
    public void bootAndUpdateStartTheLockOnlyWhenItIsOn() throws Exception {
        // The receivers are called directly; with the lock off in preferences, neither one starts
        // a service.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new AppUpdateReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(Host.app()).getNextStartedService());

        AppPreferences.setLockscreenEnabled(app, true);
        // Once the lock is enabled, the package update receiver starts LockScreenService, and a
        // screen off then shows the overlay.
        new AppUpdateReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        Host.runServices();
        assertNotNull(Host.service(LockScreenService.class));
        assertNotNull(screenOff());
    }
}
