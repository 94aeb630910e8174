/*
 * Feeds a grid of wallpaper thumbnails: each cell is an ImageView sized from the given width, and
 * Picasso loads the entry's thumbnail URL into it. Every load reports back through a
 * GridImageCallback to the listener from setListener, which must be set before loads finish.
 * setWallpapers swaps in a new list and asks the grid to redraw.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvabex.mainactivity.main.ui.wallpaper.WallpaperData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperGridAdapter extends BaseAdapter {

    private List<WallpaperData> wallpapers;
    private int imageWidth;
    public GridListener listener;
    private Context context;

    public WallpaperGridAdapter(int imageWidth, Context context, List<WallpaperData> wallpapers) {
        this.imageWidth = imageWidth;
        this.wallpapers = wallpapers;
        this.context = context;
    }

    public void setListener(GridListener listener) {
        this.listener = listener;
    }

    public void setWallpapers(List<WallpaperData> wallpapers) {
        this.wallpapers = wallpapers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the WallpaperData, so callers must look the entry up in the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageView imageView;

        if (convertView == null) {
            imageView = new ImageView(parent.getContext());
            // Height is width times 1.77, cast down to an int: a width of 300 gives 531 pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, (int) (imageWidth * 1.77)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else {
            // A recycled view keeps its size and scale type, and only its image is replaced below.
            imageView = (ImageView) convertView;
        }

        Log.e("PreloadedWallpapers", "Adapter list size: " + wallpapers.size());

        if (wallpapers.size() > 0) {
            Log.e("PreloadedWallpapers", "TURL:  " + wallpapers.get(position).getThumbUrl());

            // Each call starts a new load, so a cell that is shown again reports to the listener
            // again.
            Picasso.with(context).load(wallpapers.get(position).getThumbUrl()).into(imageView, new GridImageCallback(this));
        }

        return imageView;
    }
}
