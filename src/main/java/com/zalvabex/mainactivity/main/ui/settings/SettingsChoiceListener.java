/*
 * Routes the wallpaper source choice. Item 0 opens the preloaded wallpaper gallery, item 1 hands
 * off to SettingsActivity.pickCustomWallpaper, and any other index starts nothing. Returning true
 * accepts the selection in every case, so the dialog keeps it marked.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvabex.mainactivity.main.ui.wallpaper.PreloadedWallpapersActivity;

class SettingsChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    final SettingsActivity activity;

    SettingsChoiceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        switch (which) {
            case 0: {
                Intent intent = new Intent(activity, PreloadedWallpapersActivity.class);
                // SettingsActivity's result handler acts only on its gallery pick (115); no result is
                // read back for 114.
                activity.startActivityForResult(intent, 114);
                break;
            }
            case 1: {
                activity.pickCustomWallpaper();
                break;
            }
        }
        return true;
    }
}
