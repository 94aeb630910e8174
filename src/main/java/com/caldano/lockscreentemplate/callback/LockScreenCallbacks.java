package com.caldano.lockscreentemplate.callback;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * What the root lock view offers the pages it holds: blur, swipe and touch control, the unlock,
 * and the intents to run once unlocked.
 */
public interface LockScreenCallbacks {

    void setDisallowIntercept(boolean disallow);

    void updateBlur(boolean blurState);

    void onHideBlur();

    void onShowBlur();

    void setSwipeEnabled(boolean enabled);

    void onDismiss();

    void onLaunch(Intent intent);

    void onIntentClick(PendingIntent intent);

    void onNotificationsChanged();

    void onShow();

    void onHide();

    void requestUnlock();

    boolean isLocked();

    boolean isUnlocked();

    boolean isDark();

    void loadNotifications();

    void startPendingIntent(PendingIntent pendingIntent);

    void startIntent(Intent intent);

    void setCollapsed(boolean collapsed);

    void updateNotifications();

    void setNotificationsVisible(boolean visible);

    void refreshWallpaper();

    void onWallpaperRemoved();

    void onNotificationRemoved();

    void setInputLocked(boolean locked);

    void unlock();
}
