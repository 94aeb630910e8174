/*
 * Keeps the phone-state listener and screen-off receiver in place around the lock screen. onCreate
 * subscribes CallStateListener to signal strength and call state, onStartCommand registers
 * ScreenOffReceiver for screen-off broadcasts, and onDestroy undoes both. BaseLockScreenService
 * sets the static lockScreenShowing flag while its view is up, and CallStateListener reads it to
 * decide whether to take the lock down for a call. START_STICKY asks the system to restart the
 * service after its process is killed.
 */
package com.caldano.lockscreentemplate.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.caldano.lockscreentemplate.receiver.ScreenOffReceiver;

public class LockScreenService extends Service {

    /**
     * Built from the Package object's string form, the simple class name and a suffix. Sender and
     * receiver both use these constants, so only their equality matters.
     */
    public static final String EXTRA_OPERATOR_NAME =
            LockScreenService.class.getPackage()
                    + LockScreenService.class.getSimpleName()
                    + "extra_operator_name";

    public static final String EXTRA_CELL_LEVEL =
            LockScreenService.class.getPackage() +
                    LockScreenService.class.getSimpleName() + "extra_cell_level";

    /**
     * Read by CallStateListener when a call begins, to decide whether to take the lock screen down
     * and relaunch it after the call.
     */
    public static void setLockScreenShowing(final boolean show) {
        // Writes go through the lock; readers use the volatile field directly.
        synchronized (stateLock) {
            lockScreenShowing = show;
        }
    }

    static volatile boolean lockScreenShowing;
    private static final Object stateLock = new Object();
    TelephonyManager telephonyManager;
    CallStateListener callStateListener;
    final ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. This logs
     * the exception instead, so callers need not track whether registration happened.
     */
    void unregisterSafely(final BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (Exception ex) {
            Log.i(LockScreenService.class.getSimpleName(),
                    "unregisterReceiver has thrown an exception");
            Log.i(LockScreenService.class.getSimpleName(), ex.getMessage());
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.e("onConfigurationChanged", "changed");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LockScreenService.class.getSimpleName(), "onCreate()");
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Signal and call-state events both go to this listener until onDestroy.
        callStateListener = new CallStateListener(this);
        // Both event types are delivered to the same listener object.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                | PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        Log.i(LockScreenService.class.getSimpleName(), "onDestroy");
        // LISTEN_NONE detaches the listener, so no further telephony callbacks reach this service.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterSafely(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        final IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered anew on every start command, so it is unregistered first to hold one filter.
        unregisterSafely(screenOffReceiver);
        registerReceiver(screenOffReceiver, screenOffFilter);

        if (intent != null) {
            // The disable_lock extra stops the service. The receiver registered just above is
            // removed again in onDestroy.
            if (intent.getBooleanExtra("disable_lock", false)) {
                Log.e("lock service", "stop self");
                stopSelf();
            }
        }

        Log.e("start", "lock screen service 2");

        // START_STICKY asks the system to recreate the service after its process is killed,
        // possibly with a null intent, which the null check above allows for.
        return START_STICKY;
    }
}
