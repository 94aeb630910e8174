/*
 * Shows a lock screen as a window overlay for as long as the service lives and keeps its clock,
 * battery, signal and wifi indicators current. onCreate builds the view through the subclass's
 * createLockView, registers the time/battery, alarm, signal and wifi listeners, and then adds the
 * view to the window manager. Those listeners push updates into the shared lockView field, and
 * OperatorStateReceiver also writes signalInfo. The view records an Intent or PendingIntent
 * through the callbacks. On dismiss these are fired before vibrateAndFinish removes the view,
 * clears the stored notifications, restores auto-rotation and stops the service. onDestroy
 * unregisters everything and releases any wake lock.
 */
package com.caldano.lockscreentemplate.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.caldano.lockscreentemplate.domain.condition.Condition;
import com.caldano.lockscreentemplate.callback.NotificationCallback;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.NotificationRepository;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.caldano.lockscreentemplate.settings.SignalLevels;
import com.caldano.lockscreentemplate.settings.WindowParams;
import com.caldano.lockscreentemplate.ui.view.AbstractRootLayout;

/**
 * Subclasses supply only the view. onCreate passes this service to createLockView as its
 * NotificationCallback, and the callback methods below are how that view reports dismissal, launch
 * targets and notification changes back.
 */
public abstract class BaseLockScreenService extends Service implements NotificationCallback {

    private static final String TAG = BaseLockScreenService.class.getSimpleName();
    private NextAlarmObserver alarmObserver;
    private boolean vibrateEnabled;
    private Vibrator vibrator;
    /**
     * True from addView in onCreate until stopLock. It gates the dismiss vibration, so a second
     * finish does not vibrate again.
     */
    private boolean viewAdded;
    private WindowManager windowManager;
    private boolean wakeScreenEnabled;
    /**
     * Package-private so WifiStateReceiver can read the current wifi state and RSSI through it.
     */
    WifiManager wifiManager;

    /**
     * Set by onLaunch and onIntentClick and read only in onDismiss. If both are set, the activity
     * is started before the pending intent is sent.
     */
    protected Intent launchIntent;
    protected PendingIntent launchPendingIntent;
    private WindowManager.LayoutParams layoutParams;

    protected abstract AbstractRootLayout createLockView(final Context context,
                                                         final NotificationCallback callback);

    /**
     * Package-private so the receivers in this package can push updates into it. It is assigned in
     * onCreate before any receiver or observer is registered.
     */
    AbstractRootLayout lockView;
    private BroadcastReceiver timeReceiver;
    private PowerManager.WakeLock wakeLock;
    private OperatorStateReceiver signalReceiver;
    /**
     * Last signal condition drawn. It stays null until OperatorStateReceiver stores the first
     * value it receives.
     */
    Condition signalInfo;
    /**
     * Created with the service, unlike the other receivers, so unregisterWifiReceiver has no null
     * check and relies on its try/catch instead.
     */
    private final WifiStateReceiver WIFI_STATE_RECEIVER = new WifiStateReceiver(this);
    /**
     * A Handler made with no arguments binds to the looper of the thread that constructs the
     * service, and the alarm observer's callbacks are posted there.
     */
    private Handler handler = new Handler();

    /**
     * The launch targets fire first because vibrateAndFinish ends in stopSelf.
     */
    @Override
    public void onDismiss() {
        if (launchIntent != null) {
            launchActivity();
        }

        if (launchPendingIntent != null) {
            sendPendingIntent();
        }

        vibrateAndFinish();
    }

    /**
     * Only records the intent; nothing is sent until onDismiss. A later call replaces an earlier
     * one.
     */
    @Override
    public void onIntentClick(final PendingIntent pendingIntent) {
        launchPendingIntent = pendingIntent;
    }

    @Override
    public void onLaunch(final Intent intent) {
        launchIntent = intent;
    }

    /**
     * Wakes the screen on notification changes, but only if the wakelock preference was on when
     * the service was created.
     */
    @Override
    public void onNotificationsChanged() {
        wakeScreen();
    }

    /**
     * Power connect and disconnect broadcasts carry no battery extras. So for any action other
     * than ACTION_BATTERY_CHANGED, the sticky battery intent is read by registering a null
     * receiver, which returns the last broadcast without registering anything.
     */
    final void onBatteryChanged(final Intent intent) {
        try {
            Intent batteryScopeIntent = intent;

            if (!intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

                final IntentFilter iBatteryFilter =
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                batteryScopeIntent = registerReceiver(null, iBatteryFilter);
            }
            final int level = batteryScopeIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryScopeIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            final int status = batteryScopeIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // FULL counts as charging as well as CHARGING, so a full battery on power still shows
            // as charging.
            final boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);

            // The float cast keeps the fraction. For example, level 57 with scale 100 gives 0.57,
            // where integer division would give 0.
            final float percent = (level / (float)scale);

            lockView.updateBattery(percent, isCharging);
        } catch (NullPointerException ex) {
            // A missing action, no sticky battery intent or a null view ends up here, and that
            // update is skipped.
            ex.printStackTrace();
        }
    }


    /**
     * Any change to the next-alarm setting finishes the lock through NextAlarmObserver. Passing
     * true also reports changes under descendant URIs.
     */
    protected void registerAlarmObserver(final Handler handler) {
        alarmObserver = new NextAlarmObserver(this, handler);
        final Uri uri = Settings.System.getUriFor(Settings.System.NEXT_ALARM_FORMATTED);
        getContentResolver().registerContentObserver(uri, true, alarmObserver);
    }

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered in code, so all of these are
     * registered here rather than in a manifest.
     */
    private void registerTimeReceiver() {
        timeReceiver = new TimeBatteryReceiver(this);
        final IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // The power and battery actions share the time receiver, which routes all three to
        // onBatteryChanged.
        timeFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        timeFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        timeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(timeReceiver, timeFilter);
    }

    private void registerWifiReceiver() {
        final IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        registerReceiver(WIFI_STATE_RECEIVER, wifiFilter);
    }

    /**
     * The wake lock from wakeScreen has a 100 ms timeout and may already have lapsed, so isHeld
     * decides whether release is called. The field is cleared only after a release.
     */
    private void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks up the signal broadcasts that CallStateListener sends from LockScreenService.
     */
    private void registerSignalReceiver() {
        signalReceiver = new OperatorStateReceiver(this);
        final IntentFilter operatorFilter = new IntentFilter(SignalLevels.signalStateAction);
        registerReceiver(signalReceiver, operatorFilter);
    }

    /**
     * Writes back the auto-rotate value kept in AppPreferences. stopLock calls this on every
     * finish.
     */
    public void restoreAutoRotation() {
        final int autoRotate = AppPreferences.getAutoRotate(getApplicationContext());
        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotate);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context. setFlags
     * replaces any flags the intent already had.
     */
    public void launchActivity() {
        try {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendPendingIntent() {
        try {
            launchPendingIntent.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    void unregisterAlarmObserver() {
        if (alarmObserver != null) {
            getContentResolver().unregisterContentObserver(alarmObserver);
            alarmObserver = null;
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        // The overlay layout params are fetched before the view is built and used unchanged by
        // addView below.
        layoutParams = WindowParams.getOverlayParams();
        lockView = createLockView(getApplicationContext(), this);

        // This must follow createLockView because it sets visibility flags on lockView.
        hideSystemUi();

        vibrateEnabled = AppPreferences.isVibrationEnabled(getApplicationContext());
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        wakeScreenEnabled = AppPreferences.isWakelockEnabled(getApplicationContext());
        // The sticky ACTION_BATTERY_CHANGED is delivered as soon as this receiver registers, which
        // gives the view its first battery reading.
        registerTimeReceiver();
        registerAlarmObserver(handler);
        registerSignalReceiver();
        registerWifiReceiver();

        // The view is added last, after all the listeners that update it are in place.
        windowManager.addView(lockView, layoutParams);
        viewAdded = true;
        // Read when a call ends, to bring the lock back; stopLock clears it.
        LockScreenService.setLockScreenShowing(true);

        Log.e("AbstractViewService", "Ftime: " + System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        unregisterWifiReceiver();
        unregisterTimeReceiver();
        unregisterAlarmObserver();
        unregisterSignalReceiver();
        releaseWakeLock();

        // Runs the same teardown as a dismiss, so the view is removed, rotation is restored and
        // notifications are cleared even when the service is stopped from outside.
        vibrateAndFinish();

        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideSystemUi() {
        if (SdkVersion.hasImmersiveMode()) {
            lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The boolean extra read below lets a caller finish the lock through startService.
        // START_NOT_STICKY keeps the system from recreating the lock after it kills the process.
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            if (intent.getBooleanExtra("SupergayWayToStopService", false)) {
                vibrateAndFinish();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * The view is removed and the static showing flag is cleared before stopSelf, so
     * CallStateListener no longer treats the lock as showing.
     */
    private void stopLock() {
        removeLockView();
        viewAdded = false;
        LockScreenService.setLockScreenShowing(false);
        NotificationRepository.getInstance().clear();
        restoreAutoRotation();
        stopSelf();
    }

    private void removeLockView() {
        // removeView throws for a view that is not attached to the window manager, so it is called
        // only while the view is shown.
        if (lockView != null && lockView.isShown()) {
            windowManager.removeView(lockView);
        }
    }

    /**
     * Vibrates for 200 ms only when the view was added and vibration was enabled at creation.
     * stopLock clears viewAdded, so when onDestroy calls this again after a dismiss, there is no
     * second vibration.
     */
    public final void vibrateAndFinish() {
        if (viewAdded && vibrateEnabled) {
            vibrator.vibrate(200);
        }

        stopLock();
    }

    private void unregisterWifiReceiver() {
        try {
            unregisterReceiver(WIFI_STATE_RECEIVER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nulling the field lets a repeated call skip unregisterReceiver.
     */
    private void unregisterTimeReceiver() {
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }

    /**
     * Acts only when the screen is off. A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the
     * display on, and its 100 ms timeout lets it lapse on its own. Any exception is printed and
     * swallowed.
     */
    @SuppressLint("NewApi")
    protected void wakeScreen() {
        try {
            Log.e("WAKE LOCK", "should wake screen");
            if (wakeScreenEnabled) {
                Log.e("WAKE LOCK", "should wake screen");
                final PowerManager powerManager =
                        (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean isOn;
                // isInteractive replaces isScreenOn on newer platforms; the SDK check picks which
                // one is available.
                if (SdkVersion.hasInteractiveState()) {
                    isOn = powerManager.isInteractive();
                } else {
                    isOn = powerManager.isScreenOn();
                }

                Log.e("WAKE LOCK", "isScreenOn: " + isOn);
                if (!isOn) {
                    // One wake lock is created lazily and reused across calls; while it is still
                    // held, a new acquire is skipped.
                    if (wakeLock == null) {
                        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                    }
                    if (!wakeLock.isHeld()) {
                        wakeLock.acquire(100);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nulling the field lets a repeated call skip unregisterReceiver.
     */
    private void unregisterSignalReceiver() {
        if (signalReceiver != null) {
            signalReceiver.clearAbortBroadcast();
            unregisterReceiver(signalReceiver);
            signalReceiver = null;
        }
    }
}
