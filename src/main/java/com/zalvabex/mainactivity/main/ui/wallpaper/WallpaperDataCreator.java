package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WallpaperData from a Parcel; createFromParcel and newArray only forward to the public
 * helpers below.
 */
final class WallpaperDataCreator implements Parcelable.Creator<WallpaperData> {


    @Override
    public WallpaperData createFromParcel(Parcel source) {
        return createWallpaperData(source);
    }

    @Override
    public WallpaperData[] newArray(int size) {
        return newWallpaperDataArray(size);
    }

    /**
     * Reads through the WallpaperData Parcel constructor, so it must read fields in the order they
     * were written.
     */
    public WallpaperData createWallpaperData(Parcel parcel) {
        return new WallpaperData(parcel);
    }

    public WallpaperData[] newWallpaperDataArray(int size) {
        return new WallpaperData[size];
    }
}
