/*
 * Supplies the picker's two tabs: installed apps at position 0 and system apps at every other
 * position. Each tab is an ApplicationListFragment built once in the constructor from an
 * ApplicationLists. getItem hands back those prebuilt fragments. instantiateItem replaces them
 * with whatever fragment FragmentPagerAdapter actually attaches, so the fields track the live
 * pages. Titles come from a fixed two-entry array indexed by position.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class ApplicationPagerAdapter extends FragmentPagerAdapter {

    private static final String[] titles = new String[]{
            "Installed Apps",
            "System Apps"
    };

    /**
     * Copied into each page's "scroll" argument, which ApplicationListFragment turns into a
     * scrollToPosition call after layout.
     */
    private int scrollPosition;

    private ApplicationListFragment installedFragment, systemFragment;

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public ApplicationPagerAdapter(FragmentManager fm, ApplicationLists applicationLists) {
        super(fm);

        installedFragment = ApplicationListFragment.newInstance(
                applicationLists.installedApps);
        // A negative position sets no scroll argument at all.
        if (scrollPosition >= 0) {
            Bundle args = new Bundle();
            args.putInt("scroll", scrollPosition);
            installedFragment.setArguments(args);
        }
        systemFragment = ApplicationListFragment.newInstance(
                applicationLists.systemApps);
        if (scrollPosition >= 0) {
            Bundle args = new Bundle();
            args.putInt("scroll", scrollPosition);
            systemFragment.setArguments(args);
        }
    }

    @Override
    public int getCount() {
        // Must match the length of titles, because getPageTitle indexes that array directly by
        // position.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return installedFragment;
            default:
                return systemFragment;
        }
    }

    /**
     * After a rotation the pager shows the pages the fragment manager restored, so those become
     * the pages getItem gives.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ApplicationListFragment fragment = (ApplicationListFragment) super.instantiateItem(container, position);
        if (position == 0)
            installedFragment = fragment;
        else
            systemFragment = fragment;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
