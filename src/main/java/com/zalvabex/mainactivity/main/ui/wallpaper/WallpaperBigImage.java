/*
 * Full-screen pager over the wallpaper list sent by PreloadedWallpapersActivity, opened at the
 * tapped position. Pressing select records the shown page, starts the enter animation (the button
 * drops, the tint fades in and the progress bar slides up) and asks Picasso for the full
 * wallpaper. WallpaperTarget then saves it through WallpaperSaveTask, and BlurBitmapTarget does
 * the same for the blur image once loadBlurImage runs. The progress bar's drop ends the activity
 * through finishWithResult(true), and any failed image load ends it with the error flag. The back
 * button cancels whichever tasks exist.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.view.TextViewWithFont;
import com.zalvabex.mainactivity.main.ui.wallpaper.adapter.PagerListener;
import com.zalvabex.mainactivity.main.ui.wallpaper.adapter.WallpaperPagerAdapter;
import com.zalvabex.mainactivity.main.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class WallpaperBigImage extends AppCompatActivity implements View.OnClickListener, PagerListener {

    private List<WallpaperData> wallpapers;
    private WallpaperPagerAdapter pagerAdapter;
    private int initialItem;
    /**
     * Page chosen when select was pressed. Both image loaders index wallpapers with it, so onClick
     * sets it before they run.
     */
    int currentItem;

    ViewPager viewPager;
    View tintView;
    LoaderLayout loaderLayout;

    /**
     * selectButton and saveProgressBar are read by the animator listeners on every frame, so they
     * are package-private.
     */
    TextViewWithFont selectButton;
    RelativeLayout saveProgressBar;

    /**
     * Picasso holds Target objects only weakly, so the targets are kept in fields; a local
     * variable could be garbage-collected before its callback runs.
     */
    private Target wallpaperTarget;
    private Target blurTarget;
    /**
     * Set by the targets when a bitmap arrives; either can still be null when onBackPressed runs.
     */
    WallpaperSaveTask wallpaperTask;
    WallpaperSaveTask blurTask;

    /**
     * Replaced on every animateEnter call, so a listener added through setEnterAnimationListener
     * stays only on the set that was current at that moment.
     */
    AnimatorSet slideInAnimator;
    /**
     * Replaced on every prepareProgressAnimation call, and each build attaches its own
     * SaveEndListener.
     */
    ValueAnimator progressAnimator;

    /**
     * A missing key gives 0, the first page.
     */
    private int getCurrentItemFromBundle(Bundle bundle) {
        return bundle.getInt("ios.current.item");
    }

    /**
     * A missing wrapper gives an empty list, so the pager simply has no pages.
     */
    private List<WallpaperData> getWallpapersFromBundle(Bundle bundle) {
        WallpaperDataWrapper wrapper = bundle.getParcelable("ios.wallpaper.list");
        if (wrapper != null)
            return wrapper.getWallpapers();
        else
            return new ArrayList<>();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager_wallpaper);

        pagerAdapter = new WallpaperPagerAdapter(this, wallpapers);
        pagerAdapter.setListener(this);

        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the pager has pages; ViewPager clamps an index outside the
        // list.
        viewPager.setCurrentItem(initialItem);
        viewPager.addOnPageChangeListener(new ViewPagerPageListener(this));
    }

    /**
     * Builds the set but does not start it: the button drops off screen first, then the tint fades
     * in while the progress bar slides up. Layout has not run yet inside onCreate, so getTop and
     * getMeasuredHeight may be 0 there; startEnterAnimation builds it again once they are known.
     */
    public void animateEnter() {
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) selectButton.getLayoutParams();
        int screenWidth = ViewUtils.getScreenWidth(this);
        int screenHeight = ViewUtils.getScreenHeight(this);
        int startTop = selectButton.getTop();
        // The button top runs to 200 past the screen height, for example 2120 on a 1920 screen;
        // startTop lets the listener measure the distance moved.
        ValueAnimator offScreenAnimator = ValueAnimator.ofInt(selectButton.getTop(), screenHeight + 200);
        offScreenAnimator.setStartDelay(100L);
        offScreenAnimator.setInterpolator(new AccelerateInterpolator(2.0f));
        offScreenAnimator.setDuration(1000L);
        offScreenAnimator.addUpdateListener(new TopBarAnimationListener(this, buttonParams, screenWidth, screenHeight, startTop));

        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) saveProgressBar.getLayoutParams();
        int height = saveProgressBar.getMeasuredHeight();

        // Ends at half the screen minus half the bar: 1280 / 2 - 80 / 2 = 600 for an 80-high bar
        // on a 1280 screen.
        ValueAnimator upOutAnimator = ValueAnimator.ofInt(0, (screenHeight / 2 - (height / 2)));
        upOutAnimator.setInterpolator(new DecelerateInterpolator());
        upOutAnimator.setDuration(1000L);
        // EnterAnimationListener hears the end of this slide-up stage only, not of the whole set.
        upOutAnimator.addListener(new EnterAnimationListener(this));
        upOutAnimator.addUpdateListener(new ProgressBarSlideAnimator(this, progressParams, screenWidth));

        tintView.setVisibility(View.VISIBLE);
        ValueAnimator tintAnimator = ValueAnimator.ofFloat(0.0f, 0.7f);
        tintAnimator.setDuration(500L);
        tintAnimator.addUpdateListener(new TintAlphaAnimator(this));

        AnimatorSet tintAndBarAnimator = new AnimatorSet();
        // The tint (500 ms) and the slide (1000 ms) start together, so the whole set takes about
        // 100 + 1000 + 1000 = 2100 ms.
        tintAndBarAnimator.playTogether(tintAnimator, upOutAnimator);

        slideInAnimator = new AnimatorSet();
        slideInAnimator.playSequentially(offScreenAnimator, tintAndBarAnimator);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_big_image);
        Bundle extras = getIntent().getExtras();
        findLoaderLayout();

        initialItem = getCurrentItemFromBundle(extras);
        wallpapers = getWallpapersFromBundle(extras);

        tintView = findViewById(R.id.activity_wallpaper_tint_view);
        // Starts fully transparent over black; the tint animator later raises it to 0.7.
        tintView.setAlpha(0.0f);
        tintView.setBackgroundColor(Color.BLACK);

        setupViewPager();

        saveProgressBar = (RelativeLayout) findViewById(R.id.activity_wallpaper_big_save_progress_bar);

        selectButton = (TextViewWithFont) findViewById(R.id.activity_wallpaper_big_image_select_button);
        selectButton.setOnClickListener(this);

        // Both animators exist before select is pressed; startEnterAnimation and
        // startProgressAnimation build each again from the laid-out views before starting it.
        animateEnter();
        prepareProgressAnimation();
    }

    @Override
    public void onImageLoaded() {
        hideLoading();
    }

    @Override
    public void onImageLoadFailed() {
        showError();
    }

    /**
     * Both paths report RESULT_OK; the flag extra, not the result code, tells
     * PreloadedWallpapersActivity whether the save worked. true comes from SaveEndListener, false
     * from a failed Picasso load.
     */
    public void finishWithResult(boolean save) {
        if (save) {
            Intent result = new Intent();
            result.putExtra("wallpaper.result.extra.save", true);
            setResult(RESULT_OK, result);
            finish();
        } else {
            Intent result = new Intent();
            result.putExtra("wallpaper.result.extra.error", true);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    public void prepareProgressAnimation() {
        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) saveProgressBar.getLayoutParams();
        int screenHeight = ViewUtils.getScreenHeight(this);
        int startTop = saveProgressBar.getTop();
        // Same shape as the button drop: from the bar's current top to 200 past the screen height,
        // with a 100 ms delay, accelerating over 1000 ms.
        progressAnimator = ValueAnimator.ofInt(saveProgressBar.getTop(), screenHeight + 200);
        progressAnimator.setStartDelay(100L);
        progressAnimator.setInterpolator(new AccelerateInterpolator(2.0f));
        progressAnimator.setDuration(1000L);
        progressAnimator.addUpdateListener(new ProgressBarDropAnimator(this, progressParams, screenHeight, startTop));
        progressAnimator.addListener(new SaveEndListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void findLoaderLayout() {
        loaderLayout = (LoaderLayout) findViewById(R.id.activity_wallpaper_big_image_loader_layout);
    }

    public void hideLoading() {
        loaderLayout.hideLoading();
    }

    public void showLoading() {
        loaderLayout.showLoading();
    }

    public void showError() {
        loaderLayout.showError();
    }

    /**
     * Rebuilds the set at click time, when the views have been laid out, so the captured tops and
     * heights are real.
     */
    public void startEnterAnimation() {
        animateEnter();
        slideInAnimator.start();
    }

    public void startProgressAnimation() {
        prepareProgressAnimation();
        progressAnimator.start();
    }

    public void setEnterAnimationListener() {
        // WallpaperSaveTask calls this when the blur is saved while the slide-in still runs.
        slideInAnimator.addListener(new AnimationRestartListener(this));
    }

    /**
     * The animation and the image load start together; the load does not wait for the animation.
     */
    public void saveSelectedWallpaper() {
        startEnterAnimation();
        loadWallpaperImage();
    }

    public void loadWallpaperImage() {
        Picasso.with(this).setLoggingEnabled(true);
        wallpaperTarget = new WallpaperTarget(this);
        // currentItem must index wallpapers, which onClick ensures by reading it from the pager.
        Picasso.with(this).load(wallpapers.get(currentItem).getWallpaperUrl()).into(wallpaperTarget);
    }

    public void loadBlurImage() {
        blurTarget = new BlurBitmapTarget(this);
        // Same as loadWallpaperImage but for the blur URL, with the result going to
        // BlurBitmapTarget.
        Picasso.with(this).load(wallpapers.get(currentItem).getBlurUrl()).into(blurTarget);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        Log.e("animation", "back pressed");
        // Stops whichever save tasks have started; a null task means that bitmap never arrived.
        if (wallpaperTask != null)
            wallpaperTask.cancel(false);
        if (blurTask != null)
            blurTask.cancel(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_wallpaper_big_image_select_button:
                // Read at click time, since swipes after onCreate move the pager away from
                // initialItem.
                currentItem = viewPager.getCurrentItem();
                saveSelectedWallpaper();
                break;
        }
    }
}
