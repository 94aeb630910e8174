/*
 * Reports one pager image load to the adapter's PagerListener and, on success, tags the ImageView
 * with its page position.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.adapter;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class PagerImageCallback implements Callback {

    final WallpaperPagerAdapter adapter;
    final ImageView imageView;
    final int position;

    PagerImageCallback(WallpaperPagerAdapter adapter, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        adapter.listener.onImageLoaded();
        // The tag is set only after success, so a view with no tag has not yet shown its image.
        imageView.setTag(position);

    }

    @Override
    public void onError() {
            adapter.listener.onImageLoadFailed();
    }
}
