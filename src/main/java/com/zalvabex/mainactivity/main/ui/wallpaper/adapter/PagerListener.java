/*
 * Receives the result of each full-size image load in the pager.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.adapter;

public interface PagerListener {

    void onImageLoaded();

    void onImageLoadFailed();
}
