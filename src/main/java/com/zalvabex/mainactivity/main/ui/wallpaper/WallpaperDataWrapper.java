/*
 * Parcelable holder that lets a List of WallpaperData travel as one Intent extra. writeToParcel
 * writes it as a typed list, and the Parcel constructor reads it back with WallpaperData.CREATOR,
 * so both sides depend on the same element format.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WallpaperDataWrapper implements Parcelable {

    private List<WallpaperData> wallpapers;

    protected WallpaperDataWrapper(Parcel in) {
        wallpapers = in.createTypedArrayList(WallpaperData.CREATOR);
    }

    public WallpaperDataWrapper(List<WallpaperData> wallpapers) {
        this.wallpapers = wallpapers;
    }

    /**
     * Android needs this public static CREATOR field to rebuild the wrapper from a Parcel.
     */
    public static final Creator<WallpaperDataWrapper> CREATOR = new WallpaperDataWrapperCreator();

    public List<WallpaperData> getWallpapers() {
        return wallpapers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(wallpapers);
    }
}
