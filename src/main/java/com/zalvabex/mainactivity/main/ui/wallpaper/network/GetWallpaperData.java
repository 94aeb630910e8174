/*
 * Fetches the wallpaper feed asynchronously through the shared RestAdapter and turns each feed
 * entry into a WallpaperData. getData announces the start to the listener and queues the call. The
 * callback then either builds the list and hands it over or reports a failure, and HTTP errors are
 * routed into the same failure path.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper.network;

import android.util.Log;

import com.zalvabex.mainactivity.main.ui.wallpaper.WallpaperData;
import com.zalvabex.mainactivity.main.ui.wallpaper.network.json.EntryElement;
import com.zalvabex.mainactivity.main.ui.wallpaper.network.json.GJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Loads the wallpaper list and reports start, result or failure to one listener, which must be set
 * before getData; an answer that arrives after the listener is set to null goes nowhere.
 */
public class GetWallpaperData {


    WallpaperDataLoadedListener wallpaperDataLoadedListener;

    //get data from spreadsheets

    public void getData() {
        wallpaperDataLoadedListener.onWallpaperDataStartLoading();
        // A new list is made per call and filled only inside onResponse, so overlapping calls do
        // not share results.
        final List<WallpaperData> wallpapers = new ArrayList<>();
        Call<GJson> call = RestAdapter.get().getJsonInterface().getJson();

        call.enqueue(new Callback<GJson>() {
            @Override
            public void onResponse(Response<GJson> response, Retrofit retrofit) {
                Log.e("PreloadedWallpapers", "onResponse");
                // The listener is checked again when the answer arrives, because it may have been
                // cleared while the request was pending.
                if (wallpaperDataLoadedListener == null)
                    return;

                // A non-success response has no body, so it is reported as a failure.
                if (!response.isSuccess()) {
                    // Passing a new IOException lets the listener see the status, for example
                    // "HTTP 404", in onWallpaperLoadFailure.
                    onFailure(new IOException("HTTP " + response.code()));
                    return;
                }
                GJson json = response.body();
                List<EntryElement> entries = json.getFeed().getEntry();
                for (EntryElement entryElement : entries) {

                    // Each field is the $t text of one column of the entry, and entries keep the
                    // feed's order.
                    String name = entryElement.getGsx$name().get$t();
                    String url = entryElement.getGsx$url().get$t();
                    String blurUrl = entryElement.getGsx$blurrurl().get$t();
                    String thumbUrl = entryElement.getGsx$thumb().get$t();
                    String date = entryElement.getGsx$date().get$t();

                    wallpapers.add(new WallpaperData(name, url, blurUrl, thumbUrl, date));
                }
                // The whole list is delivered once, after every entry is read, and an empty feed
                // delivers an empty list.
                wallpaperDataLoadedListener.onWallpaperDataLoaded(wallpapers);
            }

            @Override
            public void onFailure(Throwable t) {
                if (wallpaperDataLoadedListener == null)
                    return;
                wallpaperDataLoadedListener.onWallpaperLoadFailure(t);
                Log.e("PreloadedWallpapers", "onFailure: " + t.toString());
            }
        });

    }

    public void setWallpaperDataLoadedListener(WallpaperDataLoadedListener wallpaperDataLoadedListener) {
        this.wallpaperDataLoadedListener = wallpaperDataLoadedListener;
    }

    public interface WallpaperDataLoadedListener {
        void onWallpaperDataStartLoading();
        void onWallpaperDataLoaded(List<WallpaperData> data);
        void onWallpaperLoadFailure(Throwable t);
    }
}
