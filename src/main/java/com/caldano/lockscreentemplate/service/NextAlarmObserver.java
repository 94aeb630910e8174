/*
 * Finishes the lock screen whenever the observed next-alarm setting changes, by calling
 * vibrateAndFinish on the service that registered it.
 */
package com.caldano.lockscreentemplate.service;

import android.database.ContentObserver;
import android.os.Handler;

class NextAlarmObserver extends ContentObserver {

    final BaseLockScreenService service;

    public NextAlarmObserver(final BaseLockScreenService service, final Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Changes reported as caused by this observer itself are not delivered.
        return false;
    }

    @Override
    public void onChange(final boolean selfChange) {
        service.vibrateAndFinish();
        super.onChange(selfChange);
    }
}
