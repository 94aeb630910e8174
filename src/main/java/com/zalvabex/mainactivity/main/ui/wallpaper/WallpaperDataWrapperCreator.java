/*
 * Tells Android how to rebuild WallpaperDataWrapper objects from a Parcel. The two Creator methods
 * forward to public helpers, which call the Parcel constructor or allocate an empty array.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperDataWrapperCreator implements Parcelable.Creator<WallpaperDataWrapper> {

    @Override
    public WallpaperDataWrapper createFromParcel(Parcel source) {
        return createWallpaperDataWrapper(source);
    }

    @Override
    public WallpaperDataWrapper[] newArray(int size) {
        return newWallpaperDataWrapperArray(size);
    }

    /**
     * The order in which fields are read is set by WallpaperDataWrapper's Parcel constructor.
     */
    public WallpaperDataWrapper createWallpaperDataWrapper(Parcel parcel) {
        return new WallpaperDataWrapper(parcel);
    }

    public WallpaperDataWrapper[] newWallpaperDataWrapperArray(int size) {
        return new WallpaperDataWrapper[size];
    }
}
