/*
 * A base lock-screen root view that builds its UI from the constructor through a fixed chain of
 * hooks, then updates status icons, a blur image and a dim layer as callbacks arrive. Subclasses
 * create the views, pager and resolvers in the abstract init steps. The base class wires the pager
 * listener, maps battery, signal and wifi states to image resources, and fades the blur in or out
 * depending on whether notifications exist. Dismiss, launch and intent-click callbacks go on to
 * the NotificationCallback given at construction.
 */
package com.caldano.lockscreentemplate.ui.view;

import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldano.lockscreentemplate.activity.FakeActivity;
import com.caldano.lockscreentemplate.callback.ConditionMapper;
import com.caldano.lockscreentemplate.callback.FloatBooleanMapper;
import com.caldano.lockscreentemplate.callback.IntMapper;
import com.caldano.lockscreentemplate.callback.LockScreenCallbacks;
import com.caldano.lockscreentemplate.callback.NotificationCallback;
import com.caldano.lockscreentemplate.domain.condition.Condition;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.ui.pager.LockScreenViewPager;

public abstract class AbstractRootLayout extends RelativeLayout implements LockScreenCallbacks {

    protected ImageView batteryImage;
    protected ImageView signalImage;
    protected ImageView wifiImage;
    protected ImageView backgroundImage;
    public ImageView blurView;

    protected LockScreenViewPager lockPager;
    protected KeyguardManager keyguardManager;
    protected NotificationCallback presenter;
    public View dimView;

    protected FloatBooleanMapper batteryResolver;
    protected ConditionMapper signalResolver;
    protected IntMapper wifiResolver;

    /**
     * Because init runs inside this constructor, every abstract hook executes before the
     * subclass's field initialisers and constructor body, so the hooks must not rely on state
     * those set.
     */
    public AbstractRootLayout(Context context, NotificationCallback presenter) {
        super(context);
        this.presenter = presenter;
        init(context);
    }


    /**
     * Reads the system auto-rotate flag, using 0 when it is unset, stores it in AppPreferences,
     * and switches rotation off only when the flag was 1.
     */
    private void disableAutoRotation() {
        int autoRotate = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        AppPreferences.setAutoRotate(getContext(), autoRotate);
        if (autoRotate == 1) {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        }
    }

    /**
     * Opens FakeActivity in a new task that replaces any task it already had and stays out of the
     * recents list; FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void launchFakeActivity() {
        Intent intent = new Intent(getContext().getApplicationContext(), FakeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }

    protected void init(Context context) {
        // Must come before onLayout, which uses keyguardManager when the bounds change.
        keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        disableAutoRotation();
        setupViews(context);
        initBackground();
        initBlurView();
        initDimView();
        // setupPager calls into lockPager, so the subclass must have set it by then.
        setupPager();
        initBatteryResolver();
        initBatteryImage();
        initSignalImage();
        initSignalResolver();
        initWifiImage();
        initWifiResolver();
        loadWallpapers();
        initExtras();
        // With no notifications, onHideBlur runs hideBlur first; updateBlur(true) then fades the
        // blur in only if notifications exist and the blur alpha is still 0.
        onHideBlur();
        updateBlur(true);
    }

    protected abstract boolean hasNotifications();

    protected abstract void setupViews(Context context);

    protected abstract void initBatteryImage();

    protected abstract void initBackground();

    protected abstract void initDimView();

    protected abstract void initBlurView();

    protected abstract void initBatteryResolver();

    @Override
    public void setDisallowIntercept(boolean disallow) {
        // Forwards to the pager, so a child that handles its own drags can stop the pager from
        // intercepting the gesture.
        lockPager.requestDisallowInterceptTouchEvent(disallow);
    }

    protected void setupPager() {
        // Page 1 is selected before the listener is added, so PageChangeListener is not told of
        // this first selection.
        lockPager.showCenterPage();
        lockPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    protected abstract void initSignalImage();

    protected abstract void initSignalResolver();

    protected abstract void initWifiImage();

    protected abstract void initWifiResolver();

    protected abstract void loadWallpapers();

    /**
     * The last init step, after the views and resolvers are in place.
     */
    protected abstract void initExtras();

    /**
     * Refreshes the time view; called on every time tick and time or zone change.
     */
    public abstract void updateTime();

    /**
     * Refreshes the date view; called when the date changes.
     */
    public abstract void updateDate();

    /**
     * The blur belongs to the notifications: it may come in only while there are some, and go
     * only when there are none.
     */
    protected boolean canShowBlur() {
        return hasNotifications();
    }

    protected boolean canHideBlur() {
        return !hasNotifications();
    }

    protected boolean isBlurDisabled() {
        return !hasNotifications();
    }

    /**
     * The centre page is out of sight while the left page shows, so its views are hidden until
     * another page is selected.
     */
    void onLeftPageVisible() {
        onHide();
    }

    /**
     * The null guard lets a subclass leave the wifi image or resolver unset; the update is then
     * skipped.
     */
    public void updateWifi(int level) {
        if (wifiImage != null && wifiResolver != null) {
            // Levels 0 to 3 show their icon; 4, wifi off, hides it.
            if (level < 4) {
                wifiImage.setVisibility(VISIBLE);
                wifiImage.setImageResource(wifiResolver.mapIndex(level));
            } else wifiImage.setVisibility(GONE);
        }

    }

    /**
     * Sets the battery icon from the resolver's mapping of level and charging state, and does
     * nothing until both the resolver and the image exist.
     */
    public void updateBattery(float level, boolean isCharging) {
        if (batteryResolver != null && batteryImage != null)
            batteryImage.setImageResource(batteryResolver.mapValue(level, isCharging));
    }

    /**
     * Same guard as updateBattery, with the resolver turning a Condition into an image resource.
     */
    public void updateSignal(Condition condition) {
        if (signalResolver != null && signalImage != null)
            signalImage.setImageResource(signalResolver.convert(condition));
    }

    /**
     * Any non-zero alpha counts as visible, so a blur part-way through a fade counts as shown: at
     * alpha 0.3, updateBlur(false) can start a fade-out but updateBlur(true) does nothing.
     */
    protected boolean isBlurVisible() {
        return blurView.getAlpha() != 0;
    }

    /**
     * Animates from fromAlpha to toAlpha over 800 ms, and AlphaUpdateListener applies each frame
     * to dimView, not blurView. A new animator is built on each call.
     */
    protected synchronized void animateAlpha(final float fromAlpha, final float toAlpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.setDuration(800);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.start();
    }

    protected synchronized void setBlur(boolean show) {
        float alpha = show ? 1 : 0;
        // Fades blurView to fully opaque (1) or fully transparent (0) over 1000 ms, after a 500 ms
        // start delay.
        blurView.animate().alpha(alpha).setDuration(1000).setStartDelay(500).start();
    }

    protected synchronized void hideBlur() {
        animateAlpha(0, 0);
    }

    protected synchronized void showBlur() {
        animateAlpha(0, 0);
    }

    /**
     * Starts a fade only when the requested state differs from the current one and the
     * notification gate allows it. true fades in from alpha 0 only if there are notifications;
     * false fades out from a non-zero alpha only if there are none. Any other call does nothing.
     */
    @Override
    public void updateBlur(boolean blurState) {
        if (blurState && (!isBlurVisible()) && canShowBlur()) {
            setBlur(blurState);
        } else if (!blurState && isBlurVisible() && canHideBlur()) {
            setBlur(blurState);
        }
    }

    @Override
    public void onHideBlur() {
        if (isBlurDisabled()) {
            hideBlur();
        }
    }

    @Override
    public void onShowBlur() {
        if (!isBlurDisabled()) {
            showBlur();
        }
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        if (enabled) {
            lockPager.enableSwipe();
        } else {
            lockPager.disableSwipe();
        }
    }

    /**
     * This and the next two callbacks pass straight to the presenter given at construction.
     */
    @Override
    public void onDismiss() {
        presenter.onDismiss();
    }

    @Override
    public void onLaunch(Intent intent) {
        presenter.onLaunch(intent);
    }

    @Override
    public void onIntentClick(PendingIntent intent) {
        presenter.onIntentClick(intent);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a pass that changed the bounds, such as the first, starts FakeActivity over a locked
        // keyguard; a relayout of the content does not start it again.
        if (changed && keyguardManager.isKeyguardLocked())
            launchFakeActivity();

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.e("AbstractRootLayout", "onWindowFocusChanged");

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("AbstractRootLayout", "onAttachedToWindow");
    }
}
