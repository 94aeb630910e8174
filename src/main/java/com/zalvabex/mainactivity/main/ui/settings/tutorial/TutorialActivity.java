/*
 * Hosts a five-page setup tutorial. The activity wires the pager's permission pages back to itself
 * and opens the matching system settings screen or runtime request when a page asks. It reads the
 * grants back in onActivityResult and the permission callbacks. Swiping is allowed on the overlay
 * page (1) and the write-settings page (2) only once that permission is held. Granting
 * write-settings marks the tutorial done and starts the lock screen service.
 */
package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.caldano.lockscreentemplate.service.NotificationService;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.caldano.lockscreentemplate.settings.ServiceLauncher;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.permission.PermissionCallback;
import com.zalvabex.mainactivity.main.permission.PermissionRequester;
import com.zalvabex.mainactivity.main.permission.PermissionRequesterBuilder;
import com.zalvabex.mainactivity.main.permission.PermissionTarget;
import com.zalvabex.mainactivity.main.ui.settings.NotificationSettingsActivity;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class TutorialActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        PermissionCallback, TutorialNavigator{

    /**
     * Shared with NextButtonListener, which reads and advances its current item.
     */
    NonSwipeableViewPager pager;
    TutorialPagerAdapter pagerAdapter;
    /**
     * Built in onCreate before any page can be tapped; requestCameraPermission and
     * onRequestPermissionsResult rely on it being non-null.
     */
    PermissionRequester permissionManager;

    /**
     * Must run after setContentView, because it looks up views. The listeners are set on the
     * adapter's held page instances before they are shown. Swiping starts enabled so the user can
     * leave the start slide; onPageSelected then tightens it on pages 1 and 2.
     */
    private void setupPager(){
        InkPageIndicator pageIndicator = (InkPageIndicator) findViewById(R.id.indicator);
        pager = (NonSwipeableViewPager) findViewById(R.id.pager);
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.getOverlayFragment().setListener(this);
        pagerAdapter.getSettingsFragment().setListener(this);
        pagerAdapter.getNotificationsFragment().setListener(this);
        pagerAdapter.getCameraFragment().setListener(this);
        pager.addOnPageChangeListener(this);
        pager.setSwipeEnabled(true);
        pageIndicator.setViewPager(pager);
    }
    /**
     * Reached only from the write-settings result when Settings.System.canWrite is true. It clears
     * the first-time flag, enables the lock screen and starts it.
     */
    private void markTutorialDone(){
        AppPreferences.setFirstTime(this,false);
        Log.e("tutorial", "setFirstTimeAndLaunch " +
                AppPreferences.isFirstTime(this));
        AppPreferences.setLockscreenEnabled(getApplicationContext(), true);
        ServiceLauncher.getInstance().startLockScreen(getApplicationContext());
    }
    private void setupNextButton(){
        ImageView next = (ImageView) findViewById(R.id.a_tutorial_next);
        // Fails onCreate at once if the layout lacks the arrow, instead of throwing later on a
        // null view.
        if (next == null) {
            throw new AssertionError();
        }
        next.setOnClickListener(new NextButtonListener(this));
    }
    /**
     * Used below Jelly Bean, where only the window flag is applied.
     */
    private void applyLegacyFullscreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void applyImmersiveMode(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * isSettingsAllowed is true when the listener API is unsupported or access is already on. For
     * example, if it is supported but not enabled, the system listener screen opens; otherwise the
     * in-app NotificationSettingsActivity opens.
     */
    private void openNotificationAccessOrSettings(){
        boolean isSettingsAllowed = (!SdkVersion.isNotificationListenerSupported() ||
                NotificationService.isListenerEnabled(getApplicationContext()));

        // Open directly native notifications settings
        if (!isSettingsAllowed){
            openNotificationListenerSettings();
        } else {
            Intent intent = new Intent(this, NotificationSettingsActivity.class);
            startActivity(intent);
        }
    }
    private void openNotificationListenerSettings() {
        Intent intent;
        // Versions with notification listener support get that settings screen; the others fall
        // back to accessibility settings.
        if (SdkVersion.isNotificationListenerSupported()) {
            intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }
        startActivity(intent);
    }

    @Override
    public void requestOverlayPermission() {
        openOverlaySettings();
    }

    @Override
    public void onPermissionGranted(String[] permissions, PermissionTarget target) {
       // Finishes the tutorial for any granted permission. Here only the camera request goes
       // through permissionManager, so granting the camera ends the activity without opening
       // SettingsActivity.
       finish();
    }

    @Override
    public void requestWriteSettingsPermission() {
        Log.e("system settings","system settings");
        openWriteSettings();
    }

    @Override
    public void onPermissionDenied(String[] permissions, PermissionTarget target) {

    }

    @Override
    public void requestNotificationAccess() {
        openNotificationAccessOrSettings();
    }

    @Override
    public void requestCameraPermission() {
        // The answer arrives in onRequestPermissionsResult, which hands it to permissionManager.
        permissionManager.request(Manifest.permission.CAMERA, PermissionTarget.CAMERA);
    }

    /**
     * If overlay permission is already held, nothing is launched and no result comes back, so the
     * swipe state stays as onPageSelected set it.
     */
    public void openOverlaySettings() {
        if (!Settings.canDrawOverlays(getApplicationContext())) {

            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            // 621 is the code matched in onActivityResult.
            startActivityForResult(intent,621);
        }
    }
    /**
     * Unlike the overlay path, this always opens the screen, even if the permission is already
     * held; its result comes back as 622.
     */
    public void openWriteSettings(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        Uri uri = Uri.parse("package:" + this.getPackageName());
        intent.setData(uri);
        startActivityForResult(intent,622);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is only logged. Each case reads the grant back from Settings itself.
        switch (requestCode){
            case 621:
                Log.e("ALERT_WINDOW", "request"+resultCode);
                // If overlay is still not allowed, swiping stays as it was, which is off when page
                // 1 disabled it.
                if (Settings.canDrawOverlays(this)) {
                    // You have permission
                    Log.e("resultCode", "result" + resultCode);
                    pager.setSwipeEnabled(true);
                }
                break;
            case 622:
                Log.e("SYSTEM_SETTINGS", "request" +
                Settings.System.canWrite(this));
                // On grant, swiping unlocks and the tutorial is marked done. Otherwise the user
                // stays held on page 2.
                if (Settings.System.canWrite(this)) {
                    // You have permission
                    pager.setSwipeEnabled(true);
                    markTutorialDone();
                }else{
                    pager.setSwipeEnabled(false);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("tutorial", "onCreate");
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            applyLegacyFullscreen();
        }else{
            applyImmersiveMode();
        }
        // Created before setupPager so that page taps have a requester to use.
        permissionManager =
                new PermissionRequesterBuilder(this).setCallback(this).build();
        // setContentView must come before setupPager and setupNextButton, since both call
        // findViewById.
        setContentView(R.layout.activity_tutorial);
        setupPager();
        setupNextButton();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only pages 1 and 2 re-check their permission. Other pages keep whatever state was last set.
     * For example, after write-settings is granted on page 2, pages 3 and 4 stay swipeable, and
     * swiping back to 2 checks canWrite again.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 1:
                if (Settings.canDrawOverlays(this)) {
                    pager.setSwipeEnabled(true);
                }else {
                    pager.setSwipeEnabled(false);
                }
                break;
            case 2:
                if (Settings.System.canWrite(this)){
                    pager.setSwipeEnabled(true);
                }else{
                    pager.setSwipeEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionManager was built with this activity as its callback, so forwarding here lets
        // it act on the result.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, since returning from a settings screen can bring the system
        // bars back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            applyLegacyFullscreen();
        }else{
            applyImmersiveMode();
        }

    }
}
