/*
 * Robolectric tests that drive the wallpaper screens as a user would and check what the screens
 * show and what AppPreferences and external storage end up holding. Most tests open settings and
 * pick a row of its wallpaper dialog. Row 0 opens the thumbnail grid, then the full-size pager,
 * then saves and hands the result back to the grid. Row 1 asks for storage access, opens the
 * gallery, blurs the picked file and shows both images on the lock screen. Tests that need the
 * feed start StubServer and stop it in finally, while the others run without it so that loading
 * fails. The Picasso singleton is cleared before each test and Host is reset after it, and await
 * is how each test waits for work that finishes on other threads.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.ui.view.AbstractRootLayout;
import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.squareup.picasso.Picasso;
import com.zalvabex.mainactivity.main.ui.settings.SettingsActivity;
import com.zalvabex.mainactivity.main.ui.wallpaper.network.GetJsonInterface;
import com.zalvabex.mainactivity.main.ui.wallpaper.network.RestAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import stubs.StubServer;

/**
 * A preloaded wallpaper from the feed, the user's own picture, and what the user
 * sees when the feed, an image or the storage permission fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    /** Each test starts on a fresh clock: Picasso's singleton would carry batches timed on the last one. */
    @Before
    public void freshPicasso() throws Exception {
        // Picasso keeps its shared instance in this private static field. Setting it to null
        // through reflection means the next request for Picasso builds a new one for this test.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test throws, so Host is reset after every test, whether
        // it passed or failed.
        Host.reset();
    }

    /** Retrofit, Picasso and the tasks answer through the main looper, Picasso in timed batches. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round moves the main looper on by 100 ms of simulated time, then sleeps 30 ms of
        // real time so that background threads can post their answers. That gives at most 150
        // rounds, which is 15 s simulated and about 4.5 s of sleep.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // The condition is checked once more here, so running out of rounds fails the test instead
        // of letting it go on with the work unfinished.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idling first lets posted text updates land before the view tree's text is read.
     */
    static String shown(View screen) {
        ShadowLooper.idleMainLooper();
        return Host.text(screen);
    }

    /** Settings, its wallpaper row, then the choice: 0 preloaded, 1 custom. */
    static SettingsActivity chooseWallpaper(int which) {
        AppPreferences.setFirstTime(Host.app(), false);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be clicked.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_wallpaper).performClick();
        // The dialog is shown through the main looper, so the looper must run before
        // getLatestDialog can return it.
        ShadowLooper.idleMainLooper();
        ListView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position and the id are both the chosen index, and getChildAt relies on the dialog's
        // list already having laid out that row.
        choices.performItemClick(choices.getChildAt(which), which, which);
        return settings;
    }

    /** The gallery pick the screen started, if any, passing over the system's permission screen. */
    static Intent gallery(Activity activity) {
        // Each call to getNextStartedActivity removes one intent from the queue. The loop
        // therefore uses up every intent it skips, and a later call only sees intents started
        // after this one. It returns null once the queue is empty without a pick.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_PICK.equals(started.getAction())) return started;
        }
        return null;
    }

    @Test
    public void aPreloadedWallpaperIsChosenSavedAndStored() throws Exception {
        // The server runs before any screen is built so that the first feed request reaches it.
        StubServer servers = StubServer.start();
        try {
            SettingsActivity settings = chooseWallpaper(0);
            // Settings started the grid for a result, and its intent is used to build the grid
            // activity by hand.
            Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
            PreloadedWallpapersActivity grid = Robolectric.buildActivity(PreloadedWallpapersActivity.class, open).setup().get();
            GridView thumbnails = grid.findViewById(R.id.preloaded_wallpapers_grid_view);
            // The progress dialog counts the thumbnails as they load, five rows in the feed, and
            // closes at the last.
            await(() -> grid.progressDialog != null && grid.progressDialog.getCurrentProgress() >= 5);
            assertEquals(5, thumbnails.getChildCount());
            assertFalse(grid.progressDialog.isShowing());

            // Tapping thumbnail 1 makes the pager open on page 1, which the next assertions check.
            thumbnails.performItemClick(thumbnails.getChildAt(1), 1, 1);
            ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
            WallpaperBigImage big = Robolectric.buildActivity(WallpaperBigImage.class, pick.intent).setup().get();
            assertEquals(1, big.viewPager.getCurrentItem());
            // The loader goes away once the first page's image has arrived.
            await(() -> big.loaderLayout.getVisibility() == View.GONE);
            // Jumping to a page that is not loaded yet brings the loader back until that image
            // arrives.
            big.viewPager.setCurrentItem(3);
            assertTrue(shown(big.loaderLayout).contains("Loading wallpaper"));
            await(() -> big.loaderLayout.getVisibility() == View.GONE);
            // Once the scroll ends (the frames Robolectric does not draw would end it), pages 2 to
            // 4 are kept and 0 and 1 are let go.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            big.viewPager.computeScroll();
            big.viewPager.computeScroll();
            ShadowLooper.idleMainLooper();
            // With page 3 current and one page kept on each side, the pager holds pages 2, 3 and
            // 4, which is three children.
            assertEquals(3, big.viewPager.getChildCount());
            // No saving text may be on screen before select is pressed.
            assertFalse(shown(big.getWindow().getDecorView()).contains("Saving"));

            big.findViewById(R.id.activity_wallpaper_big_image_select_button).performClick();
            // The select button drops away and the save bar rises to the middle of the screen.
            int[] barBottomMargin = new int[1];
            // The listener is attached right after the click so it sees the slide-in end. A
            // one-element array is used because an anonymous class cannot assign a local variable.
            big.slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    barBottomMargin[0] = ((RelativeLayout.LayoutParams) big.saveProgressBar.getLayoutParams()).bottomMargin;
                }
            });
            // The big image screen finishes itself once the save is done, so finishing marks the
            // end of the save.
            await(big::isFinishing);
            assertEquals(View.VISIBLE, big.saveProgressBar.getVisibility());
            int height = ((View) big.saveProgressBar.getParent()).getHeight();
            // The bar's centre, measured from the top, is the parent's height minus the bottom
            // margin minus half the bar's height. For example, a parent 800 high with a bar 20
            // high needs a margin of 390: 800 - 390 - 10 = 400, which is 800 / 2.
            assertEquals(height / 2, height - barBottomMargin[0] - big.saveProgressBar.getHeight() / 2);
            // The saved copy and its blur go under ioswallpapers on external storage, and the
            // preferences hold their file URIs.
            File wallpaper = new File(Environment.getExternalStorageDirectory(), "ioswallpapers/wallpaper.jpg");
            File blurred = new File(wallpaper.getParentFile(), "blurr.jpg");
            assertEquals(Uri.fromFile(wallpaper).toString(), AppPreferences.getWallpaperImage(grid));
            assertEquals(Uri.fromFile(blurred).toString(), AppPreferences.getBlurredWallpaperImage(grid));
            assertTrue(wallpaper.length() > 0 && blurred.length() > 0);

            // The shadow does not deliver results between the two activities, so the big screen's
            // result code and intent are passed to the grid by hand.
            shadowOf(grid).receiveResult(pick.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
            assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Wallpaper saved successfully"));
        } finally {
            servers.stop();
        }
    }

    /** A 180 x 320 picture in the gallery, with the storage permission granted. */
    private static File picture() throws Exception {
        // mkdirs is needed because DCIM may not exist yet in a fresh test storage.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank bitmap is enough: the later checks only look at its 180 px width and at the
            // size of its blur.
            Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With the permission granted up front, settings goes straight on to the gallery pick
        // instead of stopping at a permission request.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return picture;
    }

    @Test
    public void aCustomPictureIsStoredBlurredAndShownOnTheLockScreen() throws Exception {
        File picture = picture();
        SettingsActivity settings = chooseWallpaper(1);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked picture comes back as the result intent's data URI, as a gallery would return
        // it.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The custom path stores its blur in ioslock/blurred.jpg, not in the ioswallpapers folder
        // that the preloaded path uses.
        String blurred = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "ioslock/blurred.jpg")).toString();
        // The blur finishes off the main thread, so the test polls until the preference points at
        // the blurred file.
        await(() -> blurred.equals(AppPreferences.getBlurredWallpaperImage(settings)));
        assertEquals(Uri.fromFile(picture).toString(), AppPreferences.getWallpaperImage(settings));

        settings.findViewById(R.id.settings_lock_switch).performClick();
        Host.runServices();
        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The looper is idled between the screen-off broadcast and the second service run, so
        // whatever the broadcast posted is handled first.
        ShadowLooper.idleMainLooper();
        Host.runServices();
        // The lock screen is the first AbstractRootLayout among the views added to the window
        // manager. get() throws if none was added, which fails the test.
        View lock = ((ShadowWindowManagerImpl) Shadow.extract(Host.app().getSystemService(Context.WINDOW_SERVICE)))
                .getViews().stream().filter(view -> view instanceof AbstractRootLayout).findFirst().get();
        ImageView wallpaper = lock.findViewById(R.id.l_root_wallpaper_image_view);
        ImageView blur = lock.findViewById(R.id.l_root_blurred_wallpaper_image_view);
        await(() -> wallpaper.getDrawable() != null && blur.getDrawable() != null);
        // The picture as picked, and its blurred copy decoded at a quarter of its size.
        assertEquals(180, wallpaper.getDrawable().getIntrinsicWidth());
        // A quarter of 180 is 45.
        assertEquals(45, blur.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void anUnreadablePictureOrUnwritableStorageLeavesTheBlurAsItWas() throws Exception {
        // The blur task runs at once, so a failure inside it reaches this test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File picture = picture();
        SettingsActivity settings = chooseWallpaper(1);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // The current blurred preference is kept so that both failures can be checked against it.
        String before = AppPreferences.getBlurredWallpaperImage(settings);

        // A file where the blur's folder should be: the blurred copy cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "ioslock");
        // createNewFile returns true only if nothing was there. The plain file then stands where
        // the blur's folder would have to be made.
        assertTrue(folder.createNewFile());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Because the task runs on this thread, its failure has already happened here, so the
        // unchanged preference is a final result and not a wait.
        assertEquals(before, AppPreferences.getBlurredWallpaperImage(settings));
        assertTrue(folder.delete());
        // gone.jpg was never written, so this pick names a file that cannot be read.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture.getParentFile(), "gone.jpg"))));
        assertEquals(before, AppPreferences.getBlurredWallpaperImage(settings));
    }

    @Test
    public void aFeedFailureShowsTheConnectionErrorWhoseRefreshLoadsAgain() throws Exception {
        // No server runs, so the first feed request fails.
        PreloadedWallpapersActivity grid = Robolectric.buildActivity(PreloadedWallpapersActivity.class).setup().get();
        View screen = grid.getWindow().getDecorView();
        await(() -> Host.text(screen).contains("CONNECTION ERROR"));
        // The loading dialog must already be closed by the time the error appears.
        assertFalse(grid.loadingDialog.isShowing());

        StubServer servers = StubServer.start();
        // The feed's interface sits in a private field of the RestAdapter singleton. The one it
        // held is kept in served and put back in finally, so later tests get the usual feed.
        Field feed = RestAdapter.class.getDeclaredField("jsonInterface");
        feed.setAccessible(true);
        Object served = feed.get(RestAdapter.get());
        try {
            // A server that answers 404, as it has no such feed, is a failure as well.
            feed.set(RestAdapter.get(), new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://spreadsheets.google.com/gone/").build().create(GetJsonInterface.class));
            // The snackbar's action button is the refresh that loads the feed again.
            screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
            // The loading dialog closing marks the end of this second try.
            await(() -> !grid.loadingDialog.isShowing());
            assertTrue(shown(screen).contains("CONNECTION ERROR"));

            feed.set(RestAdapter.get(), served);
            screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
            GridView thumbnails = grid.findViewById(R.id.preloaded_wallpapers_grid_view);
            // getCount counts the adapter's rows, so this passes once the five feed rows are set,
            // whether or not they have been laid out.
            await(() -> thumbnails.getCount() == 5);
        } finally {
            feed.set(RestAdapter.get(), served);
            servers.stop();
        }
    }

    @Test
    public void leavingWhileTheFeedLoadsClosesItsDialogAndHearsNoMore() throws Exception {
        PreloadedWallpapersActivity grid;
        // A feed server that has taken the request and not answered yet.
        try (ServerSocket feed = new ServerSocket(443, 1, InetAddress.getLoopbackAddress())) {
            // The socket is bound but never accepts, so a connection waits in its backlog with no
            // reply until the try block closes the socket.
            ActivityController<PreloadedWallpapersActivity> controller = Robolectric.buildActivity(PreloadedWallpapersActivity.class).setup();
            grid = controller.get();
            // While the request is unanswered, the loading dialog stays up.
            assertTrue(grid.loadingDialog.isShowing());
            // Destroying the activity must close the dialog itself rather than leave it open after
            // the screen is gone.
            controller.pause().stop().destroy();
            assertFalse(grid.loadingDialog.isShowing());
        }
        // Its failure, once it goes away, reaches no screen.
        for (int i = 0; i < 20; i++) {
            // This gives 20 rounds, 2 s of simulated time, for the request's failure to come back
            // once the socket is closed.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // The destroyed screen must not show the error that arrives after it is gone.
        assertFalse(Host.text(grid.getWindow().getDecorView()).contains("CONNECTION ERROR"));
    }

    @Test
    public void anImageFailureShowsTheErrorAndTheGridSaysSo() throws Exception {
        // No server runs here: the feed fails, and so does the image.
        PreloadedWallpapersActivity grid = Robolectric.buildActivity(PreloadedWallpapersActivity.class).setup().get();
        // Hosts under the reserved .example domain never resolve, so loading this image always
        // fails.
        String gone = "http://wallpapers.example/wallpapers/gone.jpg";
        // The list is set directly with one row: a name, three URLs (full, blurred and thumbnail)
        // and a date.
        grid.wallpapers = Arrays.asList(new WallpaperData("Gone", gone, gone, gone, "2016-04-01"));
        ((GridView) grid.findViewById(R.id.preloaded_wallpapers_grid_view)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        WallpaperBigImage big = Robolectric.buildActivity(WallpaperBigImage.class, pick.intent).setup().get();
        // The loader's own text switches to the error message in place of the spinner's text.
        await(() -> Host.text(big.loaderLayout).contains("The wallpaper could not be loaded"));

        // Select still finishes the screen after a failed image, and the failure shows up on the
        // grid instead.
        big.findViewById(R.id.activity_wallpaper_big_image_select_button).performClick();
        await(big::isFinishing);
        shadowOf(grid).receiveResult(pick.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Error when saving wallpaper"));
    }

    @Test
    public void aWallpaperStorageCannotTakeEndsInTheError() throws Exception {
        // A file where the wallpaper folder should be: the folder cannot be made or written.
        new File(Environment.getExternalStorageDirectory(), "ioswallpapers").createNewFile();
        StubServer servers = StubServer.start();
        try {
            PreloadedWallpapersActivity grid = Robolectric.buildActivity(PreloadedWallpapersActivity.class).setup().get();
            String dusk = "http://wallpapers.example/wallpapers/dusk.jpg";
            grid.wallpapers = Arrays.asList(new WallpaperData("Dusk", dusk, dusk, dusk, "2016-04-01"));
            ((GridView) grid.findViewById(R.id.preloaded_wallpapers_grid_view)).performItemClick(null, 0, 0);
            ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
            WallpaperBigImage big = Robolectric.buildActivity(WallpaperBigImage.class, pick.intent).setup().get();
            // The image may still be loading here. Either way the save cannot make its folder, so
            // the result is an error.
            big.findViewById(R.id.activity_wallpaper_big_image_select_button).performClick();
            await(big::isFinishing);
            shadowOf(grid).receiveResult(pick.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
            assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Error when saving wallpaper"));
            // After the failed save, the wallpaper preference must not point into the folder that
            // could not be made.
            assertFalse(AppPreferences.getWallpaperImage(grid).contains("ioswallpapers"));
        } finally {
            servers.stop();
        }
    }

    @Test
    public void theGalleryOpensOnlyOnceStorageAccessIsGranted() {
        SettingsActivity settings = chooseWallpaper(1);
        // Choosing a custom wallpaper without the permission asks for write access to external
        // storage, and nothing more.
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertNull(gallery(settings));
        // A denial must not open the gallery. gallery() has already used up the earlier intents,
        // so only new ones are checked.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(gallery(settings));
        // Only a grant, passed with the same request code, opens the pick.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(gallery(settings));
    }

    @Test
    public void theWallpaperListSurvivesTheParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new WallpaperDataWrapper(Arrays.asList(
                new WallpaperData("Sunrise", "u1", "b1", "t1", "d1"),
                new WallpaperData("Ocean", "u2", "b2", "t2", "d2"))), 0);
        // Reading starts from wherever the parcel's position is, so it is moved back to 0 after
        // writing.
        parcel.setDataPosition(0);
        List<WallpaperData> rows = parcel.<WallpaperDataWrapper>readParcelable(WallpaperDataWrapper.class.getClassLoader()).getWallpapers();
        assertEquals(2, rows.size());
        // Joining the second row's three URLs checks both their values and that each field came
        // back in its own place.
        assertEquals("u2 b2 t2", rows.get(1).getUrl() + " " + rows.get(1).getBlurUrl() + " " + rows.get(1).getThumbUrl());
    }
}
