package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the wallpaper feed: the full image, its blurred copy and its thumbnail by URL.
 * The Parcel holds the fields in constructor order.
 */
public class WallpaperData implements Parcelable {

    private String name;
    private String url;
    private String blurUrl;
    private String thumbUrl;
    private String date;

    protected WallpaperData(Parcel in) {
        name = in.readString();
        url = in.readString();
        blurUrl = in.readString();
        thumbUrl = in.readString();
        date = in.readString();
    }

    public WallpaperData(String name, String url, String blurUrl, String thumbUrl, String date) {
        this.name = name;
        this.url = url;
        this.blurUrl = blurUrl;
        this.thumbUrl = thumbUrl;
        this.date = date;
    }

    public static final Creator<WallpaperData> CREATOR = new WallpaperDataCreator();

    /**
     * The full image, saved as the wallpaper.
     */
    public String getWallpaperUrl() {
        return url;
    }

    /**
     * The same full image, shown on the pager page.
     */
    public String getUrl() {
        return url;
    }

    public String getBlurUrl() {
        return blurUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(blurUrl);
        dest.writeString(thumbUrl);
        dest.writeString(date);
    }
}
