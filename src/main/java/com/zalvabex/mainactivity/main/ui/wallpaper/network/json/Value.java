package com.zalvabex.mainactivity.main.ui.wallpaper.network.json;

/**
 * One cell of a row; the feed puts its text under the key $t.
 */
public class Value {

    private String $t;

    public String get$t() {
        return $t;
    }
}
