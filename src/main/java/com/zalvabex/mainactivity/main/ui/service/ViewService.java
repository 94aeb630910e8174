/*
 * Lock screen service whose only addition to BaseLockScreenService is supplying a LockRootLayout,
 * built with the given context and notification callback, as the lock view.
 */
package com.zalvabex.mainactivity.main.ui.service;

import android.content.Context;

import com.caldano.lockscreentemplate.callback.NotificationCallback;
import com.caldano.lockscreentemplate.service.BaseLockScreenService;
import com.caldano.lockscreentemplate.ui.view.AbstractRootLayout;
import com.zalvabex.mainactivity.main.ui.view.LockRootLayout;

public class ViewService extends BaseLockScreenService {

    @Override
    protected AbstractRootLayout createLockView(Context context, NotificationCallback callback) {
        return new LockRootLayout(context, callback);
    }

}
