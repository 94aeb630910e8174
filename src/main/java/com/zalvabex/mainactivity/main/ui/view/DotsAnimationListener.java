/*
 * Sets the dot images for the PIN reset animation on a PinPadView. All four dots show filled as it
 * starts; when it ends every dot is emptied and the keypad's input is unlocked.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.lock.screen.ip.R;

class DotsAnimationListener implements Animation.AnimationListener {

    final PinPadView pinView;

    DotsAnimationListener(PinPadView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The fixed count of 4 matches the size of the dotViews array built in
        // PinPadView.initViews.
        for (int i = 0; i < 4; i++) {
            pinView.dotViews[i].setImageResource(R.drawable.dot);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (ImageView dotView : pinView.dotViews) {
            dotView.setImageResource(R.drawable.empty);
        }
        // This is what reopens the keypad after addDigit locked it on the fourth digit; clearPin
        // alone leaves input locked.
        pinView.inputLocked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
