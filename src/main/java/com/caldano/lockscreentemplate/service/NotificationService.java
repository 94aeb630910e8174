/*
 * Mirrors clearable notifications from user-picked apps into NotificationRepository and cancels
 * notifications on request. It registers on the EventBus when bound or rebound and unregisters on
 * destroy. A CancelNotificationEvent cancels by key, or by package, tag and id. A
 * ServiceStatusEvent replays every active notification, oldest first, through
 * onNotificationPosted. Posted notifications become IconNotification entries holding title, text,
 * large icon, content intent and app label, and a removal removes that package's entries.
 * isListenerEnabled checks the secure setting that lists enabled listeners.
 */
package com.caldano.lockscreentemplate.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.caldano.lockscreentemplate.AppResources;
import com.caldano.lockscreentemplate.domain.notification.IconNotification;
import com.caldano.lockscreentemplate.event.CancelNotificationEvent;
import com.caldano.lockscreentemplate.event.ServiceStatusEvent;
import com.caldano.lockscreentemplate.settings.CallSmsHelper;
import com.caldano.lockscreentemplate.settings.NotificationRepository;
import com.caldano.lockscreentemplate.settings.SdkVersion;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {

    /**
     * Uses a substring match for the flattened component name anywhere in the stored list; a null
     * setting counts as disabled.
     */
    public static boolean isListenerEnabled(final Context context) {
        boolean isEnabled = false;

        ComponentName componentName = new ComponentName(context, NotificationService.class);

        String enabledNotificationListeners =
                Settings.Secure.getString(context.getContentResolver(),
                        "enabled_notification_listeners");

        // Check to see if the service is enabled.
        // For example the value might be something like
        // com.example.mypackage/com.example.mypackage.MyNotificationListenerService
        if (enabledNotificationListeners != null) {
            isEnabled = enabledNotificationListeners.contains(componentName.flattenToString());
        }

        return isEnabled;
    }

    private String getAppLabel(final String packageName) {
        String label;
        final PackageManager packageManager = getPackageManager();

        try {
            // For example, an uninstalled package com.example.mail falls back to the label mail.
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            label = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (NullPointerException | PackageManager.NameNotFoundException ex) {
            // fall back to the last segment of the package name
            label = packageName.split("\\.")[packageName.split("\\.").length - 1];
        }

        return label;
    }

    /**
     * A missing key, null extras or a null value all give an empty string instead of an exception.
     */
    public String getBundleText(final String key, final Bundle bundle) {
        String text = "";
        try {
            text = bundle.getCharSequence(key).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return text;
    }

    /**
     * Older platforms keep the large icon in the extras as a Bitmap, newer ones as an Icon; null
     * when there is none or it does not draw as a bitmap.
     */
    private Bitmap getLargeIcon(final Parcelable largeIcon) {
        if (largeIcon instanceof Icon) {
            final Drawable drawable = ((Icon) largeIcon).loadDrawable(this);
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }
        return (Bitmap) largeIcon;
    }

    private boolean isOwnPackage(final String packageName) {
        return getPackageName().equals(packageName);
    }

    /**
     * EventBus throws when the same subscriber registers twice. Both onBind and onRebind come
     * here, so isRegistered is checked first.
     */
    private void registerBus() {
        EventBus instance = EventBus.getDefault();
        if (!instance.isRegistered(this)) {
            instance.register(this);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // The superclass binder is returned unchanged so the platform's listener connection still
        // works; only the bus registration is added.
        IBinder iBinder = super.onBind(intent);
        registerBus();
        return iBinder;
    }

    @Override
    public void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(final CancelNotificationEvent event) {
        try {
            // Notification keys exist only on newer platforms; older ones cancel by package, tag
            // and id.
            if (SdkVersion.hasNotificationKeys()) {
                cancelNotification(event.key);
            } else {
                cancelNotification(event.packageName, event.tag, event.id);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEventMainThread(final ServiceStatusEvent event) {
        final StatusBarNotification[] statusBarNotifications = getActiveNotifications();
        if (statusBarNotifications != null && statusBarNotifications.length > 0) {
            final ArrayList<StatusBarNotification> sortedNotifications = new ArrayList<StatusBarNotification>(Arrays.asList(statusBarNotifications));
            // The sort is ascending by post time, so the repository receives the oldest
            // notification first.
            Collections.sort(sortedNotifications, new NotificationTimeComparator(this));
            for (final StatusBarNotification statusBarNotification : sortedNotifications) {
                onNotificationPosted(statusBarNotification);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        // Only clearable notifications from the picked apps, other than this app, are stored.
        if (!isOwnPackage(sbn.getPackageName())) {
            if (CallSmsHelper.isPickedApp(sbn.getPackageName(), getApplicationContext())) {
                // check it's a clearable notification
                if (sbn.isClearable()) {

                    final String appLabel = getAppLabel(sbn.getPackageName());
                    // The key is an empty string where notification keys are unavailable.
                    // Cancelling then falls back to package, tag and id.
                    final String key = SdkVersion.hasNotificationKeys() ? sbn.getKey() : "";

                    final Bundle bundle = sbn.getNotification().extras;
                    final String title = getBundleText(Notification.EXTRA_TITLE, bundle);
                    final String text = getBundleText(Notification.EXTRA_TEXT, bundle);
                    // The large icon may be stored as a Bitmap or as an Icon; getLargeIcon handles
                    // both and may return null.
                    final Bitmap bmp = getLargeIcon(bundle.getParcelable(Notification.EXTRA_LARGE_ICON));

                    final IconNotification iconNotification = new IconNotification(sbn.getPostTime(), AppResources.NOTIFICATION_ICON, title, text, sbn.getPackageName(), bmp,
                            sbn.getNotification().contentIntent, CallSmsHelper.isSmsApp(getApplicationContext(), sbn.getPackageName()), sbn.getId(), sbn.getTag(),
                            key, appLabel);
                    NotificationRepository.getInstance().add(iconNotification);
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification sbn) {
        // Removal is matched by package name only, not by id, tag or key.
        NotificationRepository.getInstance().removeByPackage(sbn.getPackageName());
    }

    private void unregisterBus() {
        EventBus instance = EventBus.getDefault();
        if (instance.isRegistered(this)) {
            instance.unregister(this);
        }
    }

    @Override
    public void onRebind(final Intent intent) {
        // Unbinding does not unregister from the bus, so the check in registerBus makes this a
        // no-op when the subscriber is still registered.
        super.onRebind(intent);
        registerBus();
    }
}
