package com.zalvabex.mainactivity.main.ui.wallpaper.network.json;

/**
 * One spreadsheet row. Each column comes under its header name with the gsx$ prefix, so the field
 * names must match those keys exactly.
 */
public class EntryElement {

    private Value gsx$name;
    private Value gsx$url;
    private Value gsx$blurrurl;
    private Value gsx$thumb;
    private Value gsx$date;

    public Value getGsx$name() {
        return gsx$name;
    }

    public Value getGsx$url() {
        return gsx$url;
    }

    public Value getGsx$blurrurl() {
        return gsx$blurrurl;
    }

    public Value getGsx$thumb() {
        return gsx$thumb;
    }

    public Value getGsx$date() {
        return gsx$date;
    }
}
