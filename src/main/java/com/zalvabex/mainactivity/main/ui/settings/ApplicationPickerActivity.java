/*
 * Lets the user pick applications across tabbed pages under a header (the toolbar) that slides
 * away as lists scroll. While a finger drags, onScrollChanged moves the header directly. On
 * release, onUpOrCancelMotionEvent settles it fully shown or hidden through handleScrollDirection.
 * syncPagesScroll then scrolls the lists of the other pages so they match the header when tabs are
 * switched. A LoadAppsTask loads the data and is handed to the next instance across configuration
 * changes; setupPager builds the pages from the loaded ApplicationLists.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.lock.screen.ip.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class ApplicationPickerActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {

    /**
     * Static, so it is shared by every instance of the picker. A recreated picker that finds its
     * task still running puts its own dialog here.
     */
    static ProgressDialog loadingDialog;
    /**
     * The scrollY at which the current drag started moving the header. It is reset to 0 on every
     * up or cancel.
     */
    private int scrollOffset;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private LoadAppsTask loadTask;
    private View headerView;
    private ApplicationPagerAdapter pagerAdapter;

    /**
     * Settles the header after a drag. Scrolling down shows it. Scrolling up hides it only when
     * the list is at least a toolbar height down, so with a 56 px toolbar and the list at 30 px it
     * is shown again. With no direction, a half-moved header is shown; otherwise the other pages
     * are only synced to the current state.
     */
    private void handleScrollDirection(final ScrollState scrollState, final View view) {
        int toolbarHeight = toolbar.getHeight();
        Scrollable frontView = (Scrollable) view.findViewById(R.id.applications_recycler_view);
        if (frontView == null) {
            return;
        }
        int currentScrollY = frontView.getCurrentScrollY();
        if (scrollState == ScrollState.DOWN) {
            showHeader();
        } else if (scrollState == ScrollState.UP) {
            if (toolbarHeight <= currentScrollY) {
                hideHeader();
            } else {
                showHeader();
            }
        } else if (!isHeaderExpanded() && !isHeaderHidden()) {
            showHeader();
        } else {
            syncPagesScroll(isHeaderExpanded());
        }
    }

    /**
     * Needs the loaded lists, so the pager and tabs exist only after this runs; the tab strip
     * forwards page changes to PageChangeListener.
     */
    void setupPager(ApplicationLists lists) {
        pagerAdapter = new ApplicationPagerAdapter(getSupportFragmentManager(), lists);

        viewPager = (ViewPager) findViewById(R.id.applications_choose_view_pager);
        viewPager.setAdapter(pagerAdapter);

        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new PageChangeListener(this));
    }

    void syncPagesScroll(final boolean headerShown) {
        int realHeightOfToolbar = toolbar.getHeight();
        // The adapter gets 0 when the header is shown and the toolbar height otherwise, for
        // example 56 with a 56 px toolbar.
        pagerAdapter.setScrollPosition(headerShown ? 0 : realHeightOfToolbar);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // The visible page is skipped because its own scrolling is what moved the header.
            if (i != viewPager.getCurrentItem()) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        syncPageScroll(headerShown, view, realHeightOfToolbar);
                    }
                }
            }
        }
    }

    /**
     * Scrolls a page's list only when it would not match the header. Shown means any scrolled list
     * goes back to 0. Hidden means a list above the toolbar height is moved down to it: with a 56
     * px toolbar, a list at 20 goes to 56 and a list at 300 is left alone.
     */
    private void syncPageScroll(final boolean headerShown, final View view, final int realHeightOfToolbar) {
        final Scrollable observableScrollView = (Scrollable) view.findViewById(R.id.applications_recycler_view);
        if (observableScrollView != null) {
            if (headerShown) {
                if (observableScrollView.getCurrentScrollY() > 0) {
                    observableScrollView.scrollVerticallyTo(0);
                }
            } else {
                if (observableScrollView.getCurrentScrollY() < realHeightOfToolbar) {
                    observableScrollView.scrollVerticallyTo(realHeightOfToolbar);
                }
            }
        }
    }

    private Fragment currentFragment() {
        return pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * An exact float comparison, so a header stopped partway counts as neither expanded nor
     * hidden.
     */
    final boolean isHeaderExpanded() {
        return ViewHelper.getTranslationY(headerView) == 0.0f;
    }

    private boolean isHeaderHidden() {
        return ViewHelper.getTranslationY(headerView) == -toolbar.getHeight();
    }

    private void showHeader() {
        if (ViewHelper.getTranslationY(headerView) != 0.0f) {
            // Cancelling first stops a running hide animation from fighting the 200 ms show.
            ViewPropertyAnimator.animate(headerView).cancel();
            ViewPropertyAnimator.animate(headerView)
                    .translationY(0.0f)
                    .setDuration(200L)
                    .start();
        }
        // Runs even when the header was already shown, so the other pages are always realigned.
        syncPagesScroll(true);
    }

    private void hideHeader() {
        float headerTranslationY = ViewHelper.getTranslationY(headerView);
        int realHeightOfToolbar = toolbar.getHeight();
        if (headerTranslationY != -realHeightOfToolbar) {
            ViewPropertyAnimator.animate(headerView).cancel();
            ViewPropertyAnimator.animate(headerView)
                    .translationY(-realHeightOfToolbar)
                    .setDuration(200L)
                    .start();
        }
        syncPagesScroll(false);
    }

    /**
     * The reference is cleared only after a dismissal, so further calls do nothing; a dialog that
     * exists but is not showing is left referenced.
     */
    final synchronized void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(final int scrollY, final boolean firstScroll, final boolean dragging) {
        // Only finger drags move the header here; flings and other scrolls are settled on release
        // instead.
        if (dragging) {

            int toolbarHeight = toolbar.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(headerView);
            // On the first scroll of a drag, a header that is not fully hidden records the start
            // point. For example, a drag starting at scrollY 200 sets the offset to 200, so the
            // header moves relative to that point rather than to the list top.
            if (firstScroll) {
                float maxHeaderTranslationY = -toolbarHeight;
                if (maxHeaderTranslationY < currentHeaderTranslationY) {
                    scrollOffset = scrollY;
                }
            }
            // The header offset is clamped between minus the toolbar height and 0. With a 56 px
            // toolbar and offset 200, scrollY 230 gives -30 and scrollY 300 gives -56.
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - scrollOffset), -toolbarHeight, 0);
            // A pending show or hide animation is cancelled so it cannot overwrite the position
            // set directly below.
            ViewPropertyAnimator.animate(headerView).cancel();
            ViewHelper.setTranslationY(headerView, headerTranslationY);
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(final ScrollState scrollState) {
        scrollOffset = 0;
        final Fragment fragment = currentFragment();
        if (fragment == null) {
            return;
        }
        final View view = fragment.getView();
        if (view == null) {
            return;
        }
        // Only the current page's view is used to judge how far its list has scrolled.
        handleScrollDirection(scrollState, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_picker);

        toolbar = (Toolbar) findViewById(R.id.notification_picker_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));

        // Reuses a load task kept across a configuration change. While it runs, only the dialog is
        // shown again and the task reports to this activity, so the load is not repeated.
        loadTask = (LoadAppsTask) getLastCustomNonConfigurationInstance();
        // A task that has already finished is not reused, so a new load starts.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.activity = this;
            loadingDialog = ProgressDialog.show(this, "Loading...", "Please wait a little while");
        } else {
            loadTask = new LoadAppsTask(this);
            loadTask.execute();
        }
        // Looked up before any scroll or menu callback can use it.
        headerView = findViewById(R.id.header);
    }

    @Override
    protected void onDestroy() {
        // The dialog belongs to this window; a picker recreated while loading shows its own.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_animation_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;
        // Both actions cast the current page to ApplicationListFragment and reload it with every
        // app selected or none, so each page must be that type.
        switch (item.getItemId()) {
            case R.id.select_all_apps_action_menu_item: {
                final ApplicationListFragment fragment = (ApplicationListFragment) currentFragment();
                fragment.reloadAdapter(true);
                isHandled = true;
                break;
            }
            case R.id.select_none_apps_action_menu_item: {
                final ApplicationListFragment fragment = (ApplicationListFragment) currentFragment();
                fragment.reloadAdapter(false);
                isHandled = true;
                break;
            }
        }
        // Unhandled items, including the toolbar's home item, fall through to the default
        // handling.
        if (!isHandled) {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The returned task reaches the next instance through
        // getLastCustomNonConfigurationInstance in onCreate.
        return loadTask;
    }
}
