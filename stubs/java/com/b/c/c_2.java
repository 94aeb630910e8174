// Stand-in for the obfuscated view animator com.b.c.c_2, which no registry serves; written from
// the app's calls. It hands on to the served com.nineoldandroids.view.ViewPropertyAnimator.
package com.b.c;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Animates a view's vertical translation: a(view), then a(float) for the target, a(long) for the
 * duration and a() to start; b() cancels a running animation.
 */
public final class c_2 {

    private final ViewPropertyAnimator animator;

    private c_2(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public static c_2 a(View view) {
        return new c_2(ViewPropertyAnimator.animate(view));
    }

    public void b() {
        animator.cancel();
    }

    public c_2 a(float translationY) {
        animator.translationY(translationY);
        return this;
    }

    public c_2 a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a() {
        animator.start();
    }
}
