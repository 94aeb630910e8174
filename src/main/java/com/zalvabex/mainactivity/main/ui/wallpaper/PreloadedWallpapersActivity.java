/*
 * Shows the wallpaper feed as a three-column grid. onCreate builds the adapter over the wallpapers
 * list and asks GetWallpaperData for the feed. The loader's callbacks first show a spinner dialog,
 * then a per-image progress dialog capped at maxProgress images, and the per-image callbacks
 * advance or close it. Swipe-to-refresh and the Snackbar's REFRESH action both fetch the feed
 * again. Tapping a cell opens WallpaperBigImage for request 1986, and its save or error flag comes
 * back here as a dialog.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.wallpaper.adapter.GridListener;
import com.zalvabex.mainactivity.main.ui.wallpaper.adapter.WallpaperGridAdapter;
import com.zalvabex.mainactivity.main.ui.wallpaper.network.GetWallpaperData;

import java.util.ArrayList;
import java.util.List;

public class PreloadedWallpapersActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, GridListener, GetWallpaperData.WallpaperDataLoadedListener {

    private GridView gridView;
    private WallpaperGridAdapter adapter;
    /**
     * wallpaperLoader and swipeRefresh are package-private because RefreshClickListener drives
     * them directly.
     */
    GetWallpaperData wallpaperLoader;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Starts empty rather than null and is replaced whole by each feed load. GridItemClickListener
     * reads it at tap time, so a tap sends whatever list the last load delivered.
     */
    List<WallpaperData> wallpapers = new ArrayList<>();
    /**
     * Per-image dialog of the latest feed load; it stays null until the first load completes.
     */
    MaterialDialog progressDialog;
    /**
     * Spinner for the feed fetch. onWallpaperDataLoaded and onWallpaperLoadFailure dismiss it
     * without a null check, so they rely on onWallpaperDataStartLoading having run first for that
     * fetch.
     */
    MaterialDialog loadingDialog;
    int maxProgress = 0;

    public int getColumnWidth() {
        // Returns the screen width divided by three, minus four scaled units, and passes that to
        // the adapter as its image width; for example 1080 / 3 - 12 = 348 when the scaled width
        // is 12.
        return SdkVersion.getScreenWidth(this) / 3 - (int) SdkVersion.getScaledWidth(4.0f, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_wallpapers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.preloaded_wallpapers_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.preloaded_wallpapers_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        // The adapter starts with the same list object as wallpapers; later loads reach it through
        // setWallpapers.
        adapter = new WallpaperGridAdapter(getColumnWidth(), this, wallpapers);
        adapter.setListener(this);

        wallpaperLoader = new GetWallpaperData();
        wallpaperLoader.setWallpaperDataLoadedListener(this);
        // Starts the first fetch; the results come back through the WallpaperDataLoadedListener
        // methods below.
        wallpaperLoader.getData();

        gridView = (GridView) findViewById(R.id.preloaded_wallpapers_grid_view);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(adapter);
        gridView.setHorizontalSpacing((int) SdkVersion.getScaledWidth(16.0f, this));
        gridView.setVerticalSpacing((int) SdkVersion.getScaledWidth(4.0f, this));

        // At most ten images are counted: with 25 wallpapers onWallpaperDataLoaded sets the dialog
        // maximum to min(10, 25) = 10, and with 4 wallpapers it sets 4.
        maxProgress = 10;
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    /**
     * Used both when the feed fails and when any single image fails; REFRESH goes through
     * RefreshClickListener.
     */
    public void showConnectionError() {
        Snackbar.make(findViewById(R.id.activity_settings_wallpaper_coordinate_layout), "CONNECTION ERROR", Snackbar.LENGTH_LONG)
                .setAction("REFRESH", new RefreshClickListener(this))
                .show();
    }

    @Override
    protected void onDestroy() {
        // The feed may answer after the screen is gone: the loader lets go of it, and its dialogs
        // close with its window.
        wallpaperLoader.setWallpaperDataLoadedListener(null);
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A swipe gesture already turns the spinner on itself, so only the fetch is restarted
        // here.
        wallpaperLoader.getData();
    }

    @Override
    public void onImageLoaded() {
        // progressDialog is read before its null check, so this callback assumes
        // onWallpaperDataLoaded has already created the dialog. The bar counts up one per image
        // and is dismissed when it reaches the maximum.
        if (progressDialog.getCurrentProgress() != progressDialog.getMaxProgress() && progressDialog.getCurrentProgress() <= maxProgress)
            progressDialog.incrementProgress(1);
        // With a maximum of 10, the tenth call raises progress from 9 to 10 and this check then
        // dismisses the dialog; later calls add nothing more.
        if (progressDialog.getCurrentProgress() == progressDialog.getMaxProgress())
            if (progressDialog != null)
                progressDialog.dismiss();
    }

    @Override
    public void onImageLoadFailed() {
        // A single failed image closes the progress dialog for the whole batch and offers a
        // refresh.
        if (progressDialog != null)
            progressDialog.dismiss();
        showConnectionError();
    }

    @Override
    public void onWallpaperDataLoaded(List<WallpaperData> wallpapers) {

        loadingDialog.dismiss();
        // A refresh before the last images came in still has the old dialog open.
        if (progressDialog != null)
            progressDialog.dismiss();
        // First argument false gives a determinate bar whose maximum is the number of images
        // onImageLoaded will count.
        progressDialog = new MaterialDialog.Builder(this)
                .title("Loading images")
                .content("Downloading images")
                .progress(false, Math.min(maxProgress, wallpapers.size()), false)
                .show();
        // With no wallpapers no image loads to close it.
        if (wallpapers.isEmpty())
            progressDialog.dismiss();

        // GetWallpaperData always passes a list, which the sizes above read, so this check holds.
        this.wallpapers = wallpapers;
        if (this.wallpapers != null)
            adapter.setWallpapers(wallpapers);
        // Stops the spinner, whether the swipe gesture, the REFRESH action or
        // onWallpaperDataStartLoading turned it on.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onWallpaperDataStartLoading() {
        // Each fetch creates a new spinner dialog and overwrites the field. Only the result or
        // failure callback dismisses the dialog held in the field.
        loadingDialog = new MaterialDialog.Builder(this).title("Loading data").progress(true, 100, false).show();
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onWallpaperLoadFailure(Throwable error) {
        // Both dialogs close and the spinner stops before REFRESH is offered.
        loadingDialog.dismiss();
        swipeRefresh.setRefreshing(false);
        if (progressDialog != null)
            progressDialog.dismiss();
        showConnectionError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finishWithResult always sends RESULT_OK with exactly one of the two flags set, so at
        // most one dialog appears. Leaving with the back button sets no result, so the result code
        // is RESULT_CANCELED and nothing is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1986) {

            boolean saved = data.getBooleanExtra("wallpaper.result.extra.save", false);
            boolean error = data.getBooleanExtra("wallpaper.result.extra.error", false);
            if (saved) {
                new MaterialDialog.Builder(this).content("Wallpaper saved successfully").positiveText("OK").onPositive(new SavedDialogCallback(this)).show();
            }
            if (error) {
                new MaterialDialog.Builder(this).title("Error").content("Error when saving wallpaper").positiveText("OK").onPositive(new ErrorDialogCallback(this)).show();
            }
        }
    }
}
