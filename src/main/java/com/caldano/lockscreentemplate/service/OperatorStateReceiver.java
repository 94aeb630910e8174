/*
 * Receives the signal broadcasts from CallStateListener, caches the last level and operator in the
 * service's signalInfo, and redraws the lock view's signal indicator.
 */
package com.caldano.lockscreentemplate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldano.lockscreentemplate.domain.condition.Condition;

class OperatorStateReceiver extends BroadcastReceiver {
    final BaseLockScreenService service;

    OperatorStateReceiver(final BaseLockScreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing level extra defaults to 2, and a missing operator name gives null.
        final Condition currentSignalInfo = new Condition(intent.getIntExtra(LockScreenService.EXTRA_CELL_LEVEL, 2),
                intent.getStringExtra(LockScreenService.EXTRA_OPERATOR_NAME));

        // The signal icon is redrawn only when the level or operator differ from the last value.
        if (!currentSignalInfo.equals(service.signalInfo)) {
            service.signalInfo = currentSignalInfo;
            service.lockView.updateSignal(currentSignalInfo);
        }
    }
}
