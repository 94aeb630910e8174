package com.caldano.lockscreentemplate.settings;

import android.content.Context;
import android.content.Intent;

import com.caldano.lockscreentemplate.service.LockScreenService;

/**
 * Starts and stops the two services: LockScreenService, which waits for the screen to go off, and
 * the lock view service the app registers with initialize.
 */
public class ServiceLauncher {

    private static final ServiceLauncher instance = new ServiceLauncher();
    private static Class<?> defaultService;

    /**
     * Called once from the application; the class is the service that shows the lock view.
     */
    public static void initialize(Class<?> serviceClass) {
        defaultService = serviceClass;
    }

    public static ServiceLauncher getInstance() {
        return instance;
    }

    public void startDefaultService(Context context) {
        context.startService(new Intent(context, defaultService));
    }

    /**
     * The lock view service reads this extra in onStartCommand and takes the lock down.
     */
    public void stopDefaultService(Context context) {
        context.startService(new Intent(context, defaultService)
                .putExtra("SupergayWayToStopService", true));
    }

    public void startLockScreen(Context context) {
        context.startService(new Intent(context, LockScreenService.class));
    }

    /**
     * LockScreenService reads this extra in onStartCommand and stops itself, so the screen going
     * off no longer shows the lock.
     */
    public void stopLockScreen(Context context) {
        context.startService(new Intent(context, LockScreenService.class)
                .putExtra("disable_lock", true));
    }
}
