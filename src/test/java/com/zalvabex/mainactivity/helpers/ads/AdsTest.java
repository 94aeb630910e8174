/*
 * Drives the ad code of the app under Robolectric: the boot receivers, which must store the ads
 * flag and post an ad notification, the pager of other lockers and the full-screen image ad. A
 * StubServer is started before each test and stopped after it. Tests that need a different answer
 * stop it, bind their own HttpServer, and start a fresh StubServer at the end. bootCompleted and
 * await bring the background work of the receivers and activities back to the test thread, each
 * waiting five seconds at most.
 */
package com.zalvabex.mainactivity.helpers.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * The boot receivers against the promo stand-in, the other lockers' pager and the image ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Tests that stop this server early must leave a newly started one here, because stopPromo
     * stops whatever it holds.
     */
    private StubServer promo;

    /** Android's URL.getContent() gives an image as its stream; the JVM's would decode it with AWT. */
    @BeforeClass
    public static void contentAsStream() {
        try {
            // The factory gives every content type the same handler, so getContent returns the raw
            // input stream rather than a decoded object.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier sandbox of this JVM
        }
    }

    @Before
    public void startPromo() throws Exception {
        promo = StubServer.start();
    }

    @After
    public void stopPromo() {
        promo.stop();
    }

    @Test
    public void bootStoresAdsOnAndPostsTheAdNotification() throws Exception {
        bootCompleted();
        assertTrue(adsOn());
        Notification ad = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("A new lock screen with live wallpapers", ad.tickerText);
        assertEquals(R.drawable.ad3, ad.icon);
        // The content intent is unwrapped to the Intent it was built from, whose data is the store
        // link of the advertised package.
        assertEquals("market://details?id=com.example.locker.live",
                shadowOf(ad.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void installedPackagesTurnAdsOffAndKeepTheAdQuiet() throws Exception {
        // With both packages present the stored flag is false and nothing is posted, the opposite
        // of the boot test with neither installed.
        install("com.example.adfree.key");
        install("com.example.locker.live");
        bootCompleted();
        assertFalse(adsOn());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void anAdSwitchedOffOrWithShortTextIsNotPosted() throws Exception {
        // The StubServer is stopped so that it cannot answer in place of the server bound in each
        // loop below.
        promo.stop();
        // The first document is switched off with on set to 0; the second is on, but its text and
        // text_2 are only two characters each, and neither may post an ad.
        for (String document : new String[] {
                "{\"on\": 0, \"title\": \"t\", \"text\": \"Some text\", \"text_2\": \"\", \"icon\": \"ad1\", \"url\": \"x.y\"}",
                "{\"on\": 1, \"title\": \"t\", \"text\": \"ab\", \"text_2\": \"cd\", \"icon\": \"ad1\", \"url\": \"x.y\"}"}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", exchange -> {
                // The length in chars equals the byte count here because both documents are plain
                // ASCII.
                exchange.sendResponseHeaders(200, document.length());
                exchange.getResponseBody().write(document.getBytes());
                exchange.close();
            });
            server.start();
            try {
                bootCompleted();
            } finally {
                // Stopping with no delay frees the port before the next loop binds it again.
                server.stop(0);
            }
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        }
        // A fresh StubServer replaces the stopped one so that stopPromo has a server to stop.
        promo = StubServer.start();
    }

    /** The receivers wait for the promo server off the main thread: a slow answer holds up no broadcast. */
    @Test
    public void aSlowPromoServerDoesNotHoldUpTheMainThread() throws Exception {
        promo.stop();
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        slow.createContext("/", exchange -> {
            try {
                // The handler blocks until the test counts down or five seconds pass; the result
                // of await is ignored, so the reply is sent either way.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The reply is the file under stubs/server/data/promo.example at the requested path.
            byte[] document = Files.readAllBytes(Paths.get("stubs/server/data/promo.example" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, document.length);
            exchange.getResponseBody().write(document);
            exchange.close();
        });
        // Handlers run on a cached pool instead of the server's dispatcher thread, so a request
        // held on the latch does not block other requests.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        try {
            SharedPreferences prefs = Host.app().getSharedPreferences("com.locker.ios.preferences", Context.MODE_PRIVATE);
            Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            ShadowLooper.idleMainLooper();
            // The main looper has idled while the reply is still held, yet neither the flag nor a
            // notification exists: the broadcast returned without waiting for the answer.
            assertFalse(prefs.contains("com.locker.ios.ads"));
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

            // Releasing the reply lets the background work finish; await keeps idling the main
            // looper until both the flag and the notification appear.
            answer.countDown();
            await(() -> prefs.contains("com.locker.ios.ads") && !shadowOf(notifications()).getAllNotifications().isEmpty());
            assertTrue(adsOn());
            assertEquals(R.drawable.ad3, shadowOf(notifications()).getAllNotifications().get(0).icon);
        } finally {
            slow.stop(0);
        }
        promo = StubServer.start();
    }

    @Test
    public void otherLockersPageOnAndOpenTheShownAppsStorePage() throws Exception {
        Activity lockers = Robolectric.buildActivity(OtherLockersActivity.class).setup().get();
        ViewPager pager = lockers.findViewById(R.id.dialog_android_pager);
        // The adapter is set only once the lockers list has arrived, and at first it holds two
        // pages.
        await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());

        // Moving to the second page grows the adapter to three pages; the select button then opens
        // the store page of the app shown there.
        pager.setCurrentItem(1, true);
        await(() -> pager.getAdapter().getCount() == 3);
        lockers.findViewById(R.id.dialog_android_btn_select).performClick();
        assertEquals("market://details?id=com.example.locker.green",
                shadowOf(lockers).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherLockersWithoutAConnectionToastAndFinish() throws Exception {
        promo.stop();
        Activity lockers = Robolectric.buildActivity(OtherLockersActivity.class).setup().get();
        // With no server answering, the activity shows the connection toast and finishes itself.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Problem with Internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(lockers.isFinishing());
        promo = StubServer.start();
    }

    @Test
    public void interstitialOpensTheStorePageOnTapAndClosesOnExit() throws Exception {
        // The img extra names the picture to load, and src names the package whose store page a
        // tap opens.
        Intent extras = new Intent(Host.app(), Interstitial.class)
                .putExtra("img", "http://promo.example/img/locker_blue.png").putExtra("src", "com.example.locker.blue");
        Activity ad = Robolectric.buildActivity(Interstitial.class, extras).setup().get();
        ImageView image = ad.findViewById(R.id.ivinterstitialad);
        // The image is set off the main thread, so the tap waits until a drawable is present.
        await(() -> image.getDrawable() != null);
        image.performClick();
        assertEquals("market://details?id=com.example.locker.blue", shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());

        // Without extras a default image still loads; the exit button starts nothing and only
        // finishes the activity.
        Activity byDefault = Robolectric.buildActivity(Interstitial.class).setup().get();
        ImageView defaultImage = byDefault.findViewById(R.id.ivinterstitialad);
        await(() -> defaultImage.getDrawable() != null);
        byDefault.findViewById(R.id.ivexit).performClick();
        assertNull(shadowOf(byDefault).getNextStartedActivity());
        assertTrue(byDefault.isFinishing());

        // AdActivity finishes during setup with no input.
        assertTrue(Robolectric.buildActivity(AdActivity.class).setup().get().isFinishing());
    }

    /** The boot broadcast as the system delivers it to the manifest's receivers, until each has finished. */
    private static void bootCompleted() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        Host.app().sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        // Each receiver registered for the boot action is awaited through its original pending
        // result. That future completes when the receiver finishes, and a receiver still running
        // after five seconds fails the test with a TimeoutException.
        for (BroadcastReceiver receiver : shadowOf(Host.app()).getReceiversForIntent(boot)) {
            ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
            result.getFuture().get(5, TimeUnit.SECONDS);
        }
    }

    private static boolean adsOn() {
        SharedPreferences prefs = Host.app().getSharedPreferences("com.locker.ios.preferences", Context.MODE_PRIVATE);
        // Asserting that the key exists first stops a missing flag from passing as false.
        assertTrue(prefs.contains("com.locker.ios.ads"));
        return prefs.getBoolean("com.locker.ios.ads", false);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    /** Idles the main looper while the ad code's background work runs, five seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms make the five seconds; if the condition never holds, the loop simply
        // ends and the caller's next assertion reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
