/*
 * Scrolls the fragment's list to the stored adapter position, where 0 is the header. It needs
 * recyclerView to be set, so it must run after onViewCreated.
 */
package com.zalvabex.mainactivity.main.ui.settings;

class ScrollToPositionRunnable implements Runnable {
    final ApplicationListFragment fragment;
    final int position;

    ScrollToPositionRunnable(ApplicationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.recyclerView.scrollToPosition(position);
    }
}
