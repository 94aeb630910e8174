/*
 * A RecyclerView whose layout pass is wrapped so that any Exception thrown by RecyclerView's
 * onLayout is printed and swallowed instead of propagating; the pass simply stops where it failed.
 * The constructors mirror the View ones, so it can be built in code or inflated from XML.
 */
package com.caldano.lockscreentemplate.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NotificationRecyclerView extends RecyclerView {

    public NotificationRecyclerView(Context context) {
        super(context);
    }

    public NotificationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected synchronized void onLayout(boolean change, int left, int top, int right, int bottom) {
        try {
            super.onLayout(change, left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
