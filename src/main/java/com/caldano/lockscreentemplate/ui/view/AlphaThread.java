/*
 * Sets the alpha of a blur image and a dim view when run. Both views are held through weak
 * references, so this object keeps neither alive, and a collected view is skipped. The mode picks
 * the targets: TINT only the dim view, BLURR only the image, BOTH each. The dim view gets 40% of
 * the value, so alpha 1 gives 0.4.
 */
package com.caldano.lockscreentemplate.ui.view;

import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class AlphaThread extends Thread {

    private float alpha;
    private WeakReference<ImageView> imageRef;
    private WeakReference<View> viewRef;
    private BlurMode mode;

    public AlphaThread(float alpha, ImageView imgView, View dimView, BlurMode mode) {
        this.alpha = alpha;
        this.imageRef = new WeakReference<ImageView>(imgView);
        this.viewRef = new WeakReference<View>(dimView);
        this.mode = mode;
    }

    @Override
    public void run() {
        ImageView img = imageRef.get();
        View view = viewRef.get();
        if (img != null && mode != BlurMode.TINT)
            img.setAlpha(alpha);
        if (view != null && mode != BlurMode.BLURR)
            view.setAlpha(alpha * 0.4f);
    }
}
