// Stand-in for com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener, which no
// registry serves; written from the app's calls (LockScreenContentView). It does a real
// swipe-left-to-dismiss on the items of a RecyclerView.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Lets the user swipe an item to the left: the item follows the finger and fades; let go past a
 * third of its width, or flung to the left, it slides out and the callbacks are told to dismiss
 * its position; otherwise it slides back.
 */
public class SwipeToDismissTouchListener implements RecyclerView.OnItemTouchListener {

    final RecyclerView recyclerView;
    final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private View downView;
    private int downPosition;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public SwipeToDismissTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        slop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        animationTime = recyclerView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // A dismissed item's view is left off screen; it is put back before the view is reused.
        recyclerView.setRecyclerListener(new ItemResetListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        return handleTouch(event);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
        handleTouch(event);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The swipe is decided from the events alone; a child's request changes nothing here.
    }

    /**
     * Follows one motion. Returns true while an item is being swiped, so that the RecyclerView
     * hands the rest of the motion to this listener.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                downPosition = downView == null ? RecyclerView.NO_POSITION
                        : recyclerView.getChildAdapterPosition(downView);
                if (downPosition == RecyclerView.NO_POSITION) {
                    downView = null;
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                callbacks.onTouchDown();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getX() - downX;
                if (!swiping && deltaX < -slop && Math.abs(event.getY() - downY) < -deltaX / 2
                        && callbacks.dismissDirection(downPosition) == SwipeDirection.LEFT) {
                    swiping = true;
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    float translation = Math.min(0f, deltaX);
                    downView.setTranslationX(translation);
                    downView.setAlpha(1f + translation / Math.max(1, downView.getWidth()));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                if (swiping) {
                    finishSwipe(event);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downView = null;
                swiping = false;
                callbacks.onResetMotion();
                return wasSwiping;
            default:
                return swiping;
        }
    }

    /**
     * Slides the swiped item out and dismisses it when it went past a third of its width or was
     * flung to the left; slides it back otherwise. A cancelled motion always slides back.
     */
    private void finishSwipe(MotionEvent event) {
        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float velocityX = velocityTracker.getXVelocity();
        float deltaX = event.getX() - downX;
        int width = downView.getWidth();
        boolean flung = velocityX < -minFlingVelocity
                && Math.abs(velocityX) > Math.abs(velocityTracker.getYVelocity());
        if (event.getActionMasked() == MotionEvent.ACTION_UP && deltaX < 0
                && (deltaX < -width / 3f || flung)) {
            downView.animate().translationX(-width).alpha(0f).setDuration(animationTime)
                    .withEndAction(new DismissAction(this, downPosition));
        } else {
            downView.animate().translationX(0f).alpha(1f).setDuration(animationTime);
        }
    }

    /**
     * Told about each motion on the list and asked what may be dismissed.
     */
    public interface DismissCallbacks {

        /** The direction in which the item at this position may be swiped away. */
        SwipeDirection dismissDirection(int position);

        /** The items in the list have been swiped away and should be removed. */
        void onDismiss(RecyclerView view, List<PendingDismissData> dismissData);

        /** A motion that started on an item has ended. */
        void onResetMotion();

        /** A motion has started on an item. */
        void onTouchDown();
    }

    /**
     * One dismissed item: its adapter position when the swipe began.
     */
    public static class PendingDismissData {

        public int position;

        public PendingDismissData(int position) {
            this.position = position;
        }
    }

    /**
     * The direction an item may be swiped away in.
     */
    public enum SwipeDirection {
        LEFT
    }
}
