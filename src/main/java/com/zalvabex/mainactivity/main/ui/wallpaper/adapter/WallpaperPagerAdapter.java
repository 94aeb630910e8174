/*
 * Supplies one full-screen page per wallpaper to a ViewPager. instantiateItem builds an ImageView,
 * has Picasso load the full-size URL into it and adds it to the container, and destroyItem removes
 * it. The view itself is the page key, so isViewFromObject compares by identity.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvabex.mainactivity.main.ui.wallpaper.WallpaperData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    List<WallpaperData> wallpapers;
    Context context;
    /**
     * Read by each PagerImageCallback when a load ends, so set it before the pager shows pages.
     */
    PagerListener listener;

    public WallpaperPagerAdapter(Context context, List<WallpaperData> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    /**
     * Removes a page the pager lets go of; instantiateItem adds a new one if it comes back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        Log.e("size", "size: " + wallpapers.size());
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each page gets a fresh view, so no old image lingers in it. The callback receives the
        // position so the view can be tagged on success.
        Picasso.with(context).load(wallpapers.get(position).getUrl()).into(view, new PagerImageCallback(this, view, position));
        container.addView(view);

        return view;
    }
}
