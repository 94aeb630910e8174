package com.zalvabex.mainactivity.main.ui.wallpaper.network.json;

/**
 * Top of the spreadsheet feed as Gson reads it: {"feed": {...}}.
 */
public class GJson {

    private Feed feed;

    public Feed getFeed() {
        return feed;
    }
}
