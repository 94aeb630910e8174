/*
 * Starts the lock screen service under Robolectric, takes its root view from the window manager's
 * overlays and works the bottom sliding panel through touch events sent to that root, as a finger
 * would. The helpers turn view positions into window coordinates: drag presses, moves once and
 * lets go with looper idling around them, tap is a drag of zero length, and expand drags the
 * anchor up to mid-screen. The tests check where the panel ends after a release, shortcut launches
 * with and without a PIN, the quick toggles' effects on wifi, bluetooth, ringer, brightness and
 * torch, and the state receivers' registration while attached. lock must run first in each test,
 * since it sets root and panel.
 */
package com.zalvabex.mainactivity.main.ui.slidingpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.caldano.lockscreentemplate.domain.security.LockSettings;
import com.caldano.lockscreentemplate.domain.security.PinStyle;
import com.caldano.lockscreentemplate.domain.security.SecurityType;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.ui.pager.LockScreenViewPager;
import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.service.ViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The sliding panel at the bottom of the lock screen that ViewService shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingLayoutTest {

    private final Application app = Host.app();
    /**
     * The lock screen's root view; all touch events go through it so hit testing reaches the panel
     * as on a device.
     */
    private View root;
    private SlidingLayout panel;

    /** Starts the lock screen as the service does and finds its panel. */
    private void lock() {
        // Only onCreate is run; the first overlay view the window manager holds afterwards is
        // taken as the lock screen root.
        Robolectric.buildService(ViewService.class).create();
        root = overlays().get(0);
        // The looper is idled before the panel is looked up, so work the service posts at start
        // runs first.
        idle();
        panel = root.findViewById(R.id.v_center_sliding_layout);
    }

    private List<View> overlays() {
        // An empty list means the lock screen has been removed, which is how the tests see an
        // unlock.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void idle() {
        // Advances the main looper two seconds, so delayed posts and animations due within that
        // time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both zero for every event these helpers send.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Presses at from, moves to to and lets go there: a drag, or a tap when both are equal. */
    private void drag(View at, float from, float to) {
        int[] place = new int[2];
        // x is the view's horizontal centre in window coordinates; from and to are window y
        // values.
        at.getLocationInWindow(place);
        float x = place[0] + at.getWidth() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, from);
        // Idling after the press lets work posted on the down run before the move arrives.
        idle();
        touch(MotionEvent.ACTION_MOVE, x, to);
        touch(MotionEvent.ACTION_UP, x, to);
        idle();
    }

    private void tap(int id) {
        View view = root.findViewById(id);
        int[] place = new int[2];
        view.getLocationInWindow(place);
        // Press and release at the same point, the view's vertical centre, which makes a tap.
        drag(view, place[1] + view.getHeight() / 2f, place[1] + view.getHeight() / 2f);
    }

    private void expand() {
        View anchor = root.findViewById(R.id.v_center_sliding_anchor);
        // The press starts 2 px above the anchor's bottom and the release comes at half the root's
        // height, above the anchored line.
        drag(anchor, anchor.getBottom() - 2, root.getHeight() / 2f);
    }

    private SlidingToolbarOvalButton button(int id) {
        // The cast to the oval button type comes from the generic findViewById, so the id must
        // name such a button.
        return panel.findViewById(id);
    }

    @Test
    public void panelTogglesWifiAndLaunchesAShortcutOnUnlock() {
        lock();
        expand();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wasOn = wifi.isWifiEnabled();
        // A tap on the wifi toggle flips whatever state wifi had before.
        tap(R.id.sliding_l_wifi);
        assertEquals(!wasOn, wifi.isWifiEnabled());

        // The alarm shortcut unlocks: its intent starts and the overlay is removed.
        tap(R.id.l_sliding_apps_alarm);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, started.getAction());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void withAPinTheShortcutWaitsForThePinPage() {
        // The PIN is stored before lock, so the lock screen is built with PIN security.
        AppPreferences.setSecurity(app, new LockSettings(SecurityType.PIN, "1234", PinStyle.IOS_STYLE));
        lock();
        expand();
        // The shortcut leaves the pager on page 0 and starts nothing until the PIN is entered.
        tap(R.id.l_sliding_apps_calculator);
        assertEquals(0, ((LockScreenViewPager) root.findViewById(R.id.l_root_view_pager)).getCurrentItem());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clicking the digit views 1, 2, 3, 4 in order enters the stored PIN, after which the
        // pending calculator intent starts.
        for (int digit : new int[] {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four}) {
            root.findViewById(digit).performClick();
        }
        idle();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
    }

    @Test
    public void aShortcutCancelledOrLetGoOffItOpensNothing() {
        lock();
        expand();
        SlidingToolbarAppsButton alarm = panel.findViewById(R.id.l_sliding_apps_alarm);
        int[] at = new int[2];
        alarm.getLocationInWindow(at);
        // Pressed 5 px inside the alarm button's top-left corner.
        touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        // A cancel resets the button to DISABLED.
        touch(MotionEvent.ACTION_CANCEL, at[0] + 5, at[1] + 5);
        assertEquals(ButtonState.DISABLED, alarm.state);
        touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        // Released 45 px above the press point, 40 px above the button's top, so the shortcut does
        // not fire and the lock screen stays.
        touch(MotionEvent.ACTION_UP, at[0] + 5, at[1] - 40);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(overlays().isEmpty());
    }

    @Test
    public void releaseExpandsCollapsesOrKeepsThePanelAsItLies() {
        lock();
        View arrow = panel.findViewById(R.id.arrow);
        LockScreenViewPager pager = root.findViewById(R.id.l_root_view_pager);
        int bottom = root.getHeight();

        // Let go above the anchored line: the spring takes the panel all the way up.
        expand();
        int expandedTop = panel.getTop();
        // Every control shows: the panel keeps the height it was laid out with and ends at the bottom.
        assertEquals(bottom, panel.getBottom());
        assertEquals(180f, arrow.getRotation(), 0);
        assertEquals(0.5f, root.findViewById(R.id.v_center_tint_view).getAlpha(), 0.01);
        // The pager's private swipeEnabled field is read by reflection: an expanded panel turns
        // off swiping between pages.
        assertFalse((Boolean) ReflectionHelpers.getField(pager, "swipeEnabled"));

        // Pulled down from expanded: it collapses below the screen and the pager swipes again.
        drag(panel, expandedTop + 10, expandedTop + 60);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        // Collapsed, the panel's top equals the root's height, so none of it is on screen.
        assertEquals(bottom, panel.getTop());
        assertEquals(0f, arrow.getRotation(), 0);
        assertEquals(0f, root.findViewById(R.id.v_center_tint_view).getAlpha(), 0.01);
        assertTrue((Boolean) ReflectionHelpers.getField(pager, "swipeEnabled"));

        // A tap on the anchor alone does not open it.
        tap(R.id.v_center_sliding_anchor);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());

        // Let go above the expanded line: held there, expanded at once; a tap above collapses it.
        View anchor = root.findViewById(R.id.v_center_sliding_anchor);
        // Released at y 5, far above the expanded line.
        drag(anchor, anchor.getBottom() - 2, 5);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(expandedTop, panel.getTop());
        // A press alone at (5, 5), above the expanded panel's top, collapses it without any
        // release.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void thePanelListensForWifiAndBluetoothOnlyWhileAttached() {
        lock();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Removing the root detaches the panel, and none of its wifi or bluetooth receivers stay
        // registered.
        windows.removeView(root);
        idle();
        assertEquals(0, panelReceivers());
        // Adding it back attaches it again and two receivers of those types are registered.
        windows.addView(root, new WindowManager.LayoutParams());
        idle();
        assertEquals(2, panelReceivers());
    }

    private long panelReceivers() {
        // Counts registered receivers that are WifiStateReceiver or BluetoothStateReceiver
        // instances.
        return shadowOf(app).getRegisteredReceivers().stream().filter(wrapper -> wrapper.getBroadcastReceiver() instanceof WifiStateReceiver
                || wrapper.getBroadcastReceiver() instanceof BluetoothStateReceiver).count();
    }

    @Test
    public void eachToggleTurnsItsSettingOnAndOff() {
        lock();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi starts on, so the loop expects off after the first click and on after the second.
        wifi.setWifiEnabled(true);
        for (boolean on : new boolean[] {false, true}) {
            button(R.id.sliding_l_wifi).performClick();
            assertEquals(on, wifi.isWifiEnabled());
            assertEquals(on ? ButtonState.ENABLED : ButtonState.DISABLED, button(R.id.sliding_l_wifi).state);
        }
        wifi.setWifiEnabled(false);
        // Wifi is turned off behind the panel's back; only the broadcast makes the button follow
        // to DISABLED.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        assertEquals(ButtonState.DISABLED, button(R.id.sliding_l_wifi).state);

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The expected values are computed before any click: the first click flips the current
        // state and the second flips it back.
        for (boolean on : new boolean[] {!bluetooth.isEnabled(), bluetooth.isEnabled()}) {
            button(R.id.sliding_l_bluetooth).performClick();
            assertEquals(on, bluetooth.isEnabled());
            assertEquals(on ? ButtonState.ENABLED : ButtonState.DISABLED, button(R.id.sliding_l_bluetooth).state);
        }
        // A turning-on state in the broadcast's extra puts the button in ENABLING.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        idle();
        assertEquals(ButtonState.ENABLING, button(R.id.sliding_l_bluetooth).state);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // From vibrate, one click gives silent with the button ENABLED, and the next gives normal
        // with it DISABLED.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        button(R.id.sliding_l_ringer).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(ButtonState.ENABLED, button(R.id.sliding_l_ringer).state);
        button(R.id.sliding_l_ringer).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(ButtonState.DISABLED, button(R.id.sliding_l_ringer).state);

        // No stored mode counts as automatic.
        for (int mode : new int[] {Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC}) {
            // The first click stores manual with the button DISABLED and the second stores
            // automatic with it ENABLED.
            button(R.id.action_l_brightness).performClick();
            assertEquals(mode, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
            assertEquals(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? ButtonState.ENABLED : ButtonState.DISABLED,
                    button(R.id.action_l_brightness).state);
        }
        // The panel is expanded so the brightness seek bar can be touched.
        expand();
        View seekBar = panel.findViewById(R.id.sliding_l__brightness_seekBar);
        int[] place = new int[2];
        seekBar.getLocationInWindow(place);
        float y = place[1] + seekBar.getHeight() / 2f;
        // A press and release a quarter of the way along the bar sets a level the test bounds to
        // 1..126.
        touch(MotionEvent.ACTION_DOWN, place[0] + seekBar.getWidth() / 4f, y);
        touch(MotionEvent.ACTION_UP, place[0] + seekBar.getWidth() / 4f, y);
        int level = Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        assertTrue(level > 0 && level < 127);
        // Moving the bar also switches brightness to manual and the brightness button to DISABLED.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(ButtonState.DISABLED, button(R.id.action_l_brightness).state);

        button(R.id.sliding_l_flashlight).performClick();
        // The static field holds the open camera while the torch is on.
        Camera camera = SlidingLayout.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(ButtonState.ENABLED, button(R.id.sliding_l_flashlight).state);
        button(R.id.sliding_l_flashlight).performClick();
        // The second click releases the camera and clears the static field.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(SlidingLayout.camera);
        assertEquals(ButtonState.DISABLED, button(R.id.sliding_l_flashlight).state);
    }
}
