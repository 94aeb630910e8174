/*
 * Receives the result of each thumbnail load in the grid.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.adapter;

public interface GridListener {

    void onImageLoaded();

    void onImageLoadFailed();
}
