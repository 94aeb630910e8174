/*
 * Listens to phone call state and signal strength for LockScreenService. When a call rings or goes
 * off-hook, it takes the lock screen down if it was showing and unregisters the service's
 * screen-off receiver. When the call returns to idle, it relaunches the lock if it had been taken
 * down and registers that receiver again. Signal changes become an operator name and level
 * broadcast under the signal action, where OperatorStateReceiver picks them up. inCall makes the
 * ringing-then-off-hook sequence of one call act only once.
 */
package com.caldano.lockscreentemplate.service;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.caldano.lockscreentemplate.domain.condition.Condition;
import com.caldano.lockscreentemplate.settings.ServiceLauncher;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.caldano.lockscreentemplate.settings.SignalLevels;

final class CallStateListener extends PhoneStateListener {

    /**
     * True from the first ringing or off-hook event until the next idle event.
     */
    private boolean inCall = false;
    /**
     * Whether the lock was showing when the call began; taking it down for the call clears the
     * service's own flag.
     */
    private boolean lockWasShowing = false;
    final LockScreenService service;

    CallStateListener(final LockScreenService service) {
        this.service = service;
    }

    @SuppressLint("InlinedApi")
    private Condition buildSignalInfo(final SignalStrength signalStrength) {
        final ContentResolver cr = service.getContentResolver();
        final String airPlaneMode;
        if (SdkVersion.hasGlobalSettings()) {
            airPlaneMode = Settings.Global.AIRPLANE_MODE_ON;
        } else {
            airPlaneMode = Settings.System.AIRPLANE_MODE_ON;
        }

        final boolean isAirplaneModeOn = Settings.System.getInt(cr, airPlaneMode, 0) != 0;
        // A real level and operator are reported only with airplane mode off, a phone radio
        // present and the SIM ready.
        if (!isAirplaneModeOn && service.telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && service.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            return new Condition(SignalLevels.getLevel(signalStrength), service.telephonyManager.getNetworkOperatorName());
        } else {
            // airplane mode, no phone radio or SIM not ready
            return new Condition(0, "Unknown");
        }
    }

    /**
     * Takes the lock down for a call only if it is showing: stopDefaultService starts the lock
     * service, so a stopped one would show the lock.
     */
    private void stopShowingLock() {
        lockWasShowing = LockScreenService.lockScreenShowing;
        if (lockWasShowing) {
            ServiceLauncher.getInstance().stopDefaultService(service.getApplicationContext());
        }
    }

    @Override
    public synchronized void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i(LockScreenService.class.getSimpleName(), "Phone:: CALL_STATE_IDLE");
                if (inCall) {
                    inCall = false;

                    // Relaunches only if stopShowingLock found the lock showing, so a call that
                    // came while the lock was off does not start it.
                    if (lockWasShowing) {
                        ServiceLauncher.getInstance().startDefaultService(service.getApplicationContext());
                    }

                    // The screen-off receiver goes back after the call. A failure is logged rather
                    // than thrown out of the telephony callback.
                    try {
                        service.registerReceiver(service.screenOffReceiver,
                                new IntentFilter(Intent.ACTION_SCREEN_OFF));
                    } catch (Exception ex) {
                        Log.i(LockScreenService.class.getSimpleName(),
                                "registerReceiver has thrown an exception at [call state changed => CALL_STATE_IDLE]");
                        Log.i(LockScreenService.class.getSimpleName(), ex.getMessage());
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i(LockScreenService.class.getSimpleName(), "Phone:: CALL_STATE_RINGING");
                // An answered incoming call rings and then goes off-hook. The guard makes only the
                // first of these take the lock down.
                if (!inCall) {
                    inCall = true;
                    stopShowingLock();
                    service.unregisterSafely(service.screenOffReceiver);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i(LockScreenService.class.getSimpleName(), "Phone:: CALL_STATE_OFFHOOK");
                // An outgoing call reaches off-hook without ringing, so this branch does the same
                // work as ringing.
                if (!inCall) {
                    inCall = true;
                    stopShowingLock();
                    service.unregisterSafely(service.screenOffReceiver);
                }
                break;
        }
    }

    @Override
    public synchronized void onSignalStrengthsChanged(final SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        // Every signal change is broadcast, even an unchanged one. OperatorStateReceiver skips
        // redraws when the value matches the last one.
        final Condition currentCondition = buildSignalInfo(signalStrength);

        final Intent intent = new Intent(SignalLevels.signalStateAction);
        intent.putExtra(LockScreenService.EXTRA_OPERATOR_NAME, currentCondition.operator);
        intent.putExtra(LockScreenService.EXTRA_CELL_LEVEL, currentCondition.level);

        service.getApplicationContext().sendBroadcast(intent);
    }
}
