/*
 * Reacts to pager scrolling. Near page 0 it requests unlock; otherwise it posts an AlphaThread on
 * the root layout's handler that sets the blur and dim views by scroll progress.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.caldano.lockscreentemplate.ui.view.AlphaThread;
import com.caldano.lockscreentemplate.ui.view.BlurMode;

class RootPageChangeListener implements ViewPager.OnPageChangeListener {

    final LockRootLayout rootLayout;

    RootPageChangeListener(LockRootLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset below 0.05 at position 0 means page 0 is almost fully on screen.
        if (position == 0 && positionOffset < 0.05) rootLayout.requestUnlock();
        if (position == 0 && !rootLayout.unlockPolicy.hasSecurity()) return;
        float frac;
        if (position == 1) frac = positionOffset;
        else frac = 1.0f - positionOffset;
        rootLayout.dark = rootLayout.isDark();
        // Truncates to two decimals, then scales by 1.5: position 1 with offset 0.25 gives 0.25,
        // then 0.375; position 0 with offset 0.5 gives 0.5, then 0.75.
        float norm = (int) (Math.min(frac, 1.0f) * 100) / 100.0f;
        norm = norm * 1.5f;
        BlurMode blurMode = null;
        boolean noNotifications = !rootLayout.hasNotifications();

        // With dark false the mode becomes TINT, or BOTH when there are no notifications; it stays
        // null only when dark is true and notifications exist.
        if (noNotifications) {
            blurMode = BlurMode.BLURR;
        }
        if (!rootLayout.dark) {
            blurMode = BlurMode.TINT;
        }
        if (noNotifications && !rootLayout.dark) {
            blurMode = BlurMode.BOTH;
        }
        if (blurMode == null) return;
        Log.e("shouldBeDarkened root", "mode: " + blurMode);
        AlphaThread thread = new AlphaThread(norm, rootLayout.blurView, rootLayout.dimView, blurMode);
        rootLayout.uiHandler.post(thread);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
