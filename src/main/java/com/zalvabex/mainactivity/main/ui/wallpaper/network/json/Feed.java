package com.zalvabex.mainactivity.main.ui.wallpaper.network.json;

import java.util.List;

/**
 * The feed's rows, one entry per spreadsheet row.
 */
public class Feed {

    private List<EntryElement> entry;

    public List<EntryElement> getEntry() {
        return entry;
    }
}
