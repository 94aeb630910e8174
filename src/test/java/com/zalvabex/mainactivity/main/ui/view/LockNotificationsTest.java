/*
 * Gives StatusBarNotification objects to the notification listener service through its shadow's
 * active list and its posted and removed callbacks, then shows the lock screen service and reads
 * both the notification list it draws and the shared NotificationRepository. listen must run
 * before showLock, and tearDown destroys both services and clears the repository singleton so
 * items do not carry into the next test. Rows are found by their text and touched with synthetic
 * events at window coordinates, giving swipe-left-to-delete and double-tap-to-open. The lock
 * screen's own prompt items live in the same repository, so titles() lists them alongside app
 * notifications.
 */
package com.zalvabex.mainactivity.main.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.format.DateUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldano.lockscreentemplate.domain.notification.NotificationItem;
import com.caldano.lockscreentemplate.service.NotificationService;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.NotificationRepository;
import com.caldano.lockscreentemplate.ui.view.AbstractRootLayout;
import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.service.ViewService;
import com.zalvabex.mainactivity.main.util.PreferenceKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/**
 * Notifications of the apps ticked in the picker, fed to the listener service as the system
 * does, on the lock screen that ViewService shows; and the lock screen's own prompts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LockNotificationsTest {

    private final Application app = Host.app();
    /**
     * Every test must call listen and showLock, since tearDown destroys both controllers.
     */
    private ServiceController<NotificationService> listener;
    private ServiceController<ViewService> lock;

    @After
    public void tearDown() {
        lock.destroy();
        listener.destroy();
        // The repository is a singleton and outlives each test's services.
        NotificationRepository.getInstance().clear();
    }

    private NotificationService listen(boolean granted, String... tickedApps) {
        // Ticking an app in the picker is stored as a true boolean under its package name.
        for (String pkg : tickedApps) AppPreferences.putBoolean(app, pkg, true);
        // When granted, the service's flattened component is listed as an enabled notification
        // listener; otherwise it is not listed.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(app, NotificationService.class).flattenToString() : "");
        // The service is created and then bound.
        listener = Robolectric.buildService(NotificationService.class).create().bind();
        return listener.get();
    }

    private View showLock() {
        // A previous lock service is destroyed first, and the newest overlay, the last view added,
        // is taken as the root.
        if (lock != null) lock.destroy();
        lock = Robolectric.buildService(ViewService.class).create();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return idle(views.get(views.size() - 1));
    }

    private static View idle(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return root;
    }

    private StatusBarNotification sbn(String pkg, int id, String title, long age, Bitmap picture) {
        // The content intent's action is "open." plus the title, so a test can tell which
        // notification was opened; the notification id serves as its request code.
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(title + " text").setLargeIcon(picture)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent("open." + title), 0)).build();
        // Posted age milliseconds ago, from this process's uid and user.
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n, Process.myUserHandle(), null,
                System.currentTimeMillis() - age);
    }

    private static View row(View root, String title) {
        ViewGroup list = root.findViewById(R.id.v_center_notification_recycler);
        // Scans the list's children until one's text contains the title.
        int i = 0;
        while (!Host.text(list.getChildAt(i)).contains(title)) i++;
        return list.getChildAt(i);
    }

    /** A finger on the row with this title, moving to each x in turn, 50 ms a step. */
    private static void touch(View root, String title, int[] actions, int... xs) {
        // Events land 20 px below the row's top, at x offsets from its left edge.
        int[] at = new int[2];
        row(root, title).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], at[0] + xs[i], at[1] + 20, 0));
        }
        idle(root);
    }

    private static void swipeLeft(View root, String title) {
        // x goes 330, 300, 120, 20: a 310 px leftward drag over 150 ms.
        touch(root, title, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP}, 330, 300, 120, 20);
    }

    private static void doubleTap(View root, String title) {
        // Two down and up pairs at the same point, 50 ms apart.
        touch(root, title, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP}, 50, 50, 50, 50);
    }

    private static String titles() {
        String out = "";
        for (NotificationItem item : NotificationRepository.getInstance().getItems()) out += item.getTitle() + "\n";
        return out;
    }

    @Test
    public void notificationsOfTickedAppsShowAndOpenAfterUnlock() {
        // The hide-sensitive key is written straight into the preferences file named after
        // AppPreferences.
        app.getSharedPreferences(AppPreferences.class.getName(), Context.MODE_PRIVATE).edit().putBoolean(
                AppPreferences.class.getName() + ".preferences_key.hide_sensitive_notifications", true).commit();
        // Only a.mail and a.chat are ticked, so a.other's notification must not appear.
        NotificationService service = listen(true, "a.mail", "a.chat");
        shadowOf(service).addActiveNotification(sbn("a.chat", 1, "Newer", 0, null));
        shadowOf(service).addActiveNotification(sbn("a.other", 2, "Unticked", 0, null));
        shadowOf(service).addActiveNotification(sbn("a.mail", 3, "Older", 3 * DateUtils.HOUR_IN_MILLIS,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // With the wake lock option on and the screen not interactive, showing the lock takes no
        // wake lock, but the posted notification later takes one.
        AppPreferences.setWakelockEnabled(app, true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        View root = showLock();
        // The two prompts come first, then app notifications oldest first: Older was posted three
        // hours before Newer.
        assertEquals("Delete notification\nOpen notification\nOlder\nNewer\n", titles());
        // The older row shows its age and hides its text, and having a large icon it shows the
        // circle picture.
        assertEquals("3 hours ago\nOlder\nContents hidden\n", Host.text(row(root, "Older")));
        assertEquals("now\nDelete notification\nSwipe left to delete notification\n", Host.text(row(root, "Delete")));
        assertEquals(View.VISIBLE, row(root, "Older").findViewById(R.id.notification_icon_image_view_circle).getVisibility());
        assertNull(ShadowPowerManager.getLatestWakeLock());

        // Removing id 3 and posting id 4 updates the repository at once, before any idling.
        service.onNotificationRemoved(sbn("a.mail", 3, "Older", 0, null));
        service.onNotificationPosted(sbn("a.mail", 4, "Latest", 0, null));
        assertEquals("Delete notification\nOpen notification\nNewer\nLatest\n", titles());
        // The root is idled before the row is read; Latest has no picture, so its circle is
        // hidden.
        assertEquals(View.GONE, row(idle(root), "Latest").findViewById(R.id.notification_icon_image_view_circle).getVisibility());
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        // A double tap opens the notification: the lock screen is no longer shown and the content
        // intent starts.
        doubleTap(root, "Latest");
        assertFalse(root.isShown());
        assertEquals("open.Latest", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void swipeLeftDismissesCountsAndCancels() {
        // With the remind counter at 4 and access not granted, the "Turn on notifications" prompt
        // is shown.
        AppPreferences.putInt(app, PreferenceKeys.NOTIFICATION_REMIND_COUNTER, 4);
        NotificationService service = listen(false, "a.mail");
        shadowOf(service).addActiveNotification(sbn("a.mail", 1, "First", 1000, null));
        shadowOf(service).addActiveNotification(sbn("a.mail", 2, "Second", 0, null));
        View root = showLock();
        View blur = ((AbstractRootLayout) root).blurView;
        // The blur is fully opaque while there are items.
        assertEquals(1f, blur.getAlpha(), 0);

        // Swiping the prompt away raises the counter from 4 to 5, and after the lock screen is
        // shown again the prompt is gone.
        swipeLeft(root, "Turn on notifications");
        assertEquals(5, AppPreferences.getCounter(app, PreferenceKeys.NOTIFICATION_REMIND_COUNTER));
        swipeLeft(root, "First");
        assertEquals("Second\n", titles());
        // The dismissed item also leaves the service's active notifications, leaving one.
        assertEquals(1, service.getActiveNotifications().length);
        service.onNotificationRemoved(sbn("a.mail", 2, "Second", 0, null));
        // Once the last app notification is removed, the blur fades to transparent.
        assertEquals(0f, idle(blur).getAlpha(), 0);
        showLock();
        assertFalse(titles().contains("Turn on notifications"));
    }

    @Test
    public void rowsOfOneAppKeepTheirOwnNotificationAsTheListScrolls() {
        NotificationService service = listen(false, "a.mail");
        // Twenty notifications, of which only the first eight have a picture.
        for (int i = 0; i < 20; i++) {
            shadowOf(service).addActiveNotification(sbn("a.mail", i, "Mail " + i, 0, i < 8 ? Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888) : null));
        }
        RecyclerView list = showLock().findViewById(R.id.v_center_notification_recycler);
        // A 2000 px scroll brings the later rows into view on views reused from earlier ones.
        list.scrollBy(0, 2000);
        idle(list);
        // The rows now shown have no picture, though some come recycled from rows that had one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each shown row must display the title of the item at its own adapter position.
            assertEquals(NotificationRepository.getInstance().getItems().get(list.getChildAdapterPosition(row)).getTitle(),
                    ((TextView) row.findViewById(R.id.notification_title_text_view)).getText().toString());
            assertEquals(View.GONE, row.findViewById(R.id.notification_icon_image_view_circle).getVisibility());
        }
    }

    @Test
    public void promptsFollowTheirRulesAndRecordTheirActions() {
        listen(true);
        // At a notification_rate counter of 17 the rating prompt is shown between the two other
        // prompts.
        AppPreferences.putInt(app, "notification_rate", 17);
        View root = showLock();
        assertEquals("Delete notification\nDo you like Iphone Lock Screen?\nOpen notification\n", titles());
        swipeLeft(root, "Delete notification");
        // A double tap on the rating prompt records app_rated and opens the market details page
        // for the app's package.
        doubleTap(root, "Do you like");
        assertTrue(AppPreferences.getBoolean(app, "app_rated", false));
        assertEquals("market://details?id=com.lock.screen.ip", shadowOf(app).getNextStartedActivity().getDataString());

        // At 35, after the delete prompt was swiped and the app rated, only the open prompt is
        // left.
        AppPreferences.putInt(app, "notification_rate", 35);
        root = showLock();
        assertEquals("Open notification\n", titles());
        doubleTap(root, "Open notification");
        // Opening that prompt records TUTORIAL_NOTIFICATION_OPEN, and the next lock screen shows
        // no prompts.
        assertTrue(AppPreferences.getBoolean(app, PreferenceKeys.TUTORIAL_NOTIFICATION_OPEN, false));
        showLock();
        assertEquals("", titles());
    }
}
