/*
 * Lock-screen root view that fills the base layout's hooks with this app's views: status content,
 * PIN page, pager, wallpaper and blur images, and status-bar icon resolvers. setupViews inflates
 * the layout, builds the content and PIN views, registers the content view on the EventBus and
 * counts the launch; onDetachedFromWindow unregisters it. Unlock requests go to the PIN page when
 * security is set and straight to dismissal otherwise. Loading notifications first queues tutorial
 * and prompt entries into the shared NotificationRepository, then either runs a load task or posts
 * a service-status event, depending on SDK support.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;

import com.caldano.lockscreentemplate.event.ServiceStatusEvent;
import com.caldano.lockscreentemplate.callback.NotificationCallback;
import com.caldano.lockscreentemplate.service.NotificationService;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.LoadNotificationsTask;
import com.caldano.lockscreentemplate.settings.NotificationRepository;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.caldano.lockscreentemplate.ui.pager.LockScreenViewPager;
import com.caldano.lockscreentemplate.ui.view.AbstractRootLayout;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.notifications.NotificationPagerAdapter;
import com.zalvabex.mainactivity.main.util.PreferenceKeys;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class LockRootLayout extends AbstractRootLayout {

    /**
     * Bound to the thread that builds the layout; RootPageChangeListener posts its blur and tint
     * updates through it.
     */
    final Handler uiHandler = new Handler();

    PinLeftView unlockPolicy;
    TextViewWithFont batteryText;

    private LockScreenContentView statusController;

     /**
      * Refreshed from isDark in setupViews and on every page scroll; RootPageChangeListener uses
      * it to choose between blur and tint.
      */
     boolean dark;

    /**
     * Launch count stored under "notification_rate"; showPromptNotifications uses it to space out
     * the rate prompt.
     */
    public int unlockCount = 0;

    public LockRootLayout(Context context, NotificationCallback callback) {
        super(context, callback);
    }

    private void countUnlock() {
        // Reads the stored count (0 if absent), adds one and writes it back, so each setupViews
        // call counts once; a stored 17 becomes 18.
        unlockCount = AppPreferences.getInt(getContext(), "notification_rate" ,0);
        unlockCount++;
        AppPreferences.putInt(getContext(), "notification_rate", unlockCount);
        Log.e("unlock counter", Integer.toString(unlockCount));
    }

    /**
     * On JELLY_BEAN_MR2 and later, queues tutorial or prompt notifications.
     */
    public void showPromptNotifications() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (NotificationService.isListenerEnabled(getContext())) {
                if (!AppPreferences.getBoolean(getContext(), PreferenceKeys.TUTORIAL_NOTIFICATION_DELETE, false))
                    showDeleteTutorial();
                // The rate prompt shows on counts 18, 36, 54, 72, 90 and 108, and only while
                // "app_rated" is unset; from 110 on it never shows.
                if (unlockCount % 18 == 0 && unlockCount < 110)
                    if(!AppPreferences.getBoolean(getContext(), "app_rated", false))
                        showRatePrompt();
                if (!AppPreferences.getBoolean(getContext(), PreferenceKeys.TUTORIAL_NOTIFICATION_OPEN, false))
                    showOpenTutorial();
            } else if (AppPreferences.getCounter(getContext(), PreferenceKeys.NOTIFICATION_REMIND_COUNTER) < 5) {
                // Listener access is off here, so the entry asks the user to enable it while the
                // remind counter is below 5.
                showNotificationEnablePrompt();
            }
        }
    }

    public void showOpenTutorial(){
        String intentAction = getContext().getResources().getString(R.string.tutorial_notification_open_intent);
        Intent openIntent = new Intent(intentAction);
        // Request code 0 and no flags; the broadcast action comes from a string resource.
        PendingIntent openIntentPending = PendingIntent.getBroadcast(getContext(),0, openIntent, 0);
        NotificationRepository.getInstance().addNotification("Open notification", "Double tap on notification to open", R.drawable.icon_open_notification, "open_tutorial", openIntentPending);
    }

    public void showRatePrompt() {
        Intent openIntent = new Intent(getContext().getResources().getString(R.string.notification_rate));
        PendingIntent openIntentPending = PendingIntent.getBroadcast(getContext(),0, openIntent, 0);
        // Uses the same "open_tutorial" tag as showOpenTutorial.
        NotificationRepository.getInstance().addNotification("Do you like Iphone Lock Screen?", "Leave us review", R.drawable.icon_rate_notification, "open_tutorial", openIntentPending);
    }

    public void showDeleteTutorial() {
        // Has no pending intent, so tapping this entry starts nothing.
        NotificationRepository.getInstance().addNotification("Delete notification", "Swipe left to delete notification", R.drawable.icon_delete_notification,"delete_tutorial", null);
    }

    public void showNotificationEnablePrompt() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Tapping opens the system screen for notification-listener settings.
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
        NotificationRepository.getInstance().addNotification("Turn on notifications", "Double tap to configure notifications", R.drawable.icon_notification_enable, "notification_remind", settingsPendingIntent);
    }

    @Override
    public void onIntentClick(PendingIntent pi) {
        super.onIntentClick(pi);
        // After the base class handles the tapped intent, unlocking goes through requestUnlock, so
        // the PIN page appears when security is set.
        requestUnlock();
    }


    @Override
    protected void setupViews(Context c) {
        inflate(c, R.layout.layout_root, this);
        statusController = new LockScreenContentView(getContext(), this);
        unlockPolicy = new PinLeftView(getContext(), this);

        // isDark in this class always returns false, so dark starts as false.
        dark = isDark();
        batteryText = (TextViewWithFont) findViewById(R.id.l_root_battery_text_view);

        // Paired with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(statusController);
        countUnlock();
    }

    @Override
    public void onLaunch(Intent activityIntent) {
        presenter.onLaunch(activityIntent);
        // With security set, the pager moves to its left page instead of dismissing; the presenter
        // has already received the activity intent.
        if (unlockPolicy.hasSecurity()) {
            lockPager.scrollToLeftPage();
        } else {
            onDismiss();
        }
    }

    @Override
    public void onNotificationsChanged() {
        presenter.onNotificationsChanged();
    }

    @Override
    public void onShow() {
        statusController.onShow();
    }

    @Override
    public void onHide() {
        statusController.onHide();
    }

    @Override
    public void requestUnlock() {
        if (unlockPolicy.hasSecurity()) {
            Log.e("RootLayout", "request unlock password enabled");
            lockPager.scrollToLeftPage();
        } else {
            Log.e("RootLayout", "request unlock password disabled");
            // Without security the presenter dismisses the lock screen directly.
            presenter.onDismiss();
        }
    }

    @Override
    public boolean isLocked() {
        return statusController.isLocked();
    }

    @Override
    public boolean isUnlocked() {
        return statusController.isUnlocked();
    }

    @Override
    public boolean isDark() {
        return false;
    }



    @Override
    public void loadNotifications() {
        showPromptNotifications();
        // Without SDK support a background task loads the notifications; otherwise a
        // ServiceStatusEvent is posted to the EventBus for its subscribers.
        if (!SdkVersion.isSupported()) {
            LoadNotificationsTask task = new LoadNotificationsTask(getContext());
            task.execute();
        } else {
            EventBus.getDefault().post(new ServiceStatusEvent());
        }
    }



    @Override
    protected void initBackground() {
        backgroundImage = (ImageView) findViewById(R.id.l_root_wallpaper_image_view);
    }

    @Override
    protected void loadWallpapers() {
        // backgroundImage and blurView must already be set by initBackground and initBlurView;
        // the base class sets the order.
        Picasso.with(getContext())
                .load(AppPreferences.getWallpaperImage(getContext()))
                .into(backgroundImage);

        Picasso.with(getContext())
                .load(AppPreferences.getBlurredWallpaperImage(getContext()))
                .into(blurView);
    }

    @Override
    protected void initBatteryImage() {
        batteryImage = (ImageView) findViewById(R.id.l_root_battery_image_view);
    }

    @Override
    protected void initSignalImage() {
        signalImage = (ImageView) findViewById(R.id.l_root_signal_image_view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(statusController);
    }



    @Override
    protected void initWifiImage() {
        wifiImage = (ImageView) findViewById(R.id.l_root_wifi_signal_image_view);
    }



    @Override
    protected void initBatteryResolver() {
        // The battery callback writes into batteryText, which setupViews assigns, so that field
        // must be set before mapValue runs.
        batteryResolver = new BatteryPercentCallback(this);
    }

    @Override
    protected void initSignalResolver() {
        signalResolver = new SignalIconCallback(this);
    }



    @Override
    protected void initWifiResolver() {
        wifiResolver = new IntegerLookupAdapter(this);
    }

    @Override
    protected void initBlurView() {
        blurView = (ImageView) findViewById(R.id.l_root_blurred_wallpaper_image_view);
    }

    @Override
    protected void initDimView() {
        dimView = findViewById(R.id.l_root_tint_view);
    }

    @Override
    protected void initExtras() {
        // Queues prompts and loads notifications, then refreshes the time and date display.
        loadNotifications();
        updateTime();
    }

    /**
     * TimeDateView.onShow refreshes both the time and the date text.
     */
    @Override
    public void updateTime() {
        statusController.onShow();
    }

    @Override
    public void updateDate() {
        statusController.onShow();
    }

    @Override
    public void startPendingIntent(PendingIntent pendingIntent) {
        onIntentClick(pendingIntent);
    }

    @Override
    public void startIntent(Intent intent) {
        onLaunch(intent);
    }

    @Override
    public void unlock() {
        onDismiss();
    }

    /**
     * The pager swipes only while the sliding panel is collapsed.
     */
    @Override
    public void setCollapsed(boolean collapsed) {
        setSwipeEnabled(collapsed);
    }

    @Override
    public void setInputLocked(boolean locked) {
        setDisallowIntercept(locked);
    }

    /**
     * The service wakes the screen for a new or changed notification when that setting is on.
     */
    @Override
    public void updateNotifications() {
        onNotificationsChanged();
    }

    @Override
    public void setNotificationsVisible(boolean visible) {
        // Blur follows notification visibility through the base updateBlur.
        updateBlur(visible);
    }

    @Override
    public void refreshWallpaper() {
        onShowBlur();
    }

    @Override
    public void onWallpaperRemoved() {
        onHideBlur();
    }

    /**
     * Brings the time and date view up to date once a notification has gone.
     */
    @Override
    public void onNotificationRemoved() {
        onShow();
    }

    @Override
    protected boolean hasNotifications() {
        // Reads the shared repository, so the tutorial and prompt entries queued above count as
        // notifications too.
        return !NotificationRepository.getInstance().isEmpty();
    }

    @Override
    protected void setupPager() {
        lockPager = (LockScreenViewPager) findViewById(R.id.l_root_view_pager);
        // The adapter takes the content and PIN views built in setupViews, so setupViews must run
        // before this.
        lockPager.setAdapter(new NotificationPagerAdapter(statusController, unlockPolicy));
        // This listener requests unlock near page 0 and drives the blur and tint while scrolling.
        lockPager.addOnPageChangeListener(new RootPageChangeListener(this));
        // The base setup runs only after lockPager and its adapter are assigned.
        super.setupPager();
    }
}
