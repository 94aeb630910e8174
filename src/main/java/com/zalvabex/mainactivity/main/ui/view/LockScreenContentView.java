/*
 * Center page of the lock screen. It inflates view_center and shows the time and date, a
 * swipe-to-dismiss notification list, a shimmering unlock hint and a sliding panel over the
 * blurred wallpaper. User actions go outward through LockScreenCallbacks: pending intents from
 * notifications, the panel's collapse state, the input lock during touches and notification
 * visibility. Notification data lives in the shared NotificationRepository singleton. Swipe
 * dismissals remove items from it, and the onEventMainThread handlers keep the adapter in step
 * when items are added, removed or updated.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.caldano.lockscreentemplate.callback.LockScreenCallbacks;
import com.caldano.lockscreentemplate.callback.ScreenCallback;
import com.caldano.lockscreentemplate.event.CancelNotificationEvent;
import com.caldano.lockscreentemplate.event.ItemAddedEvent;
import com.caldano.lockscreentemplate.event.ItemRemovedEvent;
import com.caldano.lockscreentemplate.event.ItemUpdatedEvent;
import com.caldano.lockscreentemplate.domain.notification.IconNotification;
import com.caldano.lockscreentemplate.domain.notification.NotificationItem;
import com.caldano.lockscreentemplate.ui.view.NotificationRecyclerView;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.NotificationRepository;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.notifications.IntentClickListener;
import com.zalvabex.mainactivity.main.ui.notifications.NotificationListAdapter;
import com.zalvabex.mainactivity.main.ui.slidingpanel.PanelIntentCallbacks;
import com.zalvabex.mainactivity.main.ui.slidingpanel.PanelState;
import com.zalvabex.mainactivity.main.ui.slidingpanel.SlidingLayout;
import com.zalvabex.mainactivity.main.util.FontType;
import com.zalvabex.mainactivity.main.util.PreferenceKeys;
import com.zalvabex.mainactivity.main.util.ViewUtils;
import com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener;
import com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener.DismissCallbacks;
import com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener.PendingDismissData;
import com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener.SwipeDirection;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LockScreenContentView extends RelativeLayout implements ScreenCallback, IntentClickListener,
        PanelIntentCallbacks, DismissCallbacks {

    /**
     * Bound to the looper of the thread that builds this view, so the fades that onSlide posts run
     * on that thread.
     */
    Handler handler = new Handler();
    /**
     * Package-visible so the touch listeners can anchor, collapse and query the panel.
     */
    SlidingLayout slidingLayout;
    /**
     * Receives every action this view cannot perform itself, such as launching intents, changing
     * input and collapse flags, wallpaper and notification visibility, and unlocking-related
     * updates.
     */
    private LockScreenCallbacks callback;
    private NotificationRecyclerView notificationList;
    private TimeDateView timeDate;
    private View tintView;
    private NotificationListAdapter notificationAdapter;

    public LockScreenContentView(Context context, LockScreenCallbacks callback) {
        super(context);
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        // Must run first, because every later step uses views that the inflation finds.
        inflateLayout();
        // onShow followed at once by onHide puts timeDate through one show and hide cycle during
        // construction.
        onShow();
        onHide();
        setupUnlockText();
        setupSlidingPanel();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.view_center, this);
        timeDate = (TimeDateView) findViewById(R.id.v_center_time_date);
        tintView = findViewById(R.id.v_center_tint_view);
        setupNotifications();
    }

    private void setupNotifications() {
        notificationList = (NotificationRecyclerView) findViewById(R.id.v_center_notification_recycler);
        notificationList.setOverScrollMode(OVER_SCROLL_NEVER);
        notificationList.setLayoutManager(new LinearLayoutManager(getContext()));

        notificationAdapter = new NotificationListAdapter(getContext());
        notificationList.setAdapter(notificationAdapter);
        // Clicks on notifications come back to this view and are forwarded through onIntentClick
        // or onIntent.
        notificationAdapter.setListener(this);

        notificationList.setBackgroundColor(getResources().getColor(R.color.fully_transparent));

        // The listener asks dismissDirection which way a row may be swiped and delivers completed
        // swipes to onDismiss.
        SwipeToDismissTouchListener listener = new SwipeToDismissTouchListener(notificationList, this);
        notificationList.addOnItemTouchListener(listener);
    }

    private void setupUnlockText() {
        ShimmerTextView unlockText = (ShimmerTextView) findViewById(R.id.v_center_unlock_text);
        // Shows the user's custom text when one is stored, and the swipe_to_unlock string
        // otherwise.
        unlockText.setText(AppPreferences.getString(getContext(),
                com.zalvabex.mainactivity.main.ui.settings.PreferenceKeys.customText, getContext()
                .getResources().getString(R.string.swipe_to_unlock)));

        ViewUtils.applyFont(getContext(), unlockText, FontType.ROBOTO_LIGHT);

        // The shine sweeps left to right over 2000 ms and starts after a 1000 ms delay.
        Shimmer shimmer = new Shimmer();
        shimmer.setDirection(Shimmer.ANIMATION_DIRECTION_LTR)
                .setDuration(2000)
                .setStartDelay(1000);

        shimmer.start(unlockText);
    }

    private void setupSlidingPanel() {
        slidingLayout = (SlidingLayout) findViewById(R.id.v_center_sliding_layout);

        // The stored blurred-wallpaper path is parsed as a URI, and Picasso loads it
        // asynchronously into the sliding layout, which serves as its target.
        Uri wallpaperUri = Uri.parse(AppPreferences.getBlurredWallpaperImage(getContext()));
        Picasso.with(getContext()).load(wallpaperUri).into(slidingLayout);

        // Touches on the anchor strip anchor the panel on press and are then forwarded to the
        // sliding layout so it can follow the drag.
        findViewById(R.id.v_center_sliding_anchor).setOnTouchListener(new SlidingPanelTouchListener(this));
        // Registers this view for onSlide and onStateChanged as the panel moves.
        slidingLayout.setPanelExpansionListener(this);

        //this is used to collapse the panel while open
        this.setOnTouchListener(new PanelCollapseTouchListener(this));
    }

    @Override
    public void onSlide(float ratio) {
        // Squaring keeps the tint faint early in the slide: a ratio of 0.5 gives an alpha of
        // 0.125, and a ratio of 1 gives 0.5.
        handler.post(new ViewFadeThread(tintView, ratio * ratio / 2));
    }

    @Override
    public void onSlideOffset(int offset, float ratio) {
        //ignored
    }

    @Override
    public void onIntentClick(PendingIntent pendingIntent) {
        // The notification's intent is not fired here, because the lock screen callback decides
        // how to start it.
        callback.startPendingIntent(pendingIntent);
    }

    @Override
    public void onIntent(Intent intent) {
        callback.startIntent(intent);
    }

    /**
     * Applies the side effects of dismissing the app's own marker notifications, which are
     * recognised by their packageName: the tutorial item records that it was deleted, and the
     * reminder item raises a stored counter.
     */
    public void handleNotificationAction(NotificationItem item) {
        if (item.packageName.equals("delete_tutorial")) {
            AppPreferences.putBoolean(getContext(), PreferenceKeys.TUTORIAL_NOTIFICATION_DELETE, true);
        }

        if (item.packageName.equals("notification_remind")) {
            // Reads the stored counter, adds one and writes it back, so a count of 2 becomes 3.
            int count = AppPreferences.getInt(getContext(), PreferenceKeys.NOTIFICATION_REMIND_COUNTER);
            count++;
            AppPreferences.putInt(getContext(), PreferenceKeys.NOTIFICATION_REMIND_COUNTER, count);
        }
    }

    @Override
    public void onStateChanged(PanelState state) {
        // ANCHORED and EXPANDED both count as not collapsed, and any other state leaves the
        // callback unchanged.
        switch (state) {
            case ANCHORED:
            case EXPANDED:
                callback.setCollapsed(false);
                break;
            case COLLAPSED:
                callback.setCollapsed(true);
                break;
        }
    }

    /**
     * Counts as locked while the repository holds any notification, and isUnlocked is the exact
     * negation.
     */
    public boolean isLocked() {
        return !NotificationRepository.getInstance().isEmpty();
    }

    public boolean isUnlocked() {
        return NotificationRepository.getInstance().isEmpty();
    }

    @Override
    public void onShow() {
        timeDate.onShow();
    }

    @Override
    public void onHide() {
        timeDate.onHide();
    }

    @Override
    public SwipeDirection dismissDirection(int position) {
        // Only a leftward swipe dismisses a row.
        return SwipeDirection.LEFT;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, List<PendingDismissData> dismissData) {
        for (PendingDismissData dismiss : dismissData) {
            // dismissals are skipped while the list is computing its layout
            if (!notificationList.isComputingLayout()) {
                // The item is read before removeAt so that its fields are still available for
                // handleNotificationAction and the cancel event.
                NotificationItem notification = NotificationRepository.getInstance().getItems().get(dismiss.position);
                handleNotificationAction(notification);
                NotificationRepository.getInstance().removeAt(dismiss.position);

                // For IconNotification items on a supported SDK version, a CancelNotificationEvent
                // carrying the item's id, package name, tag and key is posted on the default
                // EventBus.
                if (SdkVersion.isSupported() && notification instanceof IconNotification) {
                    EventBus.getDefault().post(new CancelNotificationEvent(((IconNotification) notification).id,
                            notification.packageName,
                            ((IconNotification) notification).tag,
                            ((IconNotification) notification).key));
                }
            }
        }
    }

    /**
     * EventBus calls these handlers on the main thread, so they can touch the adapter and views
     * directly; after an addition the whole list is reloaded.
     */
    public void onEventMainThread(ItemAddedEvent event) {
        Log.e("NOTIFICATION", "POSTED");
        callback.updateNotifications();

        notificationAdapter.reload();
        callback.setNotificationsVisible(true);
        callback.refreshWallpaper();
    }

    public void onEventMainThread(ItemRemovedEvent event) {
        Log.e("wallpaper", "remove");
        // Only the row at the event's index is taken out of the adapter, and the rest keep their
        // bindings.
        notificationAdapter.removeItem(event.index);

        callback.onWallpaperRemoved();
        callback.setNotificationsVisible(false);

        if (SdkVersion.isSupported())
            callback.onNotificationRemoved();
    }

    /**
     * An update refreshes the rows already shown instead of reloading the list.
     */
    public void onEventMainThread(ItemUpdatedEvent event) {
        Log.e("NOTIFICATION", "UPDATED");
        callback.updateNotifications();
        notificationAdapter.refresh();
    }

    @Override
    public void onResetMotion() {
        callback.setInputLocked(false);
    }

    /**
     * A press locks input through the callback, and onResetMotion releases it when the gesture is
     * reset.
     */
    @Override
    public void onTouchDown() {
        callback.setInputLocked(true);
    }

}
