// Part of the stand-in for com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener,
// which no registry serves; written from the app's calls.
package com.marshalchen.ultimaterecyclerview;

import java.util.Collections;

/**
 * Runs when a swiped item has slid out: tells the callbacks to dismiss its position.
 */
class DismissAction implements Runnable {

    final SwipeToDismissTouchListener owner;
    private final int position;

    DismissAction(SwipeToDismissTouchListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.callbacks.onDismiss(owner.recyclerView,
                Collections.singletonList(new SwipeToDismissTouchListener.PendingDismissData(position)));
    }
}
